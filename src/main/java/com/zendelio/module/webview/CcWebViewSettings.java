/*
 * Wraps a WebView's WebSettings behind a few setters. initSettings records the stock user agent
 * before adding its own suffix and applies fixed JavaScript, zoom, cache, storage and
 * mixed-content choices, so getDefaultUserAgent returns null until it has run. The other setters
 * change zoom, viewport and user agent on the live settings, and the deprecated appendUserAgent
 * overload rebuilds the string from the recorded default.
 */
package com.zendelio.module.webview;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CcWebViewSettings {
    String mDefaultUserAgent;
    WebView mWebView;

    public CcWebViewSettings(WebView webView) {
        mWebView = webView;
    }

    public void appendUserAgent(String str) {
        // Appends to the current string, so calls stack: starting from "UA Zendelio/Android",
        // appending " X" then " Y" gives "UA Zendelio/Android X Y".
        getSettings().setUserAgentString(getSettings().getUserAgentString() + str);
    }

    public String getDefaultUserAgent() {
        return mDefaultUserAgent;
    }

    public WebSettings getSettings() {
        return mWebView.getSettings();
    }

    public void initSettings() {
        WebSettings settings = getSettings();

        // Read before any change, so this holds the WebView's stock user agent without the suffix
        // added below.
        mDefaultUserAgent = settings.getUserAgentString();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUserAgentString(mDefaultUserAgent + " Zendelio/Android");
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }

        settings.setSupportMultipleWindows(false);

        // API 19 and up use the normal cache policy; older versions bypass the cache.
        settings.setCacheMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        settings.setAppCachePath(mWebView.getContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);

        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Fixes text zoom at 100 percent, so the system font-size setting does not scale page
            // text.
            settings.setTextZoom(100);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public void setUseWideViewPort(boolean isUse) {
        // viewport meta tag 를 사용한 페이지가 아니어도 적당히 삐용삐용 랜더링을 해준다
        getSettings().setUseWideViewPort(isUse);
        // Wide viewport and overview mode are always switched together.
        getSettings().setLoadWithOverviewMode(isUse);
    }

    public void setUserAgent(String str) {
        getSettings().setUserAgentString(str);
    }

    public void setZoomEnabled(boolean zoom) {
        // Zoom is toggled with the on-screen zoom buttons kept hidden.
        setZoomEnabled(zoom, false);
    }

    @Deprecated
    public void appendUserAgent(String str, boolean isCourtCall) {
        // Starts from the recorded default, dropping any earlier appends: with default "UA",
        // ("/x", false) gives "UA Zendelio/Android/x" and ("/x", true) gives "UA/x".
        getSettings().setUserAgentString(mDefaultUserAgent + (isCourtCall ? "" : " Zendelio/Android") + str);
    }

    public void setZoomEnabled(boolean zoom, boolean showZoomControl) {
        // Only built-in zoom gestures change; setSupportZoom keeps the value initSettings gave it.
        getSettings().setBuiltInZoomControls(zoom);

        // The on-screen zoom buttons can only be shown or hidden from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSettings().setDisplayZoomControls(showZoomControl);
        }
    }
}
