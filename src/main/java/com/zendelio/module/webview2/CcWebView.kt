/*
 * A WebView subclass that installs its own WebViewClient and WebChromeClient through two delegates
 * and manages a chain of child windows that pages open. The init block wires the delegates' window
 * callbacks back into createWindow and closeWindow, and the public client setters throw. Each
 * createWindow builds a child CcWebView one depth deeper, passes it this view's handlers and
 * layout, adds it to windowLayout, and pauses this view through the open animation callback.
 * Closing a child clears the parent's newWindow link and resumes the parent unless the parent is
 * itself closed. resume, pause and goBackOrClose are forwarded down to the top-most window.
 */
package com.zendelio.module.webview2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.zendelio.module.common.CcAppContext
import com.zendelio.module.webview2.delegate.AnimationDelegate
import com.zendelio.module.webview2.delegate.AnimationDelegateImpl
import com.zendelio.module.webview2.delegate.CookieDelegate
import com.zendelio.module.webview2.tools.CcWebViewLog
import com.zendelio.module.webview2.tools.FormResubmissionDialogHandler
import com.zendelio.module.webview2.tools.SslErrorDialogHandler

open class CcWebView : WebView {

    /**
     * JvmOverloads generates both a (Context) and a (Context, AttributeSet?) constructor, so Java
     * code and XML inflation can use this class.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int) : super(context, attrs, defStyle)

    // log
    val log = CcWebViewLog(this)

    // setting
    val webViewSetting = CcWebViewSetting(this)

    // cookie
    val cookieDelegate = CookieDelegate(this)

    // animation
    var animationDelegate: AnimationDelegate = AnimationDelegateImpl()

    /** client */
    val viewClientDelegate = CcWebViewClientDelegate(context, log)
    val chromeClientDelegate = CcWebChromeClientDelegate(context, log)

    /**
     * Children inherit this name, and toString appends depth to it: "CcWebView" at depth 2 prints
     * "CcWebView2".
     */
    var name = "CcWebView"

    // init
    init {
        // Property initializers and init blocks run in declaration order, so the settings and both
        // delegates above already exist here. The super setters are called because this class's
        // own setters throw.
        webViewSetting.init()
        super.setWebViewClient(viewClientDelegate.createWebViewClient())
        super.setWebChromeClient(chromeClientDelegate.createWebChromeClient())

        // callback
        viewClientDelegate.apply {
            // closeWindow returns early at depth 0, so this only closes child windows.
            onIntentActionWhenInitialized = { closeWindow() }
            onPageFinishedBlockInternal = { cookieDelegate.sync() }
        }
        chromeClientDelegate.apply {
            // The Boolean that createWindow returns tells the chrome client whether a window was
            // opened.
            onCreateWindowInternal = { _, resultMsg -> createWindow(resultMsg) }
            onCloseWindowInternal = { closeWindow() }
        }
    }

    // override default setter in WebView
    @Deprecated(
        message = "Use viewClientDelegate.addWebViewClient(client) instead.",
        replaceWith = ReplaceWith("viewClientDelegate.addWebViewClient(client)"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Level ERROR stops Kotlin callers at compile time, and the throw stops Java callers at
     * runtime. Clients must be added through viewClientDelegate instead.
     */
    override fun setWebViewClient(client: WebViewClient) {
        throw IllegalStateException("setWebViewClient() not supported")
    }

    // override default setter in WebView
    @Deprecated(
        message = "Use chromeClientDelegate.addWebChromeClient(client) instead.",
        replaceWith = ReplaceWith("chromeClientDelegate.addWebChromeClient(client)"),
        level = DeprecationLevel.ERROR
    )
    override fun setWebChromeClient(client: WebChromeClient?) {
        throw IllegalStateException("setWebChromeClient() not supported")
    }

    private var progressBar: ProgressBar? = null
    private var windowLayout: ViewGroup? = null
    // newWindow
    private var newWindow: CcWebView? = null
    /**
     * 0 for the root view. Each child gets its parent's depth plus one, and isWindow is true for
     * any depth above 0.
     */
    var depth = 0
    /**
     * Set by invokeOnCloseWindow. It blocks later createWindow calls, and it stops a parent from
     * resuming when its child closes.
     */
    private var isClosed = false

    /**
     * Only the top-most window gets onResume, but resumeTimers is called at every level, and it
     * acts on all WebViews in the process.
     */
    fun resume() {
        log.v("resume()")
        if (newWindow != null) {
            newWindow?.resume()
        } else {
            onResume()
        }
        resumeTimers()
    }

    override fun onResume() {
        super.onResume()
        log.i("onResume()")
        cookieDelegate.startSync()
    }

    /**
     * Unlike resume, this does not touch the global timers.
     */
    fun pause() {
        log.v("pause()")
        if (newWindow != null) {
            newWindow?.pause()
        } else {
            onPause()
        }
    }

    override fun onPause() {
        super.onPause()
        log.i("onPause()")
        cookieDelegate.stopSync()
    }

    /**
     * Detaches and empties the view but does not destroy it. destroyWebView calls destroy after
     * this.
     */
    fun release() {
        log.i("release()")
        clearHistory()
        (this.parent as? ViewGroup)?.removeView(this)
        this.removeAllViews()
    }

    override fun destroy() {
        super.destroy()
        log.i("destroy()")
    }

    /**
     * Only logs. msg defaults to empty, so the logged text then starts with a newline.
     */
    open fun printJavascript(script: String, msg: String = "") {
        log.d("evaluateJavascript", "$msg\n$script")
    }

    @SuppressLint("NewApi")
    open fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?, msg: String) {
        super.evaluateJavascript(script, resultCallback)
        printJavascript(script, msg)
    }

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        super.evaluateJavascript(script, resultCallback)
        printJavascript(script)
    }

