/*
 * Shows a payment page in a web view, loading the URL from the launching intent's "url" extra. The
 * static instance field points at the live activity from onCreate until its own onDestroy, so
 * other code can reach and finish it.
 */
package com.quadaren.common;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadaren.modagi.R;

/**
 * Shows the payment page given in the extra "url". MainActivity.closePaynow finishes the open one.
 */
public class PaynowActivity extends Activity {
    public static PaynowActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_paynow);
        WebView webView = findViewById(R.id.webViewPaynow);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Clears the field only while it still points here, so destroying an older activity does
        // not forget a newer one that already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
