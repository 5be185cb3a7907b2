package app.binding

/**
 * 페이지의 진행율을 전파한다.
 */
interface ProgressListener {

  /**
   * Receives the value CcWebView reports, passed through without scaling.
   */
  fun onProgressChanged(progress: Int)
}
