/*
 * Wraps the platform chrome callbacks so that an app-supplied WebChromeClient can still be plugged
 * in, while adding popup-window support and progress reporting on top. Each callback forwards to
 * the delegate held in mWebChromeClient if one is set, and otherwise falls back to the superclass.
 * onCreateWindow builds a nested CcWebView for window.open requests and records it in
 * mChildWebView and mChildWebViewLayout. That pair is then used by backChildWebView,
 * closeChildWebView and the popup's close listener, and mMaxChildDepth limits how deep popups can
 * nest. The owning CcWebView calls the package-private setters to wire in listeners and the
 * progress bar.
 */
package com.zendelio.module.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zendelio.module.common.CcLog;

public class CcWebChromeClient extends CcFileChooserWebChromeClient {

    /**
     * Optional delegate. For void callbacks it replaces the superclass call entirely. For boolean
     * callbacks the superclass is consulted only when the delegate returns false.
     */
    WebChromeClient mWebChromeClient;

    CcWebView.CcCreateWindowListener mCreateWindowListener;
    CcWebView.CcCloseWindowListener mCloseWindowListener;
    /**
     * The single popup window currently open, paired with mChildWebViewLayout. Both are cleared
     * together when the popup is destroyed, and opening a new popup first closes the previous one.
     */
    CcWebView mChildWebView;
    View mChildWebViewLayout;
    /**
     * Nesting limit for popups, counted from the top-level view at depth 0; onCreateWindow applies
     * it.
     */
    int mMaxChildDepth = 5;

    ProgressBar mProgressBar;
    CcWebView.CcProgressListener mProgressListener;

    public CcWebChromeClient(Context context) {
        super(context);
    }

    void setWebChromeClient(WebChromeClient webChromeClient) {
        mWebChromeClient = webChromeClient;
    }

    void setCloseWindowListener(CcWebView.CcCloseWindowListener listener) {
        mCloseWindowListener = listener;
    }

    void setCreateWindowListener(CcWebView.CcCreateWindowListener listener) {
        mCreateWindowListener = listener;
    }

    void setMaxChildDepth(int depth) {
        mMaxChildDepth = depth;
    }

    void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    void setProgressListener(CcWebView.CcProgressListener listener) {
        mProgressListener = listener;
    }

    /**
     * Gives the open popup the first chance to consume a back press. The popup's own back() tries
     * its own popup and then its history. If nothing is left, its layout goes to onDestroyWindow
     * and the references are dropped. Returns true in both cases so the parent does not also
     * navigate, and false only when there is no popup, layout or listener.
     */
    boolean backChildWebView() {
        if ((mChildWebView != null) && (mChildWebViewLayout != null) && (mCreateWindowListener != null)) {
            if (mChildWebView.back()) {
                return true;
            }

            mCreateWindowListener.onDestroyWindow(mChildWebViewLayout);
            mChildWebView = null;
            mChildWebViewLayout = null;
            return true;
        }

        return false;
    }

    /**
     * Removes the popup without trying its history. It does nothing unless the popup, its layout
     * and the listener are all present, so a second call has no effect.
     */
    void closeChildWebView() {
        if ((mChildWebView != null) && (mChildWebViewLayout != null) && (mCreateWindowListener != null)) {
            mCreateWindowListener.onDestroyWindow(mChildWebViewLayout);
            mChildWebView = null;
            mChildWebViewLayout = null;
        }
    }

    /**
     * A view that is not a CcWebView counts as depth 0.
     */
    int getChildWebViewDepth(WebView webView) {
        int depth = 0;

        if (webView instanceof CcWebView) {
            CcWebView ccWebView = (CcWebView) webView;
            depth = ccWebView.getDepth();
        }

        return depth;
    }

