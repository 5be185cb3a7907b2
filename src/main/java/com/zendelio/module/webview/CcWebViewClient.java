/*
 * A WebViewClient that wraps an optional app-supplied WebViewClient: most callbacks go to that
 * delegate when it is set and to the base class otherwise. Page start and finish show or hide an
 * optional ProgressBar and notify a progress listener, and page finish also syncs cookies through
 * the shared CcCookieManager. SSL errors and form resubmission never reach the delegate; they go
 * to dedicated listeners or fall back to fixed defaults. The string form of
 * shouldOverrideUrlLoading runs a chain: URL listener, intent-style schemes, tel/mailto/sms, then
 * the delegate or a fallback that blocks URLs no installed activity resolves.
 */
package com.zendelio.module.webview;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.CcUtils;
import com.zendelio.module.webview.tools.CcCookieManager;
import com.zendelio.module.webview.tools.CcWebViewUtils;

import java.net.URISyntaxException;

public class CcWebViewClient extends WebViewClient {
    /**
     * onPageFinished calls sync() on this without a null check, so the constructor must receive a
     * non-null manager.
     */
    CcCookieManager mCookieManager;
    ProgressBar mProgressBar;
    CcWebView.CcProgressListener mProgressListener;
    CcWebView.CcUrlListener mUrlListener;
    /**
     * Receives every external intent built in shouldOverrideUrlLoading and is called without a
     * null check, so it must be set whenever those branches can run.
     */
    CcWebView.CcUriIntentSchemeListener mUriIntentSchemeListener;
    /**
     * Gates only the intent-scheme branch; tel, mailto and sms URLs are still turned into intents
     * when this is false.
     */
    boolean mUseUriIntentScheme = true; // 기본값 true
    /**
     * Delegate for the forwarded callbacks, set only through the package-private setWebViewClient.
     */
    WebViewClient mWebViewClient;
    CcWebView.CcFormResubmissionListener mFormResubmissionListener;
    CcWebView.CcSslErrorListener mSslErrorListener;

    public CcWebViewClient(CcCookieManager cookieManager, CcWebView.CcUriIntentSchemeListener listener) {
        mCookieManager = cookieManager;
        mUriIntentSchemeListener = listener;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (mWebViewClient != null) mWebViewClient.doUpdateVisitedHistory(view, url, isReload);
        else super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        CcLog.i("CcWebView", "onFormResubmission()");
        // Without a listener, resend is sent at once so the form is posted again without asking;
        // the delegate is never consulted, only a warning is logged.
        if (mFormResubmissionListener != null) {
            mFormResubmissionListener.onFormResubmission(view, dontResend, resend);
        } else {
            resend.sendToTarget();

            if (mWebViewClient != null) {
                CcLog.w("CcWebView", "WebViewClient.onFormResubmission() not called. Use WebView.setFormResubmissionListener() instead.");
            }
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (mWebViewClient != null) mWebViewClient.onLoadResource(view, url);
        else super.onLoadResource(view, url);
    }

    @Override
    @TargetApi(23)
    public void onPageCommitVisible(WebView view, String url) {
        if (mWebViewClient != null) mWebViewClient.onPageCommitVisible(view, url);
        else super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        CcLog.i("CcWebView", "onPageFinished() " + url);

        // Cookies are synced before the progress bar, progress listener and delegate are told the
        // page finished.
        mCookieManager.sync();

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }

        if (mProgressListener != null) {
            mProgressListener.onPageFinished(url);
        }

        if (mWebViewClient != null) mWebViewClient.onPageFinished(view, url);
        else super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        CcLog.i("CcWebView", "onPageStarted() " + url);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        if (mProgressListener != null) {
            mProgressListener.onPageStarted(url);
        }

        if (mWebViewClient != null) mWebViewClient.onPageStarted(view, url, favicon);
        else super.onPageStarted(view, url, favicon);
    }

