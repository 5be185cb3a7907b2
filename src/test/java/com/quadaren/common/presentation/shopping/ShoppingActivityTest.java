package com.quadaren.common.presentation.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.quadaren.modagi.R;
import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.webview.CcWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.App;
import app.config.AppConfig;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShoppingActivityTest.ShopApp.class)
public class ShoppingActivityTest {
    /** Builds AppConfig before App's graph, as the app's Application does. */
    public static class ShopApp extends App {
        @Override
        public void onCreate() {
            CcAppContext.set(this);
            AppConfig.setInstance(new AppConfig.AppConfigBuilder(this)
                    .setAppName("파셀리오")
                    .setFromApp("")
                    .setSecondaryUrl("parcelio.db")
                    .setIconRes(R.drawable.ic_launcher)
                    .setSwitcherRes(R.drawable.ic_launcher)
                    .setUseDebugHosts(false)
                    .build2());
            super.onCreate();
        }
    }

    @Before
    public void startServer() throws Exception {
        ServerStandIn.start();
    }

    @After
    public void stopServer() {
        ServerStandIn.stop();
    }

    @Test
    public void malltailSchemeLoadsTheShopUrl() {
        String scheme = "malltail://?url=" + Uri.encode("https://shop.example/item?id=1") + "&shop=shopA&user_id=u1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingActivity.class).putExtra("scheme", scheme);

        ShoppingActivity activity = Robolectric.buildActivity(ShoppingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CcWebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://shop.example/item?id=1", shadowOf(webView).getLastLoadedUrl());
    }
}
