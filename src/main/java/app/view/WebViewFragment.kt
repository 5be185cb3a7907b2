/*
 * Base fragment that ties a CcWebView to the fragment lifecycle and routes back presses to an
 * overridable hook. Assigning webView installs SSL-error and form-resubmission listeners, each
 * opening a dialog through CcWebViewUtils with this fragment as host. Assigning null stores null
 * and installs nothing. The lifecycle overrides pause, resume and destroy whichever view is
 * currently assigned and skip the call when it is null.
 */
package app.view

import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebView

import androidx.activity.OnBackPressedCallback

import app.base.BaseFragment

import com.zendelio.module.webview.CcWebView
import com.zendelio.module.webview.tools.CcWebViewUtils

open class WebViewFragment : BaseFragment() {
    /**
     * Listeners are installed on every non-null assignment, so assigning the same view twice
     * installs them twice.
     */
    var webView: CcWebView? = null
        set(v) {

            field = v
            if (v != null) {
                setSslErrorListener(v)
                setFormResubmissionListener(v)
            }
        }
        get() = field

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On "back" button pressed
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        });
    }

    // On "back" button pressed
    open fun handleBackPressed() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is destroyed in onDestroy rather than onDestroyView, so it outlives the
        // fragment's view hierarchy until the fragment itself goes away.
        webView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        webView?.pause()
        webView?.resumeTimers()
    }

    override fun onResume() {
        super.onResume()
        webView?.resume()
    }

    // FormResubmission listener
    fun setFormResubmissionListener(webview: CcWebView) {
        webview.setFormResubmissionListener(object: CcWebView.CcFormResubmissionListener {
            override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
                CcWebViewUtils.startFormResubmitDialog(this@WebViewFragment, dontResend, resend)
            }
        })
    }

    // Ssl error listener
    fun setSslErrorListener(webView: CcWebView) {
        webView.setSslErrorListener(object: CcWebView.CcSslErrorListener {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                CcWebViewUtils.startSslErrorDialog(this@WebViewFragment, handler, error)
            }
        })
    }

}
