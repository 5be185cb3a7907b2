/*
 * Hosts a CcWebView in an activity, showing its SSL and form-resubmission dialogs on this activity
 * and forwarding back presses, pause, resume and teardown to the view.
 */
package com.zendelio.module.webview2.app

import androidx.appcompat.app.AppCompatActivity
import com.zendelio.module.webview2.CcWebView

open class CcWebViewActivity : AppCompatActivity() {
  var webView: CcWebView? = null
    set(value) {
      field = value
      value?.setSslErrorDialogHandler { it.show(this@CcWebViewActivity) }
      value?.setFormResubmissionDialogHandler { it.show(this@CcWebViewActivity) }
    }

  override fun onBackPressed() {
    // Falls back to the default back action when there is no view or goBackOrClose does not return
    // true.
    if (webView?.goBackOrClose() != true) {
      super.onBackPressed()
    }
  }

  override fun onDestroy() {
    webView?.release()
    webView?.destroy()
    webView = null

    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    webView?.pause()
  }

  override fun onResume() {
    super.onResume()
    webView?.resume()
  }
}
