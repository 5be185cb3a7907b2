package com.quadaren.modagi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.config.ResourceIds;

/**
 * Starts the app as Android would: the Application from the manifest, then the launcher activity
 * from its intent filter, with -Dstart.data=URI and/or -Dstart.customParam=VALUE as the start
 * intent. Starts the server stand-in unless it is already running, gives the window focus, waits for
 * the network check, prints the version check's answer, presses back once (the exit dialog shows
 * once the banner is in), prints what the screen holds and writes target/start.png. Not run by the default tests:
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.prepare();
        try { standin.ServerStandIn.start(); } catch (java.net.BindException e) { System.out.println("Server stand-in: already running"); }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name);
        if (System.getProperty("start.data") != null) intent.setData(Uri.parse(System.getProperty("start.data")));
        if (System.getProperty("start.customParam") != null) intent.putExtra("customParam", System.getProperty("start.customParam"));
        System.out.println("Application: " + app.getClass().getName() + "\nStarting: " + intent);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        // The window gets focus, which starts the network check; the version check and the exit banner run from the start.
        activity.onWindowFocusChanged(true);
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && activity.findViewById(ResourceIds.loading).getVisibility() == View.VISIBLE; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Version check: " + com.zendelio.module.common.CcKoapp.get(activity).getResult());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        if (ShadowDialog.getLatestDialog() != null) {
            System.out.println("Dialog after the back key:");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  ");
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window drawn to target/start.png");
        standin.ServerStandIn.stop();
    }

    private static void print(View view, String indent) {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String line = indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) line += " \"" + ((TextView) view).getText() + "\"";
        System.out.println(line);
        if (view instanceof WebView) {
            System.out.println(indent + "  loaded: " + shadowOf((WebView) view).getLastLoadedUrl());
            System.out.println(indent + "  evaluated JS: " + shadowOf((WebView) view).getLastEvaluatedJavascript());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