    /**
     * Kept so createWebView can hand the same handler to each child window.
     */
    private var onShouldOverrideUrlLoading: ((CcWebView?, String?) -> Boolean)? = null
    private var onShouldOverrideUrlLoadingByRequest: ((CcWebView?, WebResourceRequest) -> Boolean)? = null

    fun setShouldOverrideUrlLoading(newBlock: ((CcWebView?, String?) -> Boolean)?) {
        onShouldOverrideUrlLoading = newBlock
        viewClientDelegate.setShouldOverrideUrlLoading(newBlock)
    }

    fun setShouldOverrideUrlLoadingByRequest(newBlock: ((CcWebView?, WebResourceRequest) -> Boolean)?) {
        onShouldOverrideUrlLoadingByRequest = newBlock
        viewClientDelegate.setShouldOverrideUrlLoadingByRequest(newBlock)
    }

    fun setDoUpdateVisitedHistory(newBlock: ((String?) -> Unit)?) {
        viewClientDelegate.setDoUpdateVisitedHistory(newBlock)
    }

    fun setPageStarted(newBlock: ((String?) -> Unit)?) {
        viewClientDelegate.setPageStarted(newBlock)
    }

    fun setPageFinished(newBlock: ((String?) -> Unit)?) {
        viewClientDelegate.setPageFinished(newBlock)
    }

    fun setProgress(newBlock: ((Int) -> Unit)?) {
        chromeClientDelegate.setProgress(newBlock)
    }

    /**
     * Stored for children, like the handler fields above.
     */
    private var onSslErrorBlock: ((SslErrorDialogHandler) -> Unit)? = null

    fun setSslErrorDialogHandler(newBlock: ((SslErrorDialogHandler) -> Unit)?) {
        onSslErrorBlock = newBlock
        viewClientDelegate.setSslErrorDialogHandler(newBlock)
    }

    private var onFormResubmissionBlock: ((FormResubmissionDialogHandler) -> Unit)? = null

    fun setFormResubmissionDialogHandler(newBlock: ((FormResubmissionDialogHandler) -> Unit)?) {
        onFormResubmissionBlock = newBlock
        viewClientDelegate.setFormResubmissionDialogHandler(newBlock)
    }

    /** create & close window */
    private var onCreateWindowBlock: ((CcWebView) -> Unit)? = null
    private var onCloseWindowBlock: ((WebView) -> Unit)? = null
    private var onWindowChangeBlock: ((Boolean) -> Unit)? = null

    /**
     * Multiple-window support is on only while a layout exists to host child windows; passing null
     * turns it off.
     */
    fun setCreateWindowLayout(viewGroup: ViewGroup?) {
        windowLayout = viewGroup
        settings.setSupportMultipleWindows(viewGroup != null)
    }

    fun setCreateWindow(newBlock: ((CcWebView) -> Unit)?) {
        onCreateWindowBlock = newBlock
    }

    fun setCloseWindow(newBlock: ((WebView) -> Unit)?) {
        onCloseWindowBlock = newBlock
    }

    fun setWindowChange(newBlock: ((Boolean) -> Unit)?) {
        onWindowChangeBlock = newBlock
    }

    val hasWindow: Boolean
        get() = newWindow != null

    /**
     * Recurses down the chain: for root → A → B, every level returns B.
     */
    val topWindow: CcWebView
        get() {
            return newWindow?.topWindow ?: this
        }

    fun isWindow(): Boolean {
        return depth > 0
    }

