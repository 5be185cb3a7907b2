/*
 * Wraps the platform CookieManager for one WebView to read single cookie values and to clear or
 * persist cookies. From Lollipop on it accepts first- and third-party cookies for the view and
 * persists with flush. Below that, a CookieSyncManager's startSync, stopSync and sync calls
 * surround each change.
 */
package com.zendelio.module.webview2.delegate

import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView

open class CookieDelegate(val webView: WebView) {
  private val cookieManager = CookieManager.getInstance()
  /**
   * Created only below Lollipop and null otherwise, so every legacy call is a no-op on newer
   * versions.
   */
  @Suppress("DEPRECATION")
  private val legacyCookieManager: CookieSyncManager? =
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) CookieSyncManager.createInstance(webView.context) else null

  init {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.setAcceptCookie(true)
      cookieManager.setAcceptThirdPartyCookies(webView, true)
    }
  }

  /**
   * Looks up the cookie for the page currently loaded and returns null while the view has no URL.
   */
  fun getCookie(name: String): String? = webView.url
      ?.let {
        getCookie(it, name)
      }

  @Suppress("DEPRECATION")
  fun removeAllCookies() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.removeAllCookies(null)
      cookieManager.flush()
    } else {
      legacyCookieManager?.startSync()
      cookieManager.removeAllCookie()
      legacyCookieManager?.stopSync()
      legacyCookieManager?.sync()
    }
  }

  @Suppress("DEPRECATION")
  fun removeSessionCookies() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.removeSessionCookies(null)
      cookieManager.flush()
    } else {
      legacyCookieManager?.startSync()
      cookieManager.removeSessionCookie()
      legacyCookieManager?.stopSync()
      legacyCookieManager?.sync()
    }
  }

  @Suppress("DEPRECATION")
  fun startSync() {
    legacyCookieManager?.startSync()
  }

  @Suppress("DEPRECATION")
  fun stopSync() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.flush()
    }

    legacyCookieManager?.stopSync()
    legacyCookieManager?.sync()
  }

  @Suppress("DEPRECATION")
  fun sync() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.flush()
    }

    legacyCookieManager?.sync()
  }

  /**
   * Splits the header on ';', trims each pair and returns the value of the first pair whose key
   * matches exactly, e.g. "a=1; sid=xyz" with name "sid" gives "xyz"; null when no pair matches.
   */
  fun getCookie(url: String, name: String): String? {
    // The cookie manager returns null when the url has no cookies
    return cookieManager.getCookie(url)
        ?.split(";")
        ?.map { it.trim() }
        ?.firstOrNull { it.startsWith("${name}=") }
        ?.substringAfter("${name}=")
  }
}
