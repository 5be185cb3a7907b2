/*
 * Checks with Robolectric that a freshly started MainActivity shows the version on its splash and
 * points every web part at its first page. Host.prepare runs before each test. The activity is
 * built through setup(), then the main looper is idled so that posted loads have finished before
 * the last-loaded URLs are read.
 */
package com.quadaren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import app.config.ResourceIds;

import com.quadaren.modagi.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Reads the URL last given to loadUrl on the WebView with this id, through its Robolectric
     * shadow.
     */
    private static String loaded(MainActivity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    /** M1: the start shows the splash with the version and loads each web part's first page. */
    @Test
    public void startShowsSplashAndLoadsEachWebPart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("v3.27", ((TextView) activity.findViewById(ResourceIds.splash_progress1)).getText().toString());
        // The controller and process URLs carry values that change per start after lang= and s=,
        // so only their fixed prefix and the s= pair are checked. The three blank parts must load
        // the void page exactly.
        assertTrue(loaded(activity, ResourceIds.webViewControl).startsWith(
                "https://www.service.example/mdg/ver/apk2_0/control/controller.php?fromApp=&lang="));
        assertTrue(loaded(activity, ResourceIds.webViewControl).contains("&s="));
        assertTrue(loaded(activity, ResourceIds.webViewProc).startsWith("https://www.service.example/mdg/ver/apk2_0/static/void.html?fromApp=&s="));
        assertEquals("https://www.service.example/mdg/ver/apk2_0/static/void.html?fromApp=", loaded(activity, ResourceIds.webViewShoppingmall));
        assertEquals("https://www.service.example/mdg/ver/apk2_0/static/void.html?fromApp=", loaded(activity, ResourceIds.webViewSideMenu));
        assertEquals("https://www.service.example/mdg/ver/apk2_0/static/void.html?fromApp=", loaded(activity, ResourceIds.webView0));
        assertTrue(loaded(activity, ResourceIds.webViewGuide).startsWith("https://www.service.example/mdg/v4/guide/guide.php?fromApp=&s="));
    }
}
