/*
 * Provides a hidden web view that skips images and reports when a requested page has finished
 * loading. loadUrlWithCallback stores a one-shot callback and clears the started flag, and
 * onPageStarted sets that flag again. onPageFinished invokes and clears the callback only for a
 * network URL whose load was seen to start.
 */
package com.quadaren.common.presentation.scrap

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.LinearLayout
import com.zendelio.module.webview.CcWebView

class ScrapWebView(context: Context) : CcWebView(context) {
    var started = false
    var callback: ((url: String) -> Unit)? = null

    init {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Images are neither fetched nor displayed, since only the HTML is read.
        settings.blockNetworkImage = true
        settings.loadsImagesAutomatically = false
        visibility = View.GONE
        setProgressListener(object : CcWebView.CcProgressListener {
            override fun onProgressChanged(percent: Int) {}

            override fun onPageFinished(url: String) {
                // Only a load that was started after the request counts as finished
                if (started && URLUtil.isNetworkUrl(url)) {
                    callback?.invoke(url)
                    // Cleared after one call, so later page finishes do not invoke it again.
                    callback = null
                }
                started = false
            }

            override fun onPageStarted(url: String) {
                started = true
            }
        })
    }

    fun loadUrlWithCallback(url: String, finishCallback: (url: String) -> Unit) {
        callback = finishCallback
        // Reset so that a finish event from a load begun earlier does not trigger the new
        // callback.
        started = false
        loadUrl(url)
    }
}
