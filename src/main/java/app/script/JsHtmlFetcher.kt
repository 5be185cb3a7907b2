/*
 * Reads a WebView page's markup by injecting JavaScript that calls a bridge object registered as
 * "android". attach must run before requestHtml. Each request takes a fresh id from an atomic
 * counter and parks its callback under that id. The bridge then removes the callback and invokes
 * it with the result.
 */
package app.script

import android.os.Build
import android.util.SparseArray
import android.webkit.JavascriptInterface
import android.webkit.WebView
import java.util.concurrent.atomic.AtomicInteger

class JsHtmlFetcher : HtmlFetcher {
    var webView: WebView? = null
        private set
    private val requestCounter = AtomicInteger(0)
    /**
     * Access is synchronized because the bridge method runs on a WebView background thread, not
     * the caller's thread.
     */
    private val callbacks = SparseArray<(String) -> Unit>()

    override fun attach(webView: WebView?) {
        this.webView = webView
        webView?.addJavascriptInterface(object {
            @JavascriptInterface
            fun onResult(result: String, requestId: Int) {
                // Removing the entry on lookup means each callback runs at most once. An unknown
                // id yields null, and nothing is invoked.
                val callback = synchronized(callbacks) { callbacks[requestId].also { callbacks.remove(requestId) } }
                callback?.invoke(result)
            }
        }, "android")
    }

    override fun requestHtml(callback: (html: String) -> Unit) {
        // With no WebView attached, the request is dropped and the callback never runs.
        webView?.also { webView ->
            val requestId = requestCounter.incrementAndGet()
            synchronized(callbacks) { callbacks.put(requestId, callback) }
            // innerHTML leaves out the html element's own tags, so the script wraps the result in
            // them again.
            val js = "window.android.onResult('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>', $requestId);"

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(js, null)
            } else {
                webView.loadUrl("javascript:$js")
            }
        }
    }

    companion object
}