    /**
     * Returns true when the event was used. If the child window cannot go back, the child is
     * closed and true is still returned. With no child, the view goes back in its own history, or
     * returns false when it has none.
     */
    fun goBackOrClose(): Boolean {
        log.v("goBackOrClose()")
        // check newWindow
        val newWindow = this.newWindow
        if (newWindow != null) {
            // send event to new webView
            if (!newWindow.goBackOrClose()) {
                // passed
                newWindow.closeWindow()
            }
            return true
        }
        // no newWindow
        return if (canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    }

    /**
     * Root with child A and grandchild B: the root is not a window, so it only recurses into A. A
     * destroys itself, unlinks from the root (the root resumes), then recurses into B. B has no
     * child, so it runs closeWindow, and A, already closed, does not resume.
     */
    fun closeAllWindows() {
        log.i("closeAllWindows()")
        if (newWindow == null) {
            closeWindow()
        } else {
            // close self
            if (isWindow()) {
                destroyWebView()
                invokeOnCloseWindow()
            }
            // close newWindow
            newWindow?.closeAllWindows()
        }
    }

    override fun loadUrl(url: String) {
        super.loadUrl(url)
        log.d("loadUrl()", url)
    }

    override fun toString(): String {
        return "$name$depth"
    }

    internal fun closeWindow() {
        log.d("closeWindow()")
        if (!isWindow()) {
            return
        }
        log.i("closeAnimation()")
        // destroy waits for the animation callback, but invokeOnCloseWindow runs at once, so the
        // parent is unlinked before the animation ends.
        animationDelegate.closeAnimation(this) {
            destroyWebView()
        }
        invokeOnCloseWindow()
    }

    private fun destroyWebView() {
        log.i("destroyWebView()")
        release()
        destroy()
    }

    internal fun createWindow(resultMsg: Message?): Boolean {
        log.d("createWindow()")

        // Fails when there is no host layout, a child already exists, or this view is closed.
        if (checkWindowError()) {
            return false
        }

        val webView = createWebView()
        (resultMsg?.obj as? WebView.WebViewTransport)?.run {
            setWebView(webView)
            resultMsg.sendToTarget()
        }

        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT for both width and height.
        windowLayout?.addView(webView, -1, -1)
        newWindow = webView

        onCreateWindowBlock?.invoke(webView)
        onWindowChangeBlock?.invoke(true)

        log.i("openAnimation()")
        // The parent pauses inside the open animation callback, which also stops its cookie sync.
        animationDelegate.openAnimation(webView) {
            onPause()
        }

        return true
    }

    /**
     * Set by the parent in createWebView and run when this window closes, to clear the parent's
     * link.
     */
    private var onCloseWindowInternalBlock: ((WebView) -> Unit)? = null

    private fun createWebView(): CcWebView {
        log.i("createWebView()")

        // Built from the context alone; all configuration is passed in below.
        val webView = CcWebView(context)
        webView.setBackgroundColor(android.graphics.Color.WHITE)
        webView.setProgressBar(progressBar)
        webView.setCreateWindowLayout(windowLayout)
        webView.setShouldOverrideUrlLoading(onShouldOverrideUrlLoading)
        // WebResourceRequest exists from API 21, so older devices get only the URL-based handler.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.setShouldOverrideUrlLoadingByRequest(onShouldOverrideUrlLoadingByRequest)
        }
        webView.setSslErrorDialogHandler(onSslErrorBlock)
        webView.setFormResubmissionDialogHandler(onFormResubmissionBlock)
        webView.setCreateWindow(onCreateWindowBlock)
        webView.setCloseWindow(onCloseWindowBlock)
        webView.setWindowChange(onWindowChangeBlock)
        webView.animationDelegate = animationDelegate
        // The child is assigned the same schemeDelegate and fileChooserDelegate objects as this
        // view.
        webView.viewClientDelegate.schemeDelegate = viewClientDelegate.schemeDelegate
        webView.chromeClientDelegate.fileChooserDelegate = chromeClientDelegate.fileChooserDelegate
        webView.name = name
        webView.depth = depth + 1

        // The lambda captures the parent, so newWindow and isClosed here are the parent's fields,
        // not the child's.
        webView.onCloseWindowInternalBlock = {
            newWindow = null
            if (!isClosed){
                onResume()
            }
        }

        return webView
    }

    /**
     * Returns true on the first failing check. Only one child is allowed per level, so windows can
     * only chain, never branch.
     */
    private fun checkWindowError(): Boolean {
        // check windowLayout
        windowLayout ?: run {
            log.w("windowLayout is null")
            return true
        }

        // check not support multiple windows
        newWindow?.run {
            log.w("not support multiple window")
            return true
        }

        // check already closed
        if (isClosed) {
            log.w("already closed")
            return true
        }

        return false
    }

    private fun invokeOnCloseWindow() {
        // Set before the callbacks run, so anything they trigger already sees this window as
        // closed.
        isClosed = true
        onCloseWindowBlock?.invoke(this)
        onCloseWindowInternalBlock?.invoke(this)
        onWindowChangeBlock?.invoke(false)
    }

    companion object {

        /**
         * Runs once, when the class is first initialized. In debug builds on API 19+, it lets
         * WebView contents be inspected remotely.
         */
        init {
            if (CcAppContext.isDebug() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }

    }

    /**
     * Stored so createWebView can pass the same bar to child windows. Both delegates get it.
     */
    fun setProgressBar(progress: ProgressBar?) {
        progressBar = progress
        viewClientDelegate.setProgressBar(progress)
        chromeClientDelegate.setProgressBar(progress)
    }
}
