package app.binding

/**
 * 앞으로 갈 수 있는지 전파한다.
 */
interface WebViewForwardListener {
  fun onForwardAvailable(available: Boolean)
}
