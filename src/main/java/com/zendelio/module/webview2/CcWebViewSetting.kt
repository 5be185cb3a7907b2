/*
 * Applies a fixed set of display, zoom, storage and compatibility settings to the wrapped WebView
 * and appends the app's package and version to its user agent. Call init before pages load; each
 * call reads the current agent and appends the suffix again.
 */
package com.zendelio.module.webview2

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

open class CcWebViewSetting(val webView: WebView) {
  /**
   * Holds the user agent as it was just before init appended the app suffix; null until init runs.
   */
  var originUserAgent: String? = null

  /**
   * Builds "package/versionName" from the package manager; on NameNotFoundException it prints the
   * trace and returns an empty string.
   */
  fun getPackageNameAndVersion(context: Context): String {
    return try {
      val packageName = context.packageName
      "${packageName}/${context.packageManager.getPackageInfo(packageName, 0).versionName}"
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
      ""
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  fun init() {
    webView.isScrollbarFadingEnabled = true
    // The deprecated overlay call is made only below API 23.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      @Suppress("DEPRECATION")
      webView.setVerticalScrollbarOverlay(true)
    }
    with(webView.settings) {
      textZoom = 100
      // Captured before the append, so the unmodified agent stays available.
      originUserAgent = userAgentString
      // Appends e.g. " com.example.app/1.2.0 Zendelio/Android"; if the lookup failed, the package
      // part is left empty.
      userAgentString += " ${getPackageNameAndVersion(webView.context)} Zendelio/Android"
      javaScriptEnabled = true
      javaScriptCanOpenWindowsAutomatically = true
      builtInZoomControls = true
      displayZoomControls = false
      setSupportZoom(true)
      setSupportMultipleWindows(false)

      domStorageEnabled = true
      setAppCacheEnabled(true)
      setAppCachePath(webView.context.cacheDir.absolutePath)
      // Below KitKat the cache is bypassed; newer versions keep the default cache mode.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        @Suppress("DEPRECATION")
        this.cacheMode = WebSettings.LOAD_NO_CACHE
      }
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        @Suppress("DEPRECATION")
        this.setRenderPriority(WebSettings.RenderPriority.HIGH)
      }
      // From Lollipop on, compatibility mode lets HTTPS pages load some HTTP subresources instead
      // of blocking all of them.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
      }
    }
  }

  /**
   * Sets wide viewport and overview mode together, so both are either on or off.
   */
  fun setUseWideViewPort(use: Boolean) {
    webView.settings.apply {
      useWideViewPort = use
      loadWithOverviewMode = use
    }
  }
}
