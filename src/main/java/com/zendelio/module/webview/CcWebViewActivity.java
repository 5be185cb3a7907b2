/*
 * Hosts a CcWebView in an AppCompat activity, passing pause, resume and destroy on to it and
 * offering the back key to the web view before the activity handles it. setWebView must run before
 * the other setters, since they use mWebView without a null check; it also registers dialog-based
 * SSL-error and form-resubmission listeners bound to this activity. The two createWindow setters
 * swap the web view's create-window listener between opening the URL in an external app and
 * showing it inside a given FrameLayout, where each new child web view also gets the SSL dialog
 * listener.
 */
package com.zendelio.module.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zendelio.module.common.CcUtils;
import com.zendelio.module.common.utils.CcAppUtils;
import com.zendelio.module.webview.tools.CcWebViewUtils;

public class CcWebViewActivity extends AppCompatActivity {
    CcWebView mWebView;
    /**
     * When true, a back press is first offered to the web view; setUseGoBack(false) sends it
     * straight to the activity.
     */
    boolean mUseGoBack = true;

    public CcWebView getWebView() {
        return mWebView;
    }

    @Override
    public void onBackPressed() {
        // With mUseGoBack false the && short-circuits, so back() is not called at all; only a true
        // result from back() keeps the activity from handling the press.
        if (mUseGoBack && mWebView.back()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            mWebView.destroy();
            // Clearing the field makes getWebView return null afterwards and lets the null checks
            // in onPause and onResume skip a destroyed view.
            mWebView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mWebView != null) {
            mWebView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.resume();
        }
    }

    /**
     * createWindow 를 브라우저로 실행할 것인지 여부를 결정한다. 자식창 스타일로 변경하고 싶다면 setCreateWindowOnChildView() 를
     * 호출하시오.
     */
    public void setCreateWindowOnBrowser(boolean flag) {
        // Each call replaces any listener set earlier, including one from
        // setCreateWindowOnChildView; passing false removes it entirely.
        if (flag) {
            mWebView.setCreateWindowListener(new CcWebView.CcCreateWindowListener() {
                @Override
                public View onCreateWindow(WebView view, CcWebView newWebView, String url) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // No in-app view is created, so the method returns null whether the intent
                    // started or only the toast was shown.
                    if (CcAppUtils.isAvailableIntent(intent)) startActivity(intent);
                    else CcUtils.toast("실행할 수 없는 URL 입니다.");
                    return null;
                }

                @Override
                public void onDestroyWindow(View view) {
                }
            });
        } else {
            mWebView.setCreateWindowListener(null);
        }
    }

    /**
     * createWindow 를 자식창 스타일로 출력한다. layout 이 null 이면 리스너를 해제한다.
     */
    public void setCreateWindowOnChildView(FrameLayout layout) {
        if (layout != null) {
            mWebView.setCreateWindowListener(new CcCreateWindowListener(layout) {
                @Override
                public View onCreateWindow(WebView view, CcWebView newWebView, String url) {
                    View v = super.onCreateWindow(view, newWebView, url);
                    // The child web view gets only the SSL dialog listener, not the
                    // form-resubmission one that setWebView installs.
                    CcWebViewActivity.this.setSslErrorListener(newWebView);
                    return v;
                }
            });
        } else {
            mWebView.setCreateWindowListener(null);
        }
    }

    void setFormResubmissionListener(CcWebView webView) {
        // Both Message objects are handed on to the dialog helper, with this activity as its host.
        webView.setFormResubmissionListener((view, dontResend, resend) -> CcWebViewUtils.startFormResubmitDialog(this, dontResend, resend));
    }

    void setSslErrorListener(CcWebView webView) {
        webView.setSslErrorListener((view, handler, error) -> CcWebViewUtils.startSslErrorDialog(this, handler, error));
    }

    public void setUseGoBack(boolean b) {
        mUseGoBack = b;
    }

    public void setWebView(CcWebView v) {
        mWebView = v;
        // The listeners are set on every web view passed in here, so replacing the view registers
        // them again.
        setSslErrorListener(mWebView);
        setFormResubmissionListener(mWebView);
    }
}
