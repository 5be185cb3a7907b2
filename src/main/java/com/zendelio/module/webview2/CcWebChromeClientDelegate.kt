/*
 * Builds a WebChromeClient that passes each WebView chrome callback to every client registered
 * through addWebChromeClient, newest first, then to this class's open hooks, and finally to the
 * platform default. For callbacks that return a Boolean or an object, the first client that
 * returns true or a non-null value ends the chain. Progress goes to an optional ProgressBar and
 * lambda, file chooser requests go to the replaceable fileChooserDelegate, and window create and
 * close go to internal lambdas. The clients list is read each time a callback fires, so clients
 * added after createWebChromeClient are still seen.
 */
package com.zendelio.module.webview2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.ProgressBar

import com.zendelio.module.webview2.delegate.FileChooserDelegate
import com.zendelio.module.webview2.delegate.FileChooserDelegateImpl
import com.zendelio.module.webview2.tools.CcWebViewLog

/**
 * ```
 * Delegate for bridge of WebChromeClient
 * You even get a few free callbacks from CcWebViewLog
 * ```
 *
 * @see WebChromeClient
 * @see CcWebViewLog
 */
@Suppress("EXPERIMENTAL_API_USAGE", "MemberVisibilityCanBePrivate")
open class CcWebChromeClientDelegate(
    val context: Context,
    val log: CcWebViewLog
) {
    // region var
    open fun createWebChromeClient(): WebChromeClient =
        object : WebChromeClient() {
            // Holds the last URL whose load reached 100, so each finished load is logged at info
            // level once per URL and all other progress updates at verbose.
            private var progressUrl: String? = null

            // Closing does not stop early: every client, then onCloseWindowInternal through the
            // delegate hook, then super all run in that order.
            override fun onCloseWindow(window: WebView) {
                log.i("onCloseWindow()")
                clients.asReversed().forEach { it.onCloseWindow(window) }
                this@CcWebChromeClientDelegate.onCloseWindow(window)
                super.onCloseWindow(window)
            }

            // The first client that returns true claims the new window. Otherwise the delegate
            // hook decides, and takeIf turns its false into null so the elvis falls through to
            // super; for example, if no lambda is set, the hook gives false and super's result is
            // returned.
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                log.i("onCreateWindow()")
                clients.asReversed().forEach {
                    if (it.onCreateWindow(view, isDialog, isUserGesture, resultMsg)) return true
                }
                // a false result from the delegate falls back to the default handling
                return this@CcWebChromeClientDelegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                    .takeIf { it } ?: super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }

            // Trace: with progressUrl null and url "a", progress 40 logs verbose and 100 logs info
            // and stores "a"; a second 100 for "a" then logs verbose.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (progressUrl != view.url && newProgress == 100) {
                    progressUrl = view.url
                    log.i("onProgressChanged($newProgress)", view.url)
                } else
                    log.v("onProgressChanged($newProgress)", view.url)
                // Logging happens first, then clients, then the progress bar and lambda hook, then
                // super, whatever the progress value is.
                clients.asReversed().forEach { it.onProgressChanged(view, newProgress) }
                this@CcWebChromeClientDelegate.onProgressChanged(view, newProgress)
                super.onProgressChanged(view, newProgress)
            }

            // Returning true tells WebView that filePathCallback will be answered later, so
            // whichever client or chooser returns true takes on that answer. If neither claims it,
            // super's result is returned.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                params: FileChooserParams
            ): Boolean {
                log.i("onShowFileChooser(${params.mode}, ${params.acceptTypes.toList()})")
                clients.asReversed().forEach {
                    if (it.onShowFileChooser(webView, filePathCallback, params)) return true
                }
                // a false result from the delegate falls back to the default handling
                return this@CcWebChromeClientDelegate.onShowFileChooser(webView, filePathCallback, params)
                    .takeIf { it } ?: super.onShowFileChooser(webView, filePathCallback, params)
            }

            // The three openFileChooser overloads forward only the single-Uri callback, so
            // acceptType and capture are dropped before the delegate runs.
            fun openFileChooser(valueCallback: ValueCallback<Uri>) {
                openFileChooserUntilLollipop(valueCallback)
            }

            fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String?) {
                openFileChooserUntilLollipop(valueCallback)
            }

            override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String?, capture: String?) {
                openFileChooserUntilLollipop(valueCallback)
            }

            // Each client receives the same callback, then super does as well, so more than one
            // party may answer it.
            override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
                clients.asReversed().forEach { it.getVisitedHistory(callback) }
                super.getVisitedHistory(callback)
            }

            override fun onExceededDatabaseQuota(
                url: String?,
                databaseIdentifier: String?,
                quota: Long,
                estimatedDatabaseSize: Long,
                totalQuota: Long,
                quotaUpdater: WebStorage.QuotaUpdater?
            ) {
                // Every client gets the same quota values and updater before super; none can stop
                // the others from running.
                clients.asReversed().forEach {
                    it.onExceededDatabaseQuota(
                        url,
                        databaseIdentifier,
                        quota,
                        estimatedDatabaseSize,
                        totalQuota,
                        quotaUpdater
                    )
                }
                super.onExceededDatabaseQuota(
                    url,
                    databaseIdentifier,
                    quota,
                    estimatedDatabaseSize,
                    totalQuota,
                    quotaUpdater
                )
            }

            override fun onGeolocationPermissionsHidePrompt() {
                clients.asReversed().forEach { it.onGeolocationPermissionsHidePrompt() }
                super.onGeolocationPermissionsHidePrompt()
            }

            // Logged at info level, then passed to all clients and super with the same origin and
            // callback.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                log.i("onGeolocationPermissionsShowPrompt()")
                clients.asReversed().forEach { it.onGeolocationPermissionsShowPrompt(origin, callback) }
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onHideCustomView() {
                clients.asReversed().forEach { it.onHideCustomView() }
                super.onHideCustomView()
            }

            // The first client returning true handles the alert and its JsResult. There is no
            // delegate hook here, so with no claim the call goes straight to super; the
            // beforeunload, confirm, prompt and timeout callbacks below follow the same pattern.
            override fun onJsAlert(
                view: WebView,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                clients.asReversed().forEach {
                    if (it.onJsAlert(view, url, message, result)) return true
                }
                return super.onJsAlert(view, url, message, result)
            }

            override fun onJsBeforeUnload(
                view: WebView,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                clients.asReversed().forEach {
                    if (it.onJsBeforeUnload(view, url, message, result)) return true
                }
                return super.onJsBeforeUnload(view, url, message, result)
            }

            override fun onJsConfirm(
                view: WebView,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                clients.asReversed().forEach {
                    if (it.onJsConfirm(view, url, message, result)) return true
                }
                return super.onJsConfirm(view, url, message, result)
            }

            override fun onJsPrompt(
                view: WebView,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult?
            ): Boolean {
                clients.asReversed().forEach {
                    if (it.onJsPrompt(view, url, message, defaultValue, result)) return true
                }
                return super.onJsPrompt(view, url, message, defaultValue, result)
            }

            // Any client returning true stops the loop and is returned as the answer without
            // asking super.
            override fun onJsTimeout(): Boolean {
                clients.asReversed().forEach {
                    if (it.onJsTimeout()) return true
                }
                return super.onJsTimeout()
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                // PermissionRequest arrived in API 21, so clients are only called from Lollipop
                // on, while super is called on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    clients.asReversed().forEach { it.onPermissionRequest(request) }
                super.onPermissionRequest(request)
            }

            override fun onPermissionRequestCanceled(request: PermissionRequest?) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    clients.asReversed().forEach { it.onPermissionRequestCanceled(request) }
                super.onPermissionRequestCanceled(request)
            }

            // The return inside let leaves the whole method, so the newest client with a non-null
            // poster wins and super is asked only when all give null.
            override fun getDefaultVideoPoster(): Bitmap? {
                clients.asReversed().forEach {
                    it.defaultVideoPoster?.let { poster -> return poster }
                }
                return super.getDefaultVideoPoster()
            }

            // Same first-non-null rule as the poster: the newest client offering a view wins.
            override fun getVideoLoadingProgressView(): View? {
                clients.asReversed().forEach {
                    it.videoLoadingProgressView?.let { view -> return view }
                }
                return super.getVideoLoadingProgressView()
            }

            // Only ERROR messages are logged, and a null message is not logged but is still passed
            // to clients and super. The first client returning true consumes the message.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                if (consoleMessage != null)
                    when (consoleMessage.messageLevel()) {
                        ConsoleMessage.MessageLevel.ERROR -> log.e("onConsoleMessage(${consoleMessage.message()})")
                        else -> {
                        }
                    }
                clients.asReversed().forEach {
                    if (it.onConsoleMessage(consoleMessage)) return true
                }
                return super.onConsoleMessage(consoleMessage)
            }

            // Older console overload with no return value: every client and then super receive it.
            override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
                clients.asReversed().forEach { it.onConsoleMessage(message, lineNumber, sourceID) }
                super.onConsoleMessage(message, lineNumber, sourceID)
            }

            override fun onReachedMaxAppCacheSize(
                requiredStorage: Long,
                quota: Long,
                quotaUpdater: WebStorage.QuotaUpdater?
            ) {
                clients.asReversed().forEach { it.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater) }
                super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater)
            }

            override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
                clients.asReversed().forEach { it.onReceivedIcon(view, icon) }
                super.onReceivedIcon(view, icon)
            }


            override fun onReceivedTitle(view: WebView, title: String?) {
                clients.asReversed().forEach { it.onReceivedTitle(view, title) }
                super.onReceivedTitle(view, title)
            }

            override fun onReceivedTouchIconUrl(view: WebView, url: String?, precomposed: Boolean) {
                clients.asReversed().forEach { it.onReceivedTouchIconUrl(view, url, precomposed) }
                super.onReceivedTouchIconUrl(view, url, precomposed)
            }

            override fun onRequestFocus(view: WebView) {
                clients.asReversed().forEach { it.onRequestFocus(view) }
                super.onRequestFocus(view)
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                clients.asReversed().forEach { it.onShowCustomView(view, callback) }
                super.onShowCustomView(view, callback)
            }

            // The orientation-aware variant logs at info level, unlike the two-argument one, then
            // fans out to all clients and super.
            override fun onShowCustomView(
                view: View?,
                requestedOrientation: Int,
                callback: CustomViewCallback?
            ) {
                log.i("onShowCustomView()")
                clients.asReversed().forEach { it.onShowCustomView(view, requestedOrientation, callback) }
                super.onShowCustomView(view, requestedOrientation, callback)
            }
        }

    /**
     * Clients are appended, and callbacks walk the list in reverse, so the last one added is asked
     * first. Adding the same client twice makes it run twice per callback.
     */
    fun addWebChromeClient(client: WebChromeClient) {
        clients.add(client)
    }

    /**
     * Default hook for the file chooser: the result of fileChooserDelegate decides whether the
     * request is claimed, so replacing that delegate changes what WebView is told.
     */
    open fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean = fileChooserDelegate.startFileChooser(webView, filePathCallback, fileChooserParams)

    /**
     * Legacy entry point with no return value; the delegate receives only the callback.
     */
    open fun openFileChooserUntilLollipop(callback: ValueCallback<Uri>) {
        fileChooserDelegate.startFileChooser(callback)
    }

    /**
     * Both targets are optional, and a null progress bar or lambda is skipped by the safe calls.
     */
    open fun onProgressChanged(view: WebView, newProgress: Int) {
        progressBar?.progress = newProgress
        progress?.invoke(newProgress)
    }

    /**
     * The lambda may return null, which the elvis turns into false, the same as having no lambda.
     * Only code in this module can set it.
     */
    internal var onCreateWindowInternal: ((view: WebView, resultMsg: Message?) -> Boolean?)? = null
    open fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean
        = onCreateWindowInternal?.invoke(view, resultMsg) ?: false

    /**
     * Called from onCloseWindow after all clients have run; a null value makes closing a no-op
     * here.
     */
    internal var onCloseWindowInternal: ((view: WebView) -> Unit)? = null
    open fun onCloseWindow(window: WebView) {
        onCloseWindowInternal?.invoke(window)
    }

    /**
     * Created once from the constructor context; assigning a new delegate affects the next chooser
     * request, even on an already-created client.
     */
    var fileChooserDelegate: FileChooserDelegate = FileChooserDelegateImpl(context)

    /**
     * Receives each progress value through onProgressChanged; a value of null turns this updating
     * off.
     */
    private var progressBar: ProgressBar? = null
    fun setProgressBar(progress: ProgressBar?) {
        progressBar = progress
    }

    /**
     * Called with each raw progress value, 0 to 100, after the progress bar is updated.
     */
    private var progress: ((progress: Int) -> Unit)? = null
    fun setProgress(block: ((progress: Int) -> Unit)?) {
        progress = block
    }

    /**
     * Shared by every client built by createWebChromeClient and iterated in reverse on each
     * callback; entries are never removed.
     */
    private val clients = mutableListOf<WebChromeClient>()
    // endregion
}
