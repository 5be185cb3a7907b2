package com.zendelio.module.webview.tools;

import android.webkit.WebView;

import com.zendelio.module.webview2.delegate.CookieDelegate;

/**
 * The cookie manager of the Java CcWebView: webview2's CookieDelegate under the names that
 * CcWebView (start, stop) and CcWebViewClient (sync) call.
 */
public class CcCookieManager extends CookieDelegate {

    public CcCookieManager(WebView webView) {
        super(webView);
    }

    public void start() {
        startSync();
    }

    public void stop() {
        stopSync();
    }
}
