/*
 * Contract for opening a file picker, either with a single-Uri callback or with a Uri-array
 * callback plus chooser parameters that returns a Boolean.
 */
package com.zendelio.module.webview2.delegate

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

interface FileChooserDelegate {
  fun startFileChooser(callback: ValueCallback<Uri>)
  fun startFileChooser(
      webView: WebView?,
      callbacks: ValueCallback<Array<Uri>>,
      params: WebChromeClient.FileChooserParams,
  ): Boolean
}
