package app.binding

/**
 * 페이지가 완료되었음을 전파한다.
 */
interface PageFinishedListener {

  /**
   * Receives the URL that CcWebView reports when a page finishes.
   */
  fun onPageFinished(url: String)
}
