package com.quadaren.common.presentation.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.quadaren.common.presentation.shopping.ShoppingActivity;
import com.quadaren.modagi.Host;
import com.quadaren.modagi.R;
import com.zendelio.module.architecture.rx.observable.CcActivityResultActivity;
import com.zendelio.module.webview.CcWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChildActivityTest {
    @Before
    public void startServer() throws Exception {
        Host.prepare();
        ServerStandIn.start();
    }

    @After
    public void stopServer() {
        ServerStandIn.stop();
    }

    static void idle() {
        // Tasks posted to the main looper run only when idle is called, so every check for a
        // started activity, a finish or a load comes after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the URL to the web view's client, as WebView does when the page navigates. */
    static boolean navigate(CcWebView webView, String url) {
        // The return value means what it means to WebView: true says the app handled the URL and
        // the page does not load it.
        boolean overridden = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        idle();
        return overridden;
    }

    static ChildActivity startChild(String url) {
        // navigation is false and the relay is skipped, so these windows are started directly,
        // without a caller waiting for a result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("url", url).putExtra("navigation", false);
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class, intent).setup().get();
        idle();
        return child;
    }

    @Test
    public void childWindowFromShoppingPageReturnsParentUrlToIt() {
        // The shop link is encoded so that its own ? and = stay inside the url value instead of
        // splitting the outer query.
        String scheme = "malltail://?url=" + Uri.encode("https://shop.example/item?id=1") + "&shop=shopA&user_id=u1";
        ShoppingActivity shopping = Robolectric.buildActivity(ShoppingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingActivity.class).putExtra("scheme", scheme)).setup().get();
        idle();

        CcWebView shoppingWebView = shopping.findViewById(R.id.webview);
        String page = "https://shop.example/orders/new_add";
        // An inbrowser command is taken by the app rather than loaded in the shopping page.
        assertTrue(navigate(shoppingWebView, "malltail://?inbrowser=" + Uri.encode(page) + "&navigation=true"));

        // CcActivityResult starts its relay, which starts the child window for a result.
        Intent relayIntent = shadowOf(shopping).getNextStartedActivity();
        assertEquals(CcActivityResultActivity.class.getName(), relayIntent.getComponent().getClassName());
        // The relay's controller is kept so it can be recreated later, as a configuration change
        // would.
        ActivityController<CcActivityResultActivity> relayController = Robolectric.buildActivity(CcActivityResultActivity.class, relayIntent).setup();
        // The relay starts the child for a result; that recorded intent becomes the child's launch
        // intent.
        Intent childIntent = shadowOf(relayController.get()).getNextStartedActivityForResult().intent;
        assertEquals(ChildActivity.class.getName(), childIntent.getComponent().getClassName());
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class, childIntent).setup().get();
        idle();

        CcWebView childWebView = child.findViewById(R.id.webview);
        // The child loads the decoded inbrowser URL from the shopping page's link.
        assertEquals(page, shadowOf(childWebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, child.findViewById(R.id.child_webview_wrapper_layout).getVisibility());

        String top = "https://shop.example/cart?step=2";
        // topbrowser names the URL handed back to the opener, and close=true ends the child with
        // RESULT_OK.
        assertTrue(navigate(childWebView, "malltail://?topbrowser=" + Uri.encode(top) + "&close=true"));
        assertTrue(child.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());

        // The record of started activities is cleared, so the null check below shows the recreated
        // relay does not launch the child a second time.
        shadowOf(child).clearNextStartedActivities();
        Activity relay = relayController.recreate().get(); // the screen turns while the child is open
        assertNull(shadowOf(relay).getNextStartedActivityForResult());
        // The child's result reaches the recreated relay, which must still route it to the
        // shopping page.
        shadowOf(relay).receiveResult(childIntent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
        // The topbrowser URL ends up loaded in the shopping page's web view.
        assertEquals(top, shadowOf(shoppingWebView).getLastLoadedUrl());
    }

    @Test
    public void inbrowserCloseAndTheCloseButtonCloseTheWindowOrGoToShoppingMain() {
        ChildActivity child = startChild("https://shop.example/a");
        // A bare inbrowser_close finishes only this window.
        assertTrue(navigate(child.findViewById(R.id.webview), "malltail://?inbrowser_close=1"));
        assertTrue(child.isFinishing());

        ChildActivity other = startChild("https://shop.example/b");
        // With all=true the child instead starts ShoppingActivity with the main extra set.
        navigate(other.findViewById(R.id.webview), "malltail://?inbrowser_close=1&all=true");
        Intent main = shadowOf(other).getNextStartedActivity();
        assertEquals(ShoppingActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("main", false));

        ChildActivity closed = startChild("https://shop.example/c");
        // The on-screen close button finishes the window as well.
        closed.findViewById(R.id.child_webview_close).performClick();
        idle();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void urlAndShopOpenTheShoppingScreen() {
        ChildActivity child = startChild("https://shop.example/a");
        String url = "https://shop.example/item?id=7";
        // url plus shop in a child's link starts a new ShoppingActivity. Its intent is then built
        // into an activity to check that it loads the shop URL.
        assertTrue(navigate(child.findViewById(R.id.webview),
                "malltail://?url=" + Uri.encode(url) + "&shop=shopB&user_id=u9"));

        Intent intent = shadowOf(child).getNextStartedActivity();
        assertEquals(ShoppingActivity.class.getName(), intent.getComponent().getClassName());
        ShoppingActivity shopping = Robolectric.buildActivity(ShoppingActivity.class, intent).setup().get();
        idle();
        assertEquals(url, shadowOf((CcWebView) shopping.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void unknownCommandLeavesThePageLoadingNormally() {
        ChildActivity child = startChild("https://shop.example/a");
        CcWebView webView = child.findViewById(R.id.webview);

        navigate(webView, "malltail://?unknown=1");
        assertNull(shadowOf(child).getNextStartedActivity());
        assertFalse(child.isFinishing());
        // Ordinary https links return false, so WebView loads them itself.
        assertFalse(navigate(webView, "https://shop.example/next"));
    }
}