    /**
     * Builds a log prefix from the depth, so depth 2 gives "ChildWebView2 " and the top-level view
     * gives an empty prefix.
     */
    String getChildWebViewName(WebView webView) {
        int depth = getChildWebViewDepth(webView);
        return (depth == 0) ? "" : "ChildWebView" + depth + " ";
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (mWebChromeClient != null) {
            return mWebChromeClient.getDefaultVideoPoster();
        }

        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (mWebChromeClient != null) {
            return mWebChromeClient.getVideoLoadingProgressView();
        }

        return super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (mWebChromeClient != null) {
            mWebChromeClient.getVisitedHistory(callback);
            return;
        }

        super.getVisitedHistory(callback);
    }

    @Override
    public void onCloseWindow(WebView webView) {
        CcLog.i(CcWebView.TAG, "onCloseWindow()");

        // The close listener runs before delegating. For a popup, this listener is the parent
        // client's closeChildWebView, so a script calling window.close() removes the popup's
        // layout through its parent.
        if (mCloseWindowListener != null) {
            mCloseWindowListener.onCloseWindow();
        }

        if (mWebChromeClient != null) {
            mWebChromeClient.onCloseWindow(webView);
            return;
        }

        super.onCloseWindow(webView);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (mWebChromeClient != null) {
            if (mWebChromeClient.onConsoleMessage(consoleMessage)) {
                return true;
            }
        }

        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onConsoleMessage(message, lineNumber, sourceID);
            return;
        }

        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onCreateWindow(final WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        CcLog.i(CcWebView.TAG, getChildWebViewName(webView) + "onCreateWindow()");

        // Popups are built here only when a create-window listener is set. Otherwise the request
        // goes to the delegate and then to the superclass.
        if (mCreateWindowListener != null) {
            // Only one popup is kept per view, so any existing one is destroyed before the new one
            // replaces it.
            closeChildWebView();
            mChildWebView = new CcWebView(webView.getContext());
            // Passing the same listener also turns on multiple-window support in the child, so the
            // popup can open its own popups, subject to the depth check below.
            mChildWebView.setCreateWindowListener(mCreateWindowListener);
            // The layout is requested lazily on the first URL the popup tries to load, so the
            // listener receives that URL. Later URLs load normally because the layout already
            // exists.
            mChildWebView.setUrlListener(new CcWebView.CcUrlListener() {

                @Override
                public boolean shouldOverrideUrlLoading(String url) {
                    CcLog.i(CcWebView.TAG, getChildWebViewName(mChildWebView) + "shouldOverrideUrlLoading()");

                    if (mChildWebViewLayout == null) {
                        mChildWebViewLayout = mCreateWindowListener.onCreateWindow(webView, mChildWebView, url);

                        // A null layout means the listener declined the popup, so the child is
                        // destroyed and returning true blocks the load.
                        if (mChildWebViewLayout == null) {
                            mChildWebView.destroy();
                            mChildWebView = null;
                            return true;
                        }
                    }

                    return false;
                }
            });

            // Invoked by the popup's own chrome client when script in the popup calls
            // window.close(), so the popup is removed through this parent client.
            mChildWebView.setCloseWindowListener(() -> {
                closeChildWebView();
            });

            if (webView instanceof CcWebView) {
                CcWebView parentWebView = (CcWebView) webView;
                CcLog.d("@@@ parent depth " + parentWebView.getDepth());

                // With the default limit of 5, a parent at depth 3 passes (3 < 4) and the child
                // gets depth 4. A parent at depth 4 fails, so the child keeps its initial depth
                // and has multiple windows switched off, which stops any further nesting.
                if (parentWebView.getDepth() < (mMaxChildDepth - 1)) {
                    mChildWebView.setDepth(parentWebView.getDepth() + 1);
                } else {
                    mChildWebView.getSettings().setSupportMultipleWindows(false);
                }
            }

            // The engine passes a WebViewTransport in message.obj. Setting the child on it and
            // sending the message attaches the new window, and returning true tells the engine
            // that a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
            transport.setWebView(mChildWebView);
            message.sendToTarget();
            return true;
        }

        if (mWebChromeClient != null) {
            if (mWebChromeClient.onCreateWindow(webView, isDialog, isUserGesture, message)) {
                return true;
            }
        }

        return super.onCreateWindow(webView, isDialog, isUserGesture, message);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
                                        long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota,
                    estimatedDatabaseSize, totalQuota, quotaUpdater);
            return;
        }

        super.onExceededDatabaseQuota(url, databaseIdentifier, quota,
                estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (mWebChromeClient != null) {
            mWebChromeClient.onGeolocationPermissionsHidePrompt();
            return;
        }

        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        }

        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        if (mWebChromeClient != null) {
            mWebChromeClient.onHideCustomView();
            return;
        }

        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // Returning true means the delegate has taken over the dialog and must confirm or cancel
        // the JsResult itself. Otherwise the superclass default applies.
        if (mWebChromeClient != null) {
            if (mWebChromeClient.onJsAlert(webView, url, message, result)) {
                return true;
            }
        }

        return super.onJsAlert(webView, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult result) {
        if (mWebChromeClient != null) {
            if (mWebChromeClient.onJsBeforeUnload(webView, url, message, result)) {
                return true;
            }
        }

        return super.onJsBeforeUnload(webView, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        if (mWebChromeClient != null) {
            if (mWebChromeClient.onJsConfirm(webView, url, message, result)) {
                return true;
            }
        }

        return super.onJsConfirm(webView, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        if (mWebChromeClient != null) {
            if (mWebChromeClient.onJsPrompt(webView, url, message, defaultValue, result)) {
                return true;
            }
        }

        return super.onJsPrompt(webView, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        if (mWebChromeClient != null) {
            if (mWebChromeClient.onJsTimeout()) {
                return true;
            }
        }

        return super.onJsTimeout();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onPermissionRequest(request);
            return;
        }

        super.onPermissionRequest(request);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onPermissionRequestCanceled(request);
            return;
        }

        super.onPermissionRequestCanceled(request);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Only the start and end of a load are logged. The original URL is added only when it
        // differs from the current one, for example after a redirect.
        if ((newProgress == 0) || (newProgress == 100)) {
            String url = webView.getUrl();
            String originalUrl = webView.getOriginalUrl();
            CcLog.i(CcWebView.TAG,
                    (url != null && url.equals(originalUrl))
                            ? String.format("onProgressChanged(%d) %s", newProgress, url)
                            : String.format("onProgressChanged(%d) %s, (original url: %s)", newProgress, url, originalUrl));
        }

        // The progress bar and listener are updated before delegating, so they still receive every
        // update when a delegate client is set.
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
        }

        if (mProgressListener != null) {
            mProgressListener.onProgressChanged(newProgress);
        }

        if (mWebChromeClient != null) {
            mWebChromeClient.onProgressChanged(webView, newProgress);
            return;
        }

        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
            return;
        }

        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap icon) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onReceivedIcon(webView, icon);
            return;
        }

        super.onReceivedIcon(webView, icon);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onReceivedTitle(webView, title);
            return;
        }

        super.onReceivedTitle(webView, title);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onReceivedTouchIconUrl(webView, url, precomposed);
            return;
        }

        super.onReceivedTouchIconUrl(webView, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView webView) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onRequestFocus(webView);
            return;
        }

        super.onRequestFocus(webView);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onShowCustomView(view, customViewCallback);
            return;
        }

        super.onShowCustomView(view, customViewCallback);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback customViewCallback) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onShowCustomView(view, requestedOrientation, customViewCallback);
            return;
        }

        super.onShowCustomView(view, requestedOrientation, customViewCallback);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // If the delegate does not take the chooser, the request falls back to the superclass
        // implementation.
        if (mWebChromeClient != null) {
            if (mWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams)) {
                return true;
            }
        }

        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
