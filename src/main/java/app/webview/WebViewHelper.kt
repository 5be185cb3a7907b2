package app.webview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView
import java.io.File
import java.io.FileOutputStream

/**
 * Scripts, user agent and screenshots of the shopping screens' web views.
 */
object WebViewHelper {
    @JvmStatic
    fun getUserAgent(webView: WebView): String = webView.settings.userAgentString.orEmpty()

    /** Runs the script as a javascript: URL. */
    @JvmStatic
    fun evaluateScript(webView: WebView, script: String) {
        webView.loadUrl(if (script.startsWith("javascript:")) script else "javascript:$script")
    }

    /** Runs the script through evaluateJavascript, without its javascript: prefix when asked. */
    @JvmStatic
    fun evaluateJavascript(webView: WebView, script: String, stripPrefix: Boolean) {
        webView.evaluateJavascript(if (stripPrefix) script.removePrefix("javascript:") else script, null)
    }

    /** Saves what the web view shows as a JPEG file; false if it could not be written. */
    @JvmStatic
    fun saveScreenshot(webView: WebView, path: String): Boolean =
        save(webView, webView.height, path)

    /** Saves the whole page, as high as its content, as a JPEG file. */
    @JvmStatic
    fun saveFullScreenshot(webView: WebView, path: String): Boolean =
        save(webView, Math.max(webView.height, (webView.contentHeight * webView.scale).toInt()), path)

    private fun save(webView: WebView, height: Int, path: String): Boolean = try {
        val bitmap = Bitmap.createBitmap(Math.max(webView.width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888)
        webView.draw(Canvas(bitmap))
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    } catch (e: Exception) {
        false
    }
}
