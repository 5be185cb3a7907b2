/*
 * Binding adapters that wire CcWebView to data-binding attributes: page start, finish and progress
 * callbacks, back and forward availability, an HTML fetcher, URL overriding and the user agent.
 * Page events go through a single CcProgressListener that fans them out to whichever listeners
 * were bound.
 */
@file:JvmName("WebViewBindingAdapters")

package app.binding

import androidx.databinding.BindingAdapter
import com.zendelio.module.webview.CcWebView
import app.script.HtmlFetcher
import app.script.JsHtmlFetcher

@Suppress("unused")
@BindingAdapter(
  value = [
    "ccPageStartedListener", "ccPageFinishedListener",
    "ccProgressListener", "ccBackListener", "ccForwardListener"
  ], requireAll = false
)
/**
 * With requireAll = false, any attribute missing from the layout arrives as null, and its callback
 * is skipped by the safe calls.
 */
fun CcWebView.setPageListener(
  pageStartedListener: PageStartedListener?,
  pageFinishedListener: PageFinishedListener?,
  progressListener: ProgressListener?,
  backListener: WebViewBackListener?,
  forwardListener: WebViewForwardListener?
) {
  setProgressListener(object : CcWebView.CcProgressListener {
    override fun onPageFinished(url: String) {
      pageFinishedListener?.onPageFinished(url)
      // Back and forward availability are re-checked only when a page finishes, from the web
      // view's history at that moment.
      backListener?.onBackAvailable(canGoBack())
      forwardListener?.onForwardAvailable(canGoForward())
    }

    override fun onPageStarted(url: String) {
      pageStartedListener?.onPageStarted(url)
    }

    override fun onProgressChanged(progress: Int) {
      progressListener?.onProgressChanged(progress)
    }
  })
}

@Suppress("unused")
@BindingAdapter(
  value = ["ccScrapper"],
  requireAll = true
)
/**
 * Only a JsHtmlFetcher is attached to this web view. A null fetcher or any other HtmlFetcher type
 * is ignored.
 */
fun CcWebView.setScrapService(webViewScrapService: HtmlFetcher?) {
  (webViewScrapService as? JsHtmlFetcher)?.let { it.attach(this) }
}


@BindingAdapter(
  "ccUrlListener",
  requireAll = false
)
fun CcWebView.setShouldOverrideUrl(l: CcWebView.CcUrlListener) {
  // The bound listener is wrapped so each shouldOverrideUrlLoading call returns its decision
  // unchanged.
  setUrlListener(object : CcWebView.CcUrlListener {
    override fun shouldOverrideUrlLoading(url: String?): Boolean {
      return l.shouldOverrideUrlLoading(url)
    }
  })
}

@BindingAdapter("ccSetUserAgent")
fun CcWebView.setUserAgent(userAgent: String?) {
  // A null or empty value keeps the current user agent.
  if (userAgent.isNullOrEmpty()) return
  settings.userAgentString = userAgent
}
