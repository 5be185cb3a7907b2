package com.quadaren.common.presentation.shopping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quadaren.common.domain.entity.BuyUrlEntity;
import com.quadaren.common.domain.entity.ScriptEntity;
import com.quadaren.common.domain.entity.UrlPatternScriptEntity;
import com.quadaren.common.presentation.child.ChildActivity;
import com.quadaren.modagi.Host;
import com.quadaren.modagi.R;
import com.zendelio.module.architecture.rx.observable.CcActivityResult;
import com.zendelio.module.common.permission.CcPermissionActivity;
import com.zendelio.module.common.utils.CcFileUtils;
import com.zendelio.module.webview.CcWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.script.PageLookup;
import app.script.ScriptPageLookup;
import standin.ServerStandIn;

/** The shopping screen's jobs S1-S7, started as the app starts it (the manifest's Application), with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingActivityTest {
    private static final String SHOP_URL = "https://shop.example/item?id=1";

    @Before
    public void startServer() throws Exception {
        Host.prepare();
        ServerStandIn.start();
    }

    @After
    public void stopServer() {
        ServerStandIn.stop();
    }

    /**
     * These are set by open; every test calls open first, and the helpers rely on that.
     */
    private ActivityController<ShoppingActivity> controller;
    private ShoppingActivity activity;
    private CcWebView webView;

    /** Opens the screen as WebTab does for a malltail:// link, and waits for the script API's answer. */
    private void open(String query) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingActivity.class)
                .putExtra("scheme", "malltail://?url=" + Uri.encode(SHOP_URL) + "&shop=shopA&user_id=u1" + query);
        controller = Robolectric.buildActivity(ShoppingActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
        // The script API call runs off the main thread; a stored request entry shows the server
        // has received it.
        await(() -> !ServerStandIn.stored("request").isEmpty());
        Thread.sleep(300); // the answer's way back to the main thread
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the app's network calls run on other threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds. Unlike ScrapServiceTest's version this
        // one does not assert: a condition that never holds leaves the failure to the test's next
        // assertion. The extra drain afterwards runs anything posted during the last round.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads a page as WebView would: its client hears the start and the finish. */
    private void loadPage(String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Start comes before finish, matching the order the access log test expects its two
        // entries in.
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A link the page follows; true when the app takes it. */
    private boolean follow(String url) {
        boolean taken = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    /** The toolbar grid's item at position of page, bound and clicked as the user taps it. */
    private void tapToolbarItem(int page, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // instantiateItem builds the page's grid outside any layout pass, so one holder is created
        // and bound by hand for the wanted position before the click.
        RecyclerView grid = (RecyclerView) pager.getAdapter().instantiateItem(pager, page);
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The child browser's intent, which the app hands to the CcActivityResult relay to start for a result. */
    private Intent childStarted() {
        Intent intent = started();
        // The app starts the CcActivityResult relay, not ChildActivity; the real target travels in
        // the component extra.
        assertEquals(ChildActivity.class.getName(),
                ((ComponentName) intent.getParcelableExtra(CcActivityResult.EXTRA_PARCELABLE_COMPONENT)).getClassName());
        return intent;
    }

    private Intent started() {
        // This reads from the application's shadow, so starts made by any activity are seen; it
        // returns null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the permission screen the app asked for, as the system would. */
    private CcPermissionActivity permissionScreen() {
        Intent intent = started();
        assertEquals(CcPermissionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CcPermissionActivity.class, intent).setup().get();
    }

    private void tapLatestDialogItem(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- S1 ----

    @Test
    public void malltailSchemeLoadsTheShopUrl() throws Exception {
        open("");
        assertEquals(SHOP_URL, shadowOf(webView).getLastLoadedUrl());
        ImageView loading = activity.findViewById(R.id.buy_loading_img);
        assertEquals(79, ((AnimationDrawable) loading.getDrawable()).getNumberOfFrames());
    }

    // ---- S2 ----

    @Test
    public void pageScriptsForTheUserAgentRunOnPageFinish_andDhMenuButtonInjectsItsScript() throws Exception {
        // Only this test passes dh=true, the flag under which the dh menu is expected.
        open("&dh=true");
        loadPage(SHOP_URL);

        // The page's script for this user agent is evaluated when the page finishes.
        assertEquals("document.body.classList.add('buyxing')", shadowOf(webView).getLastEvaluatedJavascript());

        ViewGroup dhMenu = activity.findViewById(R.id.buying_btn_layout);
        // The menu fills asynchronously, so the test waits for its first child.
        await(() -> dhMenu.getChildCount() > 0);
        TextView button = (TextView) dhMenu.getChildAt(0).findViewById(R.id.dh_menu_script);
        assertEquals("배송신청서 작성", button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button runs its script through a javascript: URL rather than evaluateJavascript, so
        // it shows up as the last loaded URL.
        assertEquals("javascript:window.buyxingOrder && buyxingOrder()", shadowOf(webView).getLastLoadedUrl());
    }

    // ---- S3 ----

    @Test
    public void toolbarGridOpensSubWebViewAndChildWindowOnTwoPages() throws Exception {
        open("");
        ViewPager pager = activity.findViewById(R.id.pager);
        // Two grid pages, the second holding 6 items.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(6, ((RecyclerView) pager.getAdapter().instantiateItem(pager, 1)).getAdapter().getItemCount());

        // Page 0, position 0 opens in the in-screen sub web view and sets its title.
        tapToolbarItem(0, 0);
        assertEquals("https://m2.store.example/my_address/new_index",
                shadowOf((WebView) activity.findViewById(R.id.sub_webview)).getLastLoadedUrl());
        assertEquals("나의 해외주소", ((TextView) activity.findViewById(R.id.sub_title)).getText().toString());

        // Page 0, position 6 opens in the child window instead, through the relay.
        tapToolbarItem(0, 6);
        Intent child = childStarted();
        assertTrue(child.getStringExtra("url").startsWith("https://m2.store.example/"));
    }

    // ---- S4 ----

    @Test
    public void bookmarkDialogPostsNameAndUrlAndToasts() throws Exception {
        open("");
        activity.findViewById(R.id.btn_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's URL field is prefilled with the current page.
        assertEquals(SHOP_URL, ((EditText) dialog.findViewById(R.id.url)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "등록되었습니다".equals(ShadowToast.getTextOfLatestToast()));

        // The stored bookmark carries user and shop taken from the scheme's user_id and shop.
        Map<String, String> bookmark = ServerStandIn.stored("bookmark").get(0);
        assertEquals("add", bookmark.get("type"));
        assertEquals("u1", bookmark.get("user_id"));
        assertEquals("shopA", bookmark.get("shop"));
        assertEquals(SHOP_URL, bookmark.get("url"));
        assertEquals("등록되었습니다", ShadowToast.getTextOfLatestToast());
    }

    // ---- S5 ----

    @Test
    public void shareChooserCarriesTheBridgeLink_outbrowserAndCopytextCommands() throws Exception {
        open("");
        activity.findViewById(R.id.btn_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser wrapping a send intent whose text is the bridge link,
        // with the page URL encoded as its url parameter.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://post.shop.example/app/share_link_bridge.php?url=" + Uri.encode(SHOP_URL),
                send.getStringExtra(Intent.EXTRA_TEXT));

        // outbrowser hands the decoded URL to an ACTION_VIEW intent for another app.
        assertTrue(follow("malltail://?outbrowser=" + Uri.encode("https://outside.example/a")));
        Intent outside = started();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://outside.example/a", outside.getDataString());

        // copytext puts the decoded text on the clipboard and toasts.
        assertTrue(follow("malltail://?copytext=" + Uri.encode("CODE 12")));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE 12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("클립보드에 저장되었습니다", ShadowToast.getTextOfLatestToast());

        // A bare percent sign is kept as it stands; a link no app opens is left alone.
        assertTrue(follow("malltail://?copytext=50%"));
        assertEquals("50%", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(follow("malltail://?outbrowser=" + Uri.encode("https://outside.example/a?rate=50%")));
        assertEquals("https://outside.example/a?rate=50%", started().getDataString());
        // With checkActivities(true), startActivity throws when no activity resolves the intent.
        // follow still returns true here, so the failure is handled without an exception escaping.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(follow("malltail://?outbrowser=" + Uri.encode("noapp://x")));
    }

    // ---- S6 ----

    @Test
    public void captureSavesTheVisibleScreenAsJpegUnderTheCaptureFolder() throws Exception {
        open("");
        // Granted up front, so the permission screen finds storage already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Page 1, position 1 is the capture item.
        tapToolbarItem(1, 1);
        permissionScreen();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 of the dialog that follows is the choice expected to save the visible screen.
        tapLatestDialogItem(0);

        File[] files = CcFileUtils.getPackageDirectory("capture").listFiles();
        assertEquals(1, files.length);
        // The name is screen_ followed by exactly 14 digits and .jpg.
        assertTrue(files[0].getName().matches("screen_\\d{14}\\.jpg"));
        byte[] head = Arrays.copyOf(Files.readAllBytes(files[0].toPath()), 2);
        // FF D8 is the JPEG start-of-image marker, so the content is JPEG, not just named .jpg.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        assertEquals("저장위치 : " + files[0].getPath(), ShadowToast.getTextOfLatestToast());
    }

    // ---- S7 ----

    @Test
    public void accessLogOfPageStartAndFinishIsPostedWhenTheScreenCloses() throws Exception {
        open("");
        loadPage(SHOP_URL);
        // The log is posted only as the screen goes away, so the activity is taken through pause,
        // stop and destroy.
        controller.pause().stop().destroy();
        await(() -> !ServerStandIn.stored("access_log").isEmpty());

        List<Map<String, String>> log = ServerStandIn.stored("access_log");
        // One entry per loadPage callback, in call order.
        assertEquals(2, log.size());
        assertEquals("start", log.get(0).get("event"));
        assertEquals("finish", log.get(1).get("event"));
        assertEquals("u1", log.get(1).get("userId"));
        assertEquals(SHOP_URL, log.get(1).get("url"));
    }

    // ---- the rules these rest on ----

    @Test
    public void scriptLookupMatchesByStartEndInAndRegex() {
        ScriptEntity entity = new ScriptEntity();
        // start, end and in are prefix, suffix and substring tests; regex is a pattern search, not
        // a whole-string match; the type other matches nothing.
        entity.setList(Arrays.asList(
                new UrlPatternScriptEntity("https://a.example/", "start", Arrays.asList("s")),
                new UrlPatternScriptEntity(".html", "end", Arrays.asList("e")),
                new UrlPatternScriptEntity("/cart", "in", Arrays.asList("i")),
                new UrlPatternScriptEntity("id=\\d+$", "regex", Arrays.asList("r")),
                new UrlPatternScriptEntity("a.example", "other", Arrays.asList("x"))));
        entity.setBuyurl(Arrays.asList(new BuyUrlEntity("/cart", "in")));
        PageLookup lookup = new ScriptPageLookup(entity);

        assertEquals(Arrays.asList("s", "i", "r"), lookup.get("https://a.example/cart?id=7").getScripts());
        assertEquals(Arrays.asList("e"), lookup.get("http://b.example/x.html").getScripts());
        // buyurl rules use the same matching: /cart as in marks the cart page but not home.
        assertTrue(lookup.get("https://a.example/cart").isBuyUrl());
        assertFalse(lookup.get("https://a.example/home").isBuyUrl());
        // A URL matching no pattern gives an empty list rather than null.
        assertEquals(Arrays.asList(), lookup.get("null").getScripts());
    }

    @Test
    public void malltailCommandsOpenTheChildBrowser_otherLinksLoadInPage() throws Exception {
        open("");
        assertTrue(follow("malltail://?inbrowser=" + Uri.encode("https://in.example/") + "&navigation=true"));
        Intent in = childStarted();
        assertEquals("https://in.example/", in.getStringExtra("url"));
        // inbrowser passes its navigation=true on to the child.
        assertTrue(in.getBooleanExtra("navigation", false));

        assertTrue(follow("malltail://?paybrowser=" + Uri.encode("https://pay.example/")));
        Intent pay = childStarted();
        assertEquals("https://pay.example/", pay.getStringExtra("url"));
        // The default of true shows that paybrowser sets navigation to false explicitly.
        assertFalse(pay.getBooleanExtra("navigation", true));

        // Plain links are not taken, and nothing is started.
        assertFalse(follow("https://shop.example/next"));
        assertNull(started());
    }

    @Test
    public void refusedBookmarkShowsNoToast() throws Exception {
        open("");
        for (int i = 0; i < 2; i++) {
            // Toasts are reset at the start of each round, so the null check after the loop sees
            // only the second, refused attempt.
            ShadowToast.reset();
            activity.findViewById(R.id.btn_bookmark).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            int stored = i;
            // Waits until one more bookmark request than the round index is recorded, then sleeps
            // to give the reply time to reach the main thread.
            await(() -> ServerStandIn.stored("request").stream().filter(r -> r.toString().contains("bookmark")).count() > stored);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the first attempt was stored; the second was refused.
        assertEquals(1, ServerStandIn.stored("bookmark").size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedStoragePermissionShowsNoCaptureDialogAndAsksOnce() throws Exception {
        open("");
        tapToolbarItem(1, 1);
        CcPermissionActivity screen = permissionScreen();
        // The permission screen reports denial, and the dialog that follows is dismissed with its
        // negative button.
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        for (Intent next = started(); next != null; next = started()) // the system's permission dialog, no second permission screen
            assertFalse(next.toString(), next.getComponent() != null
                    && CcPermissionActivity.class.getName().equals(next.getComponent().getClassName()));
        // No capture dialog is left showing, and no file was written.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, CcFileUtils.getPackageDirectory("capture").listFiles().length);
    }
}
