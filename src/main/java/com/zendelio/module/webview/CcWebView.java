/*
 * An Android WebView subclass that, on construction, sets up scrollbars, debugging, its settings,
 * a cookie manager, and its own chrome and view clients. The public setWebChromeClient and
 * setWebViewClient overrides never replace those internal clients; instead they hand the given
 * client to them as a delegate. Most public setters route to the settings object or to one of the
 * two wrappers, so they depend on init having run. back() asks the chrome client about an open
 * popup before using history, and pause/resume pair timer control with stopping and starting the
 * cookie manager.
 */
package com.zendelio.module.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.utils.CcAppUtils;
import com.zendelio.module.webview.tools.CcCookieManager;

@Deprecated
public class CcWebView extends WebView {

    public static final String TAG = "CcWebView";

    CcWebViewSettings mWebViewSettings;
    CcCookieManager mCookieManager;
    CcWebViewClient mWebViewClient;
    CcWebChromeClient mWebChromeClient;

    /**
     * Popup nesting level: 0 for a top-level view. It is set only by a parent's chrome client when
     * this view is created as a popup.
     */
    private int mDepth; // for CcWebView in CcWebView

    public interface CcUrlListener {
        /**
         * @return false: load url
         */
        boolean shouldOverrideUrlLoading(String url);
    }

    public interface CcProgressListener {
        void onPageFinished(String url);

        void onPageStarted(String url);

        void onProgressChanged(int newProgress);
    }

    public interface CcSslErrorListener {
        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
    }

    public interface CcFormResubmissionListener {
        void onFormResubmission(WebView view, Message dontResend, Message resend);
    }

    public interface CcUriIntentSchemeListener {
        void onUriIntentScheme(Intent intent);
    }

    public interface CcFileChooserListener {
        void openFileChooser(Intent intent);
    }

    public interface CcCreateWindowListener {
        /**
         * @return the layout holding the child webView (null: cancel creating a new child webView)
         */
        View onCreateWindow(final WebView webView, final CcWebView childWebView, String url);

        void onDestroyWindow(final View layout);
    }

    /**
     * Package-private hook through which a parent chrome client learns that this popup closed
     * itself.
     */
    interface CcCloseWindowListener {
        void onCloseWindow();
    }

    public void setUseUriIntentScheme(boolean useUriIntentScheme) {
        mWebViewClient.setUseUriIntentScheme(useUriIntentScheme);
    }

    public void setProgressBar(ProgressBar progressBar) {
        mWebViewClient.setProgressBar(progressBar);
        mWebChromeClient.setProgressBar(progressBar);
    }

    public void setProgressListener(CcProgressListener progressListener) {
        mWebViewClient.setProgressListener(progressListener);
        mWebChromeClient.setProgressListener(progressListener);
    }

    public void setUrlListener(CcUrlListener listener) {
        mWebViewClient.setUrlListener(listener);
    }

    public void setSslErrorListener(CcSslErrorListener listener) {
        mWebViewClient.setSslErrorListener(listener);
    }

    public void setFormResubmissionListener(CcFormResubmissionListener listener) {
        mWebViewClient.setFormResubmissionListener(listener);
    }

    /**
     * WebView calls onCreateWindow only when multiple windows are supported, so popups are enabled
     * exactly when a listener is given. Passing null turns them off again.
     */
    public void setCreateWindowListener(CcCreateWindowListener listener) {
        mWebViewSettings.getSettings().setSupportMultipleWindows(listener != null);
        mWebChromeClient.setCreateWindowListener(listener);
    }

    void setCloseWindowListener(CcCloseWindowListener listener) {
        mWebChromeClient.setCloseWindowListener(listener);
    }

    void setDepth(int depth) {
        mDepth = depth;
    }

    int getDepth() {
        return mDepth;
    }

    /**
     * Applies to popups opened directly from this view. A popup's own chrome client keeps its
     * default limit.
     */
    public void setMaxChildDepth(int depth) {
        mWebChromeClient.setMaxChildDepth(depth);
    }

    public void appendUserAgent(String userAgent) {
        mWebViewSettings.appendUserAgent(userAgent);
    }

