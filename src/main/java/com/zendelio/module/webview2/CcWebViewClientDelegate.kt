/*
 * Adapts Android WebView client callbacks for one WebView. Each callback is forwarded to a list of
 * extra WebViewClient instances, then for some events to this class's own overridable hooks, and
 * then usually to the base WebViewClient. The hooks drive an optional progress bar, call lambdas
 * the host registers through the setters, show toasts when no dialog handler is set, and pass URLs
 * to a SchemeDelegate. An initializedUrl flag, set by page starts and by the first URL override
 * check, makes onInitializedUrl run at most once.
 */
package com.zendelio.module.webview2

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import com.zendelio.module.webview.R
import com.zendelio.module.webview2.delegate.SchemeDelegate
import com.zendelio.module.webview2.delegate.SchemeDelegateImpl
import com.zendelio.module.webview2.tools.CcWebViewLog
import com.zendelio.module.webview2.tools.FormResubmissionDialogHandler
import com.zendelio.module.webview2.tools.SslErrorDialogHandler

/**
 * Must be built with a Context, which is used for toasts and to create the default SchemeDelegate.
 * The WebView only sees these hooks once the object returned by createWebViewClient is installed
 * on it.
 */
open class CcWebViewClientDelegate(val context: Context, val log: CcWebViewLog) {

