/*
 * Hosts a CcWebView in a fragment and keeps an activity back-press callback enabled only while the
 * view can go back or has an extra window. Assigning a view wires dialog handlers, a window-change
 * listener and a history-update client, each of which refreshes that flag. Assigning null unhooks
 * the handlers and disables the callback. The callback is registered in onCreate with the fragment
 * as lifecycle owner.
 */
package com.zendelio.module.webview2.app

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.zendelio.module.webview2.CcWebView

open class CcWebViewFragment : Fragment() {
  var webView: CcWebView? = null
    set(value) {
      // The previous view is still in field here, because field is overwritten only at the end of
      // the setter.
      if (value == null) {
        field?.setSslErrorDialogHandler(null)
        field?.setFormResubmissionDialogHandler(null)
        field?.setWindowChange(null)

        onBackPressedCallback.isEnabled = false
      } else {
        value.setSslErrorDialogHandler { it.show(this) }
        value.setFormResubmissionDialogHandler { it.show(this) }
        value.setWindowChange { setBackPressedEnabled(value) }
        value.viewClientDelegate.addWebViewClient(object : WebViewClient() {
          override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            setBackPressedEnabled(value)
          }
        })

        setBackPressedEnabled(value)
      }

      field = value
    }

  private val onBackPressedCallback = object : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
      webView?.goBackOrClose()
    }
  }

  private fun setBackPressedEnabled(view: CcWebView) {
    onBackPressedCallback.isEnabled = view.canGoBack() || view.hasWindow
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
  }

  override fun onDestroyView() {
    webView?.release()
    webView?.destroy()
    // Assigning null runs the setter's unhook branch, which also disables the back callback.
    webView = null

    super.onDestroyView()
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