    public void appendUserAgent(String userAgent, boolean appendWebKit) {
        mWebViewSettings.appendUserAgent(userAgent, appendWebKit);
    }

    public void setUserAgent(String userAgent) {
        mWebViewSettings.setUserAgent(userAgent);
    }

    public void setZoomEnabled(boolean zoomEnable) {
        mWebViewSettings.setZoomEnabled(zoomEnable);
    }

    public void setZoomEnabled(boolean zoomEnable, boolean showZoomControl) {
        mWebViewSettings.setZoomEnabled(zoomEnable, showZoomControl);
    }

    public void setUseWideViewPort(boolean useWideViewPort) {
        mWebViewSettings.setUseWideViewPort(useWideViewPort);
    }

    public CcCookieManager getCookieManager() {
        return mCookieManager;
    }

    public CcWebView(Context context) {
        super(context);
        init();
    }

    public CcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CcWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    protected void init() {
        // In a layout-editor preview nothing is set up, so the settings, cookie manager and client
        // fields stay null there.
        if (isInEditMode()) {
            return;
        }

        initWebViewScroll();
        initWebContentsDebuggingEnabled();
        initWebViewSettings();
        initWebChromeClient();
        initWebViewClient();
    }

    void initWebViewScroll() {
        setScrollbarFadingEnabled(true);
        setVerticalScrollbarOverlay(true);
    }

    void initWebContentsDebuggingEnabled() {
        if (CcAppContext.isDebug() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    void initWebViewSettings() {
        mWebViewSettings = new CcWebViewSettings(this);
        mWebViewSettings.initSettings();
    }

    void initWebChromeClient() {
        // Overload resolution picks the package-private CcWebChromeClient overload, which
        // registers the wrapper with the engine and stores it. The public override would instead
        // forward to mWebChromeClient, which is still null at this point.
        setWebChromeClient(new CcWebChromeClient(getContext()));
    }

    void initWebViewClient() {
        // Created first because the view client takes it as a constructor argument; pause and
        // resume also stop and start it.
        mCookieManager = new CcCookieManager(this);
        setWebViewClient(new CcWebViewClient(mCookieManager, new CcUriIntentSchemeListener() {

            @Override
            public void onUriIntentScheme(Intent intent) {
                // When the intent resolves, timers are paused before leaving the page, and
                // onWindowFocusChanged resumes them later. FLAG_ACTIVITY_NEW_TASK is added because
                // the view's context need not be an Activity. Otherwise a short toast is shown.
                if (CcAppUtils.isAvailableIntent(intent)) {
                    pauseTimers();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "실행할 수 없습니다", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * An open popup consumes the back press first; otherwise history goes back one step. Returns
     * false when neither applies, so the caller can handle the key itself.
     */
    public boolean back() {
        if (mWebChromeClient.backChildWebView()) {
            return true;
        }

        boolean goBack = canGoBack();

        if (goBack) {
            goBack();
        }

        return goBack;
    }

    public void closeChildWebView() {
        mWebChromeClient.closeChildWebView();
    }

    /**
     * onPause exists only from Honeycomb onward, hence the version check. pauseTimers affects
     * every WebView in the process, not just this one.
     */
    public void pause() {
        pauseTimers();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            onPause();
        }

        mCookieManager.stop();
    }

    public void resume() {
        resumeTimers();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            onResume();
        }

        mCookieManager.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Regaining focus resumes timers that were paused by pause() or before launching an
        // external app.
        if (hasWindowFocus) {
            resumeTimers();
        }
    }

    /**
     * Callers cannot replace the internal chrome client; the given client becomes its delegate
     * instead.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mWebChromeClient.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mWebViewClient.setWebViewClient(client);
    }

    /**
     * Package-private overload that actually installs the wrapper with the engine and keeps a
     * reference to it for the setters.
     */
    void setWebChromeClient(CcWebChromeClient ccWebChromeClient) {
        super.setWebChromeClient(ccWebChromeClient);
        mWebChromeClient = ccWebChromeClient;
    }

    void setWebViewClient(CcWebViewClient ccWebViewClient) {
        super.setWebViewClient(ccWebViewClient);
        mWebViewClient = ccWebViewClient;
    }
}
