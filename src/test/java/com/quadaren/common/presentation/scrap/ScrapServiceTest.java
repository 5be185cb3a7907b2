/*
 * Runs ScrapService, which loads a page in a ScrapWebView attached through the window manager,
 * takes the page's HTML back through a JavaScript interface, posts it, and passes the outcome to
 * the open shopping page. Before each test a ShoppingActivity is opened on a shop link with
 * ServerStandIn running, so the outcome has a page to reach. scrap plays the hidden page by hand:
 * it starts the service, finds the view, fires the client's start and finish, reads the call id
 * from the evaluated script and answers through the bridge's onResult. await polls the main looper
 * while network work runs on other threads.
 */
package com.quadaren.common.presentation.scrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.quadaren.common.presentation.shopping.ShoppingActivity;
import com.quadaren.modagi.Host;
import com.quadaren.modagi.R;
import com.zendelio.module.webview.CcWebView;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ScrapServiceTest {
    /**
     * The page body returned through the bridge, wrapped in html tags. Its title Cart is what the
     * shopping page's URL is checked for.
     */
    static final String PAGE = "<head><title>Cart</title></head><body>item 1</body>";

    ShoppingActivity shopping;

    @Before
    public void openShoppingPage() throws Exception {
        Host.prepare();
        ServerStandIn.start();
        String scheme = "malltail://?url=" + Uri.encode("https://shop.example/item?id=1") + "&shop=shopA&user_id=u1";
        shopping = Robolectric.buildActivity(ShoppingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingActivity.class).putExtra("scheme", scheme)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        ServerStandIn.stop();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds, draining the main looper each round so
        // results posted from background threads are handled. The final assert fails the test if
        // the condition never holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the service as Android does, then plays the hidden web view's page: its load and its HTML. */
    ScrapService scrap(ScrapData data) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapService.class).putExtra("scrap_data", data);
        // Flags 0 and start id 1, as the system passes for a first start.
        ServiceController<ScrapService> controller = Robolectric.buildService(ScrapService.class, intent).create().startCommand(0, 1);
        ScrapService service = controller.get();
        // The scrap view is attached to a window rather than to a layout, so it is found among the
        // shadow window manager's views.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        CcWebView webView = (CcWebView) windows.getViews().stream().filter(v -> v instanceof ScrapWebView).findFirst().get();
        // Draining first lets the service's queued load run before the URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(data.getUrl(), shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().onPageStarted(webView, data.getUrl(), null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, data.getUrl());
        // The script evaluated on page finish must end with ", <number>);". The group captures
        // that number so the answer can carry it back; a script ending in ", 3);" yields 3.
        Matcher id = Pattern.compile(", (\\d+)\\);$").matcher(shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(id.find());
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        // The bridge registered as android is reached by reflection, since its type is not
        // referenced here; setAccessible lets the call through whatever the class's access.
        Method onResult = bridge.getClass().getMethod("onResult", String.class, int.class);
        onResult.setAccessible(true);
        // The HTML is passed with the captured id, pairing the answer with the call the script
        // made.
        onResult.invoke(bridge, "<html>" + PAGE + "</html>", Integer.parseInt(id.group(1)));
        return service;
    }

    @Test
    public void scrapDataEndsInTheScriptRunInTheShoppingPage() throws Exception {
        ScrapService service = scrap(new ScrapData("scrap_api.php", "order=1", "https://shop.example/cart", "shopA", "u1"));
        CcWebView shoppingWebView = shopping.findViewById(R.id.webview);

        // Waits until the shopping page loads a URL naming buyxingScrap.
        await(() -> shadowOf(shoppingWebView).getLastLoadedUrl().contains("buyxingScrap"));
        // The first scrap post ServerStandIn stored holds the whole HTML as content and the shop
        // from the ScrapData.
        Map<String, String> posted = ServerStandIn.stored("scrap").get(0);
        assertEquals("<html>" + PAGE + "</html>", posted.get("content"));
        assertEquals("shopA", posted.get("shop"));
        // The page's title appears as JSON inside that URL.
        assertTrue(shadowOf(shoppingWebView).getLastLoadedUrl().contains("\"title\":\"Cart\""));
        // Once the outcome has been delivered, the service stops itself.
        await(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void twoStartsInARowScrapeOnePageAtATime() {
        ScrapData first = new ScrapData("scrap_api.php", "order=1", "https://shop.example/cart", "shopA", "u1");
        ScrapData second = new ScrapData("scrap_api.php", "order=2", "https://shop.example/order", "shopA", "u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapService.class);
        // The service is only created, not started, so both starts below can be sent back to back
        // before the looper runs.
        ScrapService service = Robolectric.buildService(ScrapService.class, intent).create().get();
        service.onStartCommand(new Intent(intent).putExtra("scrap_data", first), 0, 1);
        service.onStartCommand(new Intent(intent).putExtra("scrap_data", second), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        CcWebView webView = (CcWebView) windows.getViews().stream().filter(v -> v instanceof ScrapWebView).findFirst().get();
        // The web view still shows the first page, so the second start did not take the view while
        // the first scrape was pending.
        assertEquals(first.getUrl(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void standInFailureToastsCodeAndMessage() throws Exception {
        // Empty params make ServerStandIn answer with an error, which the service must toast as
        // code and message joined by " : ".
        scrap(new ScrapData("scrap_api.php", "", "https://shop.example/cart", "shopA", "u1"));

        await(() -> "400 : no page or no data".equals(ShadowToast.getTextOfLatestToast()));
    }
}