    @Override
    @TargetApi(21)
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (mWebViewClient != null) mWebViewClient.onReceivedClientCertRequest(view, request);
        else super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mWebViewClient != null)
            mWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        else super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (mWebViewClient != null)
            mWebViewClient.onReceivedError(view, request, error);
        else super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (mWebViewClient != null)
            mWebViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        else super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    @TargetApi(23)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (mWebViewClient != null)
            mWebViewClient.onReceivedHttpError(view, request, errorResponse);
        else super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    @TargetApi(12)
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (mWebViewClient != null)
            mWebViewClient.onReceivedLoginRequest(view, realm, account, args);
        else super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        CcLog.i("CcWebView", "onReceivedSslError()");
        // The listener takes over the handler decision; without it the base class default runs,
        // which cancels the load, and the delegate is again only mentioned in a warning.
        if (mSslErrorListener != null) {
            mSslErrorListener.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
            CcLog.e("CcWebView", "receive ssl error. load url cancelled");

            if (mWebViewClient != null) {
                CcLog.w("CcWebView", "WebViewClient.onReceivedSslError() not called. Use WebView.setSslErrorListener() instead.");
            }
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (mWebViewClient != null)
            mWebViewClient.onScaleChanged(view, oldScale, newScale);
        else super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (mWebViewClient != null)
            mWebViewClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        else super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (mWebViewClient != null) mWebViewClient.onUnhandledKeyEvent(view, event);
        else super.onUnhandledKeyEvent(view, event);
    }

    @Override
    @TargetApi(11)
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (mWebViewClient != null) return mWebViewClient.shouldInterceptRequest(view, url);
        else return super.shouldInterceptRequest(view, url);
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (mWebViewClient != null) return mWebViewClient.shouldInterceptRequest(view, request);
        else return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // The delegate can only make the event consumed; when it returns false the base class
        // still decides.
        if (mWebViewClient != null && mWebViewClient.shouldOverrideKeyEvent(view, event)) {
            return true;
        }

        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        CcLog.i("CcWebView", "shouldOverrideUrlLoading() " + url);
        // The URL listener gets the first say, ahead of every scheme check and ahead of the
        // delegate.
        if (mUrlListener != null && mUrlListener.shouldOverrideUrlLoading(url)) {
            return true;
        }

        // The intent is looked up even when mUseUriIntentScheme is false; a null result also sends
        // control past this branch.
        Intent intent = CcWebViewUtils.getUriIntentScheme(url);
        if (mUseUriIntentScheme && intent != null) {
            CcLog.i("CcWebView", "startIntentSchemeActivity() " + url);

            // The page-supplied intent is reduced to an implicit BROWSABLE intent with no URI
            // grant flags before it is handed to the listener.
            restrictToBrowsable(intent);
            mUriIntentSchemeListener.onUriIntentScheme(intent);
            return true;
        } else if (url.startsWith("tel:")) {
            // 전화
            mUriIntentSchemeListener.onUriIntentScheme(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        } else if (url.startsWith("mailto:") || url.startsWith("sms:")) {
            // 이메일 or 메시지
            mUriIntentSchemeListener.onUriIntentScheme(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            return true;
        } else {
            // Reached only for URLs that were not an accepted intent scheme and do not start with
            // tel:, mailto: or sms:.
            if (mWebViewClient != null) {
                return mWebViewClient.shouldOverrideUrlLoading(view, url);
            } else {
                if (url.startsWith("http") || url.startsWith("about")) return false;

                // 이외의 접두사는 처리할 앱이 없으면 로드하지 않는다
                try {
                    Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    ComponentName componentName = i.resolveActivity(view.getContext().getPackageManager());
                    if (componentName == null) {
                        CcUtils.toast(R.string.cc_webview_invalid_uri);
                        return true;
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    // A URL that cannot be parsed into an intent is blocked as well.
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The delegate's request-based overload is consulted only on API 24 and up; the && order
        // keeps it from being called on older versions.
        if (
                mWebViewClient != null &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                        mWebViewClient.shouldOverrideUrlLoading(view, request)
        ) {
            return true;
        }

        return super.shouldOverrideUrlLoading(view, request);
    }

    public void setFormResubmissionListener(CcWebView.CcFormResubmissionListener listener) {
        mFormResubmissionListener = listener;
    }

    /**
     * Adds CATEGORY_BROWSABLE, clears any explicit component and selector, and removes the four
     * URI permission grant flags while keeping all other flags.
     */
    private static void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        // Intent.setSelector exists only from API 15, so older versions keep the intent's
        // selector.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent.setSelector(null);
        }
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public void setProgressListener(CcWebView.CcProgressListener listener) {
        this.mProgressListener = listener;
    }

    public void setSslErrorListener(CcWebView.CcSslErrorListener listener) {
        mSslErrorListener = listener;
    }

    public void setUrlListener(CcWebView.CcUrlListener listener) {
        mUrlListener = listener;
    }

    /**
     * Takes effect on the next URL checked; it does not affect intents already handed to the
     * listener.
     */
    public void setUseUriIntentScheme(boolean flag) {
        mUseUriIntentScheme = flag;
    }

    void setWebViewClient(WebViewClient webViewClient) {
        mWebViewClient = webViewClient;
    }
}
