/*
 * Defines the contract for attaching a WebView and later receiving its page HTML through an
 * asynchronous callback.
 */
package app.script

import android.webkit.WebView

interface HtmlFetcher {
    fun attach(webView: WebView?)
    fun requestHtml(callback: (html: String) -> Unit)
}
