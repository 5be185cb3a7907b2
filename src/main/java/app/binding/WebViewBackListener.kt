package app.binding

/**
 * 뒤로 갈 수 있는지 전파한다.
 */
interface WebViewBackListener {
  fun onBackAvailable(available: Boolean)
}
