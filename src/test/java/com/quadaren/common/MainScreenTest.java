/*
 * Runs main-screen jobs M2-M7 and their edge cases by driving MainActivity the way its pages and
 * user would. It uses the mbSSS bridge on the controller page, the action codes of
 * WebViewActionHandler, the process page's WebViewClient, button clicks and new intents. start
 * builds a fresh activity for an intent and must come before any helper, since web, url, js,
 * visibility and image all read the current activity. After commands and before checks, tests idle
 * the main looper so posted work has run.
 */
package com.quadaren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.config.ResourceIds;
import app.config.WpsGuideResources;

import com.quadaren.common.module.JsBridge;
import com.quadaren.common.module.WebViewActionHandler;
import com.quadaren.common.presentation.shopping.ShoppingActivity;
import com.quadaren.modagi.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's jobs M2-M7, each run as a page or the user would, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * start sets these and replaces them on each call, so a test that starts again works on the
     * newest activity; controller is kept for newIntent.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private JsBridge bridge;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
        // Taken from the controller page. The process page also exposes an interface under this
        // name, while the shopping mall page exposes none.
        bridge = (JsBridge) shadowOf(web(ResourceIds.webViewControl)).getJavascriptInterface("mbSSS");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView web(int id) {
        return activity.findViewById(id);
    }

    private String url(int id) {
        return shadowOf(web(id)).getLastLoadedUrl();
    }

    private String js(int id) {
        return shadowOf(web(id)).getLastEvaluatedJavascript();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Gives the resource id the button's drawable was created from, so it can be compared with
     * WpsGuideResources ids to tell active icons from plain ones.
     */
    private int image(int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A page in the process page asks to go to url; true when the app took it over. */
    private boolean procNavigates(String url) {
        // Calls shouldOverrideUrlLoading directly, as a page navigation would. The idle lets any
        // dialog or activity start it posts show up before the caller checks.
        boolean handled = shadowOf(web(ResourceIds.webViewProc)).getWebViewClient()
                .shouldOverrideUrlLoading(web(ResourceIds.webViewProc), url);
        idle();
        return handled;
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /** M2: a start intent's customParam reaches the controller URL; a later link replaces its location. */
    @Test
    public void deepLinkReachesController() {
        // customParam is appended to the controller URL exactly as given, JSON braces included.
        start(new Intent().putExtra("customParam", "{\"push\":7}"));
        assertTrue(url(ResourceIds.webViewControl).endsWith("&customParam={\"push\":7}"));

        // A later link does not reload the controller page: its deeplink value is put into a
        // location.replace script run in the live page, and from=mail does not end the replaced
        // URL.
        controller.newIntent(link("modagi://open?deeplink=order_12&from=mail"));
        idle();
        String replace = js(ResourceIds.webViewControl);
        // Inside the script string every slash of the URL is written as backslash-slash.
        assertTrue(replace, replace.startsWith("try{ location.replace(\"https:\\/\\/www.service.example\\/mdg\\/ver\\/apk2_0\\/control\\/controller.php?fromApp=&lang="));
        assertTrue(replace, replace.endsWith("&deeplink=order_12\"); } catch(e){ }"));
        // The splash is shown again after the link arrives.
        assertEquals(View.VISIBLE, visibility(ResourceIds.splash_bg));
    }

    /** M3: the bridge's commands reach the web parts, prefs and strings they name. */
    @Test
    public void bridgeCommandsReachTheirParts() {
        start(new Intent());
        // All commands are issued before a single idle, so every check below sees their combined
        // result.
        bridge.navigateShoppingmall("https://shop.example/item/1");
        bridge.setWPSHeaderTitle("Shop One");
        bridge.runJsInProc("proc();");
        bridge.runJsInControl("control();");
        bridge.showLiveText("hello", "#ffffff", "#000000", 14f);
        bridge.changeUserAgent("ModagiAgent/1");
        bridge.savePref("accountID", "acc-9");
        bridge.saveString("kept");
        idle();

        assertEquals("https://shop.example/item/1", url(ResourceIds.webViewShoppingmall));
        // Pages of other sites in the mall get no bridge, as the trailing comment says.
        assertNull(shadowOf(web(ResourceIds.webViewShoppingmall)).getJavascriptInterface("mbSSS")); // other sites' pages
        // Mall pages may mix secure and plain content in compatibility mode.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web(ResourceIds.webViewShoppingmall).getSettings().getMixedContentMode());
        assertEquals(View.VISIBLE, visibility(ResourceIds.frameShoppingmall));
        // Showing the mall hides the process frame with GONE, not INVISIBLE.
        assertEquals(View.GONE, visibility(ResourceIds.frameProc));
        assertEquals("Shop One", ((TextView) activity.findViewById(ResourceIds.wps_header_title)).getText().toString());
        assertEquals("proc();", js(ResourceIds.webViewProc));
        assertEquals("control();", js(ResourceIds.webViewControl));
        assertEquals("hello", ((TextView) activity.findViewById(ResourceIds.live_text)).getText().toString());
        assertEquals(View.VISIBLE, visibility(ResourceIds.live_text_wrap));
        assertEquals("ModagiAgent/1", web(ResourceIds.webViewShoppingmall).getSettings().getUserAgentString());
        assertEquals(web(ResourceIds.webViewShoppingmall).getTitle(), bridge.getShoppingmallTitle());
        assertEquals("https://shop.example/item/1", bridge.getShoppingmallUrl());
        assertEquals("acc-9", bridge.getPref("accountID"));
        assertEquals("kept", bridge.getString());
        // Unlike the splash's v3.27, the bridge gives the version without the leading v.
        assertEquals("3.27", bridge.getVersion());
        assertEquals("3f2a9c41d07b6e58", bridge.getDeviceKey());

        bridge.showProc();
        bridge.openPaynow("https://pay.example/checkout");
        idle();
        assertEquals(View.VISIBLE, visibility(ResourceIds.frameProc));
        Intent paynow = shadowOf(activity).getNextStartedActivity();
        // Other activities may have been started on the way, so queued intents are skipped until
        // the PaynowActivity one. The pay URL travels in its url extra.
        while (paynow != null && !PaynowActivity.class.getName().equals(paynow.getComponent().getClassName())) {
            paynow = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("https://pay.example/checkout", paynow.getStringExtra("url"));
    }

    /** M4: the dictionary commands insert, look up, query and delete words in parcelio.db. */
    @Test
    public void dictionaryCommandsKeepWords() throws Exception {
        start(new Intent());
        // Two words go in with one JSON array, and OK also means the parcelio.db file now exists.
        assertEquals("OK", bridge.sql_insertWordsWithJSON("[{\"wordID\":1,\"src\":\"en\",\"target\":\"ko\",\"input\":\"apple\",\"output\":\"사과\",\"syncTime\":100},"
                + "{\"wordID\":2,\"src\":\"en\",\"target\":\"ko\",\"input\":\"pear\",\"output\":\"배\",\"syncTime\":300}]"));
        assertTrue(activity.getDatabasePath("parcelio.db").exists());

        assertTrue(bridge.sql_selectWord("en", "ko", "apple").contains("\"output\":\"사과\""));
        // An unknown word gives an empty JSON array, not null or an error.
        assertEquals("[]", bridge.sql_selectWord("en", "ko", "plum"));
        String both = bridge.sql_selectWordsWithJSON("[{\"src\":\"en\",\"target\":\"ko\",\"input\":\"apple\"},{\"src\":\"en\",\"target\":\"ko\",\"input\":\"pear\"}]");
        // Looking up two words in one call returns both results joined with the ||sp|| separator.
        assertTrue(both, both.contains("\"localCount\":2") && both.contains("||sp||") && both.contains("\"input\":\"pear\""));
        // The argument is used as a raw SQL where clause, here matching word 2 by its output.
        assertTrue(bridge.sql_selectWithWhereSql("output = '배'").contains("\"wordID\":2"));
        // Only word 1 comes back: its syncTime 100 is below the limit of 200, while word 2's 300
        // is not.
        assertEquals("[{\"wordID\":1,\"localCount\":3,\"syncTime\":100}]", bridge.sql_selectOldWords(200));

        assertEquals("OK", bridge.sql_deleteWords("[{\"wordID\":1}]"));
        assertEquals("[]", bridge.sql_selectWord("en", "ko", "apple"));
        // Word 2 still holds en/ko pear, so a row with a new wordID for the same input is refused
        // with an ERROR text.
        assertTrue(bridge.sql_insertWordsWithJSON("[{\"wordID\":3,\"src\":\"en\",\"target\":\"ko\",\"input\":\"pear\",\"output\":\"x\",\"syncTime\":1}]").startsWith("ERROR"));
    }

    /** M5: UI action codes and web actions change the views and web parts they name. */
    @Test
    public void actionCodesChangeTheirViews() {
        start(new Intent());
        WebViewActionHandler handler = activity.getLoadingController();
        // Each row holds an action code, a view id and the expected visibility. Rows run in order,
        // so 500 and 700 are posted twice to check both views they touch, and 600 and 701 undo
        // those swaps.
        int[][] shown = {
                {0, ResourceIds.loading, View.VISIBLE}, {1, ResourceIds.loading, View.INVISIBLE},
                {100, ResourceIds.sidemenu, View.VISIBLE}, {101, ResourceIds.sidemenu, View.INVISIBLE},
                {400, ResourceIds.splash_text, View.VISIBLE}, {401, ResourceIds.splash_text, View.INVISIBLE},
                {300, ResourceIds.webViewGuide, View.VISIBLE}, {301, ResourceIds.webViewGuide, View.INVISIBLE},
                {500, ResourceIds.frameShoppingmall, View.VISIBLE}, {500, ResourceIds.frameProc, View.GONE},
                {600, ResourceIds.frameShoppingmall, View.GONE}, {600, ResourceIds.frameProc, View.VISIBLE},
                {700, ResourceIds.webView0, View.VISIBLE}, {700, ResourceIds.frameProc, View.INVISIBLE},
                {701, ResourceIds.webView0, View.INVISIBLE}, {701, ResourceIds.frameProc, View.VISIBLE},
        };
        for (int[] row : shown) {
            handler.postUiAction(row[0]);
            idle();
            // The code goes into the failure message so a failing row can be found.
            assertEquals("code " + row[0], row[2], visibility(row[1]));
        }
        // Live text is shown first so that code 201 hiding it can be observed.
        bridge.showLiveText("hi", "#000000", "#ffffff", 12f);
        idle();
        handler.postUiAction(201);
        idle();
        assertEquals(View.INVISIBLE, visibility(ResourceIds.live_text_wrap));

        // These codes are posted together and run on one idle, so the checks below look at their
        // combined effects on the side menu, mall, process page, header, guide and popup.
        handler.postUiAction(104);
        handler.postUiAction(501);
        handler.postUiAction(502);
        handler.postUiAction(601);
        handler.actionOnUiThread(508, 3, "Title");
        handler.actionOnUiThread(801, 5, "hide();");
        handler.actionOnUiThread(802, 4, "file:///android_asset/exception.html?status=retry_close");
        handler.actionOnUiThread(800, 1, "https://www.service.example/menu2");
        idle();
        assertEquals(1, shadowOf(web(ResourceIds.webViewSideMenu)).getReloadInvocations());
        assertTrue(shadowOf(web(ResourceIds.webViewShoppingmall)).wasClearHistoryCalled());
        assertTrue(shadowOf(web(ResourceIds.webViewShoppingmall)).wasClearCacheCalled());
        assertTrue(shadowOf(web(ResourceIds.webViewProc)).wasClearHistoryCalled());
        assertEquals("Title", ((TextView) activity.findViewById(ResourceIds.wps_header_title)).getText().toString());
        assertEquals("hide();", js(ResourceIds.webViewGuide));
        assertEquals("file:///android_asset/exception.html?status=retry_close", url(ResourceIds.webView0));
        assertEquals("https://www.service.example/menu2", url(ResourceIds.webViewSideMenu));

        // Code 503 blanks the mall by loading about:blank.
        handler.postUiAction(503);
        idle();
        assertEquals("about:blank", url(ResourceIds.webViewShoppingmall));
    }

    /** M6: malltail set_store then get_store calls buyxing_store in the process page; other malltail links open the shop. */
    @Test
    public void mallSchemesStoreAndOpenShop() {
        start(new Intent());
        // set_store keeps b under key a, and get_store hands it back by running buyxing_store in
        // the process page. Both return true, so the WebView never loads these links itself.
        assertTrue(procNavigates("malltail://x/set_store?key=a&value=b"));
        assertTrue(procNavigates("malltail://x/get_store?key=a"));
        assertEquals("buyxing_store('a', 'b')", js(ResourceIds.webViewProc));

        // Any other malltail link starts ShoppingActivity, which receives the whole link, still
        // percent-encoded, in its scheme extra.
        assertTrue(procNavigates("malltail://shop?url=https%3A%2F%2Fshop.example%2F"));
        Intent shop = shadowOf(activity).getNextStartedActivity();
        while (shop != null && !ShoppingActivity.class.getName().equals(shop.getComponent().getClassName())) {
            shop = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("malltail://shop?url=https%3A%2F%2Fshop.example%2F", shop.getStringExtra("scheme"));
    }

    /** M7: footer tabs run their controller script and swap icons; header buttons act on the shopping mall. */
    @Test
    public void shoppingMallChromeActsOnParts() {
        start(new Intent());
        bridge.navigateShoppingmall("https://shop.example/a");
        idle();
        // The cart click runs the cart script in the controller page and switches the cart icon to
        // its active form.
        activity.findViewById(ResourceIds.wps_cart_button).performClick();
        idle();
        assertEquals("try{ f.util.goShoppingmallCart(); } catch(e){ }", js(ResourceIds.webViewControl));
        assertEquals(WpsGuideResources.wps_footer_cart_active, image(ResourceIds.wps_cart_button));
        activity.findViewById(ResourceIds.wps_home_button).performClick();
        idle();
        assertEquals("try{ f.util.goShoppingmallHome(); } catch(e){ }", js(ResourceIds.webViewControl));
        // The home click puts the cart icon back to its plain form and makes the home icon active.
        assertEquals(WpsGuideResources.wps_footer_cart, image(ResourceIds.wps_cart_button));
        assertEquals(WpsGuideResources.wps_footer_home_active, image(ResourceIds.wps_home_button));
        activity.findViewById(ResourceIds.wps_guide_button).performClick();
        idle();
        assertEquals("try{ f.util.clickWPSFooterGuide(); } catch(e){ }", js(ResourceIds.webViewControl));

        WebView shop = web(ResourceIds.webViewShoppingmall);
        shadowOf(shop).pushEntryToHistory("https://shop.example/a");
        shadowOf(shop).pushEntryToHistory("https://shop.example/b");
        // Two history entries plus onPageFinished let the header refresh: the back icon becomes
        // active and the current store is the page's host.
        shadowOf(shop).getWebViewClient().onPageFinished(shop, "https://shop.example/b");
        idle();
        assertEquals(WpsGuideResources.wps_header_back_active, image(ResourceIds.wps_back_button));
        assertEquals("shop.example", bridge.getCurrentStore());
        activity.findViewById(ResourceIds.wps_back_button).performClick();
        activity.findViewById(ResourceIds.wps_foawrd_button).performClick();
        // Back and forward each act once on the mall; close hides the mall and shows the process
        // frame again.
        activity.findViewById(ResourceIds.wps_close_button).performClick();
        idle();
        assertEquals(1, shadowOf(shop).getGoBackInvocations());
        assertEquals(1, shadowOf(shop).getGoForwardInvocations());
        assertEquals(View.GONE, visibility(ResourceIds.frameShoppingmall));
        assertEquals(View.VISIBLE, visibility(ResourceIds.frameProc));
    }

    /** Deep-link forms: a plain query string is appended, an empty deeplink stays empty, customParam wins over the data URI, a link-less new intent leaves the controller alone. */
    @Test
    public void deepLinkForms() {
        start(link("modagi://open?tab=cart&id=5"));
        // Without deeplink or customParam, the link's whole query tab=cart&id=5 follows the &s=
        // number in the controller URL.
        assertTrue(url(ResourceIds.webViewControl), url(ResourceIds.webViewControl).matches(".*&s=\\d+&tab=cart&id=5"));

        // An empty deeplink is passed on as an empty pair rather than dropped.
        start(link("modagi://open?deeplink="));
        assertTrue(url(ResourceIds.webViewControl).endsWith("&deeplink="));

        // When a customParam extra is present, it is appended and the link's deeplink is not.
        start(link("modagi://open?deeplink=ignored").putExtra("customParam", "c1"));
        assertTrue(url(ResourceIds.webViewControl).endsWith("&customParam=c1"));

        controller.newIntent(link("modagi://open"));
        idle();
        // The controller page's first load used loadUrl, so a null last script shows the
        // query-less link ran nothing in it.
        assertNull(js(ResourceIds.webViewControl));
    }

    /** Other schemes in the process page: a handling app starts; without one, the ISP or card dialog shows, or the market opens. */
    @Test
    public void otherSchemesOpenAppDialogOrMarket() {
        start(new Intent());
        ResolveInfo kakao = new ResolveInfo();
        kakao.activityInfo = new ActivityInfo();
        kakao.activityInfo.packageName = "com.kakao.talk";
        kakao.activityInfo.name = "com.kakao.talk.Pay";
        // Registering a resolve entry for exactly this intent makes the package manager report an
        // app that handles the link.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(link("kakaotalk://pay?id=1"), kakao);
        // Intents queued during start are cleared so the next started activity must come from this
        // link.
        shadowOf(activity).clearNextStartedActivities();
        assertTrue(procNavigates("kakaotalk://pay?id=1"));
        assertEquals("kakaotalk://pay?id=1", shadowOf(activity).getNextStartedActivity().getDataString());

        // With no app for the ISP link, the call returns false and shows a dialog whose message
        // names ISP.
        assertFalse(procNavigates("ispmobile://pay?x=1"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("ISP"));
        // A card-company link with no app also returns false and shows its own dialog.
        assertFalse(procNavigates("kb-acp://pay?x=1"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("카드사"));

        // An intent: link whose package is not installed opens a market search for that package
        // name.
        assertTrue(procNavigates("intent://pay#Intent;scheme=paysome;package=com.pay.some;end"));
        assertEquals("market://search?q=com.pay.some", shadowOf(activity).getNextStartedActivity().getDataString());

        // An ordinary https link returns false and ends up as the process page's last loaded URL.
        assertFalse(procNavigates("https://www.service.example/mdg/next.php"));
        assertEquals("https://www.service.example/mdg/next.php", url(ResourceIds.webViewProc));
    }

    /** Empty or unknown bridge arguments: no navigation, no toggle, "!none!" for a missing pref, an error text for bad JSON. */
    @Test
    public void emptyBridgeArguments() {
        start(new Intent());
        // Saved so the test can show the empty navigateProc loaded nothing.
        String procUrl = url(ResourceIds.webViewProc);
        bridge.navigateProc("");
        bridge.setGuideVisibility("guide", "");
        bridge.blockBackKeyProc("");
        idle();
        assertEquals(procUrl, url(ResourceIds.webViewProc));
        // An empty value leaves the guide INVISIBLE instead of toggling it.
        assertEquals(View.INVISIBLE, visibility(ResourceIds.webViewGuide));
        // A missing preference reads as the text !none!, not null.
        assertEquals("!none!", bridge.getPref(""));
        // Empty text is not JSON, so the insert answers with an ERROR catch text instead of
        // throwing.
        assertTrue(bridge.sql_insertWordsWithJSON("").startsWith("ERROR catch"));
        assertTrue(procNavigates("malltail://x/get_store?key=never_set"));
        // A key that was never stored comes back as an empty string in the buyxing_store call.
        assertEquals("buyxing_store('never_set', '')", js(ResourceIds.webViewProc));
    }
}