    /**
     * Extra clients are called in reverse order of registration. For example, after adding A and
     * then B, every callback reaches B before A.
     */
    private val clients = arrayListOf<WebViewClient>()
    fun addWebViewClient(client: WebViewClient) { clients.add(client) }
    /**
     * Returns a new adapter on each call. All adapters share this delegate's client list, lambdas
     * and initializedUrl flag, so clients added later still get callbacks from an adapter created
     * earlier.
     */
    open fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].doUpdateVisitedHistory(view, url, isReload)
                // Runs after every extra client and before the base class, so the registered
                // history lambda sees the URL only after all clients have had it.
                this@CcWebViewClientDelegate.doUpdateVisitedHistory(view, url, isReload)
                super.doUpdateVisitedHistory(view, url, isReload)
            }
            override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
                log.w("onFormResubmission()", view.url)
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onFormResubmission(view, dontResend, resend)
                // The base onFormResubmission runs only when the delegate hook returns false,
                // which happens when no dialog handler lambda is set. Extra clients are notified
                // in both cases.
                if (!this@CcWebViewClientDelegate.onFormResubmission(view, dontResend, resend))
                    super.onFormResubmission(view, dontResend, resend)
            }
            override fun onLoadResource(view: WebView, url: String?) {
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onLoadResource(view, url)
                super.onLoadResource(view, url)
            }
            override fun onPageCommitVisible(view: WebView, url: String?) {
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onPageCommitVisible(view, url)
                super.onPageCommitVisible(view, url)
            }
            override fun onPageFinished(view: WebView, url: String?) {
                log.i("onPageFinished()", url, true)
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onPageFinished(view, url)
                // Runs after the extra clients, so the progress bar is hidden and the finish
                // lambdas fire only after every client has handled the event.
                this@CcWebViewClientDelegate.onPageFinished(view, url)
                super.onPageFinished(view, url)
            }
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                log.i("onPageStarted()", url, true)
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onPageStarted(view, url, favicon)
                // Delegate hook runs after the extra clients. It also sets initializedUrl, so a
                // later first URL override check will not call onInitializedUrl.
                this@CcWebViewClientDelegate.onPageStarted(view, url, favicon)
                super.onPageStarted(view, url, favicon)
            }
            override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest?) {
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onReceivedClientCertRequest(view, request)
                super.onReceivedClientCertRequest(view, request)
            }
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onReceivedError(view, errorCode, description, failingUrl)
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
            override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
                log.e("onReceivedError(${error?.description})", request?.url.toString())
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onReceivedError(view, request, error)
                super.onReceivedError(view, request, error)
            }
            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler?, host: String?, realm: String?) {
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onReceivedHttpAuthRequest(view, handler, host, realm)
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }
            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                log.e("onReceivedHttpError(${errorResponse?.statusCode}, ${errorResponse?.reasonPhrase}) ${request?.url}")
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onReceivedHttpError(view, request, errorResponse)
                super.onReceivedHttpError(view, request, errorResponse)
            }
            override fun onReceivedLoginRequest(view: WebView, realm: String?, account: String?, args: String?) {
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onReceivedLoginRequest(view, realm, account, args)
                super.onReceivedLoginRequest(view, realm, account, args)
            }
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                log.e("onReceivedSslError(${error.primaryError})", error.url)
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onReceivedSslError(view, handler, error)
                // Same rule as form resubmission: the base SSL handling runs only when the
                // delegate returns false, meaning no SSL dialog lambda is registered.
                if (!this@CcWebViewClientDelegate.onReceivedSslError(view, handler, error))
                    super.onReceivedSslError(view, handler, error)
            }
            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean {
                for(idx in clients.lastIndex downTo 0)
                    // The first client, newest first, that reports it handled the crash stops the
                    // loop; older clients are not asked and the base method is skipped.
                    if (clients[idx].onRenderProcessGone(view, detail))
                        return true
                return super.onRenderProcessGone(view, detail)
            }
            override fun onSafeBrowsingHit(view: WebView, request: WebResourceRequest?, threatType: Int, callback: SafeBrowsingResponse?) {
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onSafeBrowsingHit(view, request, threatType, callback)
                super.onSafeBrowsingHit(view, request, threatType, callback)
            }
            override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onScaleChanged(view, oldScale, newScale)
                super.onScaleChanged(view, oldScale, newScale)
            }
            override fun onTooManyRedirects(view: WebView, cancelMsg: Message?, continueMsg: Message?) {
                log.w("onTooManyRedirects()", view.url)
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onTooManyRedirects(view, cancelMsg, continueMsg)
                super.onTooManyRedirects(view, cancelMsg, continueMsg)
            }
            override fun onUnhandledKeyEvent(view: WebView, event: KeyEvent?) {
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].onUnhandledKeyEvent(view, event)
                super.onUnhandledKeyEvent(view, event)
            }
            override fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse? {
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].shouldInterceptRequest(view, url)
                return super.shouldInterceptRequest(view, url)
            }
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest?): WebResourceResponse? {
                for(idx in clients.lastIndex downTo 0)
                    clients[idx].shouldInterceptRequest(view, request)
                return super.shouldInterceptRequest(view, request)
            }
            override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent?): Boolean {
                for(idx in clients.lastIndex downTo 0)
                    // The first client that consumes the key event wins, and the rest are skipped.
                    if (clients[idx].shouldOverrideKeyEvent(view, event))
                        return true
                return super.shouldOverrideKeyEvent(view, event)
            }
            /**
             * The request form never calls the base method. If no extra client and no delegate
             * hook claims the URL, it returns false and the WebView loads the URL itself.
             */
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                log.i("shouldOverrideUrlLoading()", request.url.toString())
                for(idx in clients.lastIndex downTo 0)
                    if (clients[idx].shouldOverrideUrlLoading(view, request))
                        return true
                // Calls the delegate's request hook. That hook falls back to the delegate's string
                // hook, not to this adapter's string override, so extra clients are asked only
                // once for each navigation.
                if (this@CcWebViewClientDelegate.shouldOverrideUrlLoading(view, request))
                    return true
                return false
            }
            /**
             * The string form follows the same order as the request form: clients newest first,
             * then the delegate, and only if nobody claims the URL does it fall through to the
             * base method.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                for(idx in clients.lastIndex downTo 0)
                    if (clients[idx].shouldOverrideUrlLoading(view, url))
                        return true
                if (this@CcWebViewClientDelegate.shouldOverrideUrlLoading(view, url))
                    return true
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    private var onDoUpdateVisitedHistory: ((String?) -> Unit)? = null
    fun setDoUpdateVisitedHistory(block: ((String?) -> Unit)?) { onDoUpdateVisitedHistory = block }
    /**
     * isReload is not passed on; the lambda receives only the URL, which may be null.
     */
    open fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        this.onDoUpdateVisitedHistory?.invoke(url)
    }

    /**
     * Public and replaceable. The string URL hook uses it to start non-web URLs, and a true result
     * from start marks the URL as handled.
     */
    var schemeDelegate: SchemeDelegate = SchemeDelegateImpl(context)

    private var onFormResubmissionBlock: ((FormResubmissionDialogHandler) -> Unit)? = null
    fun setFormResubmissionDialogHandler(block: ((FormResubmissionDialogHandler) -> Unit)?) { onFormResubmissionBlock = block }
    open fun onFormResubmission(view: WebView, dontResend: Message, resend: Message): Boolean {
        // return true if you handle it
        return onFormResubmissionBlock?.let {
            // The lambda is given both platform Messages wrapped in a
            // FormResubmissionDialogHandler. Returning true hands the choice to resend or not to
            // that lambda.
            it(FormResubmissionDialogHandler(dontResend, resend))
            true
        } ?: let {
            // With no lambda registered, the user sees a toast and false is returned, so the
            // adapter falls back to the base WebViewClient behaviour.
            Toast.makeText(context, R.string.cc_form_resubmission_dont_resend, Toast.LENGTH_SHORT).show()
            false
        }
    }

    /**
     * Set internally and run only when the first URL override check, before any page start, ends
     * with the URL being handled.
     */
    internal var onIntentActionWhenInitialized: ((WebView) -> Unit)? = null
    /**
     * Called once from shouldOverrideUrlLoading while initializedUrl is still false. For example,
     * if the very first URL is taken by the scheme delegate, isIntentAction is true and the
     * internal lambda gets the WebView; if it returns false, nothing happens.
     */
    open fun onInitializedUrl(view: WebView, isIntentAction: Boolean) {
        if (isIntentAction) {
            log.i("onIntentActionWhenInitialized()")
            onIntentActionWhenInitialized?.invoke(view)
        }
    }

    /**
     * Optional; the start and finish hooks only toggle its visibility and never change its
     * progress value.
     */
    private var progressBar: ProgressBar? = null
    fun setProgressBar(progress: ProgressBar?) { progressBar = progress }

    private var onPageFinished: ((String?) -> Unit)? = null
    fun setPageFinished(block: ((String?) -> Unit)?) { onPageFinished = block }
    /**
     * Runs after the public finish lambda and receives the WebView instead of the URL.
     */
    internal var onPageFinishedBlockInternal: ((WebView) -> Unit)? = null
    open fun onPageFinished(view: WebView, url: String?) {
        progressBar?.visibility = View.GONE
        onPageFinished?.invoke(url)
        onPageFinishedBlockInternal?.invoke(view)
    }

    private var onPageStarted: ((String?) -> Unit)? = null
    fun setPageStarted(block: ((String?) -> Unit)?) { onPageStarted = block }
    private var initializedUrl = false  // 첫 페이지가 로드되는 시점을 알려주기 위해서
    /**
     * Shows the progress bar, then calls the public start lambda.
     */
    open fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        progressBar?.visibility = View.VISIBLE
        onPageStarted?.invoke(url)
        // After any page start, a later override check no longer treats its URL as the initial
        // one.
        initializedUrl = true
    }

    private var onSslErrorBlock: ((SslErrorDialogHandler) -> Unit)? = null
    fun setSslErrorDialogHandler(block: ((SslErrorDialogHandler) -> Unit)?) { onSslErrorBlock = block }
    /**
     * A new SslErrorDialogHandler is built for each error, and the toast fallback uses it too, to
     * pick the message for the error's primary code.
     */
    open fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError): Boolean {
        // return true if you handle it
        return SslErrorDialogHandler(handler, error).let { dialogHandler ->
            onSslErrorBlock?.let {
                it(dialogHandler)
                true
            } ?: let {
                // Fallback when no lambda is set: a toast names the primary SSL error, and false
                // lets the base WebViewClient handle the error handler.
                Toast.makeText(context, context.getString(dialogHandler.getPrimaryErrorResource(error)), Toast.LENGTH_SHORT).show()
                false
            }
        }
    }

    /**
     * The lambda receives null as the view when the WebView is not a CcWebView.
     */
    private var onShouldOverrideUrlLoadingByRequest: ((CcWebView?, WebResourceRequest) -> Boolean)? = null
    fun setShouldOverrideUrlLoadingByRequest(block: ((CcWebView?, WebResourceRequest) -> Boolean)?) { onShouldOverrideUrlLoadingByRequest = block }
    open fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Only an explicit true from the request lambda stops here; false or no lambda continues
        // to the string check.
        if (onShouldOverrideUrlLoadingByRequest?.invoke(view as? CcWebView, request) == true) return true
        // The request URL is turned into a string, so the string lambda, the scheme delegate and
        // the first URL bookkeeping run for request-based navigations too.
        return shouldOverrideUrlLoading(view, request.url.toString())
    }

    private var onShouldOverrideUrlLoading: ((CcWebView?, String?) -> Boolean)? = null
    fun setShouldOverrideUrlLoading(block: ((CcWebView?, String?) -> Boolean)?) { onShouldOverrideUrlLoading = block }
    open fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // return true if you handle it
        var ret = false
        // A true result from the string lambda skips the scheme delegate. A null URL also skips
        // it, leaving ret false.
        if (onShouldOverrideUrlLoading?.invoke(view as? CcWebView, url) == true) ret = true
        else url?.let {
            // The scheme delegate is asked only when the lambda did not claim the URL and the URL
            // is not null.
            if (schemeDelegate.start(url))
                ret = true
        }
        // Only the first override check seen before any page start calls onInitializedUrl. Setting
        // the flag here stops a second call even when that first URL was not handled.
        if (!initializedUrl) {
            // Passes whether this first URL was handled, so the intent lambda fires only when the
            // lambda or the scheme delegate took the URL.
            onInitializedUrl(view, ret)
            initializedUrl = true
        }
        return ret
    }
}
