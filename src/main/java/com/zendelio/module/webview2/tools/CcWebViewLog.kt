/*
 * Formats log lines for one WebView and forwards them to CcLog only when CcAppContext.isDebug() is
 * true. Each line is tagged with the view's toString(), indented by CcWebView depth, and can
 * append the original URL.
 */
package com.zendelio.module.webview2.tools

import android.webkit.WebView
import com.zendelio.module.common.CcAppContext
import com.zendelio.module.common.CcLog
import com.zendelio.module.webview2.CcWebView

class CcWebViewLog(private val webView: WebView?) {
  /**
   * Yields empty unless requested and url differs from originalUrl; a null webView makes both null
   * and equal, so the result is empty.
   */
  private fun getOriginUrl(showOriginUrl: Boolean) =
      if (showOriginUrl && webView?.url != webView?.originalUrl) {
        "< origin: ${webView?.originalUrl}"
      } else {
        ""
      }

  private fun getTag() = webView.toString()

  /**
   * Example: depth 2 gives four spaces, then msg padded to 26 characters so URLs after shorter
   * messages start in one column; longer messages are not cut.
   */
  private fun toLogMessage(msg: String) = "${"  ".repeat(
      (webView as? CcWebView)?.depth ?: 0)}${msg.padEnd(26, ' ')}"

  fun d(msg: String, url: String? = "",
        showOriginUrl: Boolean = false) {
    if (!CcAppContext.isDebug()) return
    CcLog.d(getTag() as Any, "${toLogMessage(msg)} $url ${getOriginUrl(showOriginUrl)}")
  }

  fun e(msg: String, url: String? = "",
        showOriginUrl: Boolean = false) {
    if (!CcAppContext.isDebug()) return
    CcLog.e(getTag(), "${toLogMessage(msg)} $url ${getOriginUrl(showOriginUrl)}")
  }

  fun i(msg: String, url: String? = "",
        showOriginUrl: Boolean = false) {
    if (!CcAppContext.isDebug()) return
    CcLog.i(getTag(), "${toLogMessage(msg)} $url ${getOriginUrl(showOriginUrl)}")

  }

  fun v(msg: String, url: String? = "",
        showOriginUrl: Boolean = false) {
    if (!CcAppContext.isDebug()) return
    CcLog.v(getTag(), "${toLogMessage(msg)} $url ${getOriginUrl(showOriginUrl)}")
  }

  fun w(msg: String, url: String? = "",
        showOriginUrl: Boolean = false) {
    if (!CcAppContext.isDebug()) return
    CcLog.w(getTag(), "${toLogMessage(msg)} $url ${getOriginUrl(showOriginUrl)}")
  }

}
