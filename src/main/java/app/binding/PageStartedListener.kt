package app.binding

/**
 * 페이지가 시작되었음을 전파한다.
 */
interface PageStartedListener {

  /**
   * Receives the URL that CcWebView reports when a page starts.
   */
  fun onPageStarted(url: String)
}
