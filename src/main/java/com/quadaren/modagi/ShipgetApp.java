/*
 * Application class that installs MultiDex while the base context is attached. In onCreate it
 * registers itself as the shared app context and sets the global AppConfig, both before the parent
 * onCreate runs.
 */
package com.quadaren.modagi;

import android.content.Context;

import com.zendelio.module.common.CcAppContext;

import app.config.App;
import app.config.AppConfig;

import androidx.multidex.MultiDex;

import app.webview.SharedServices;

public class ShipgetApp extends App {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        CcAppContext.set(this);

        AppConfig.setInstance(new AppConfig.AppConfigBuilder(this)
                .setAppName("파셀리오")
                .setFromApp("")
                .setSecondaryUrl("parcelio.db")
                .setIconRes(R.layout.activity_main)
                .setSwitcherRes(R.drawable.ic_launcher)
                .setUseDebugHosts(false)
                .build());

        super.onCreate();

        // Set after the parent onCreate, so it ends false whatever that call did.
        SharedServices.ready = false;
    }
}
