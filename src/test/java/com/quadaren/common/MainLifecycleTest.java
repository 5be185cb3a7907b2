/*
 * Drives the main screen's back-key, network, version, pay, console-log and focus jobs with
 * Robolectric, each against a ServerStandIn that setUp starts fresh and tearDown stops. Each test
 * starts MainActivity and then polls with await, which runs main-looper work until a condition
 * holds, because several results appear only after waiting in real time. Before every test,
 * reflection resets MainActivity's static back-press times, focus state and pause time. After
 * every test, the standin.* system properties a test may set are cleared. hasRequest reads the
 * requests ServerStandIn has stored to prove which endpoints were called.
 */
package com.quadaren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ImageView;

import app.config.ResourceIds;

import com.quadaren.common.module.JsBridge;
import com.quadaren.modagi.Host;
import com.quadaren.modagi.R;

import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import session.SessionTracker;
import standin.ServerStandIn;

/** Jobs M8-M13 of the main screen, from the start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainLifecycleTest {
    /**
     * Suffixes of the standin.* system properties a test may set. System properties are JVM-wide,
     * so tearDown clears each one to keep it from carrying into later tests.
     */
    private static final String[] SETTINGS = {"maintenance", "banner", "koapp.YOUR_KOAPP_APP_ID.mver"};

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // Statics outlive one activity, so the back-press clock, last focus state and last pause
        // time are zeroed first. A leftover pause time could send a focus test down the
        // over-an-hour path.
        resetPresses();
        setStatic("lastFocusState", false);
        setStatic("lastPauseTime", 0L);
        ServerStandIn.start();
        // Stored requests and log reports are emptied so that hasRequest and the log-size check
        // see only what this test caused.
        ServerStandIn.stored("request").clear();
        ServerStandIn.stored("log").clear();
    }

    @After
    public void tearDown() {
        ServerStandIn.stop();
        for (String key : SETTINGS) System.clearProperty("standin." + key);
    }

    /**
     * Writes a static field of MainActivity by reflection. The null target works only because
     * every name passed is a static field; a wrong name throws NoSuchFieldException out of the
     * test.
     */
    private static void setStatic(String name, Object value) throws Exception {
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A third back press within two seconds ends the process (System.exit); each test starts afresh. */
    private static void resetPresses() throws Exception {
        setStatic("firstBackPressTime", 0L);
        setStatic("secondBackPressTime", 0L);
    }

    /**
     * Waits up to 20000 ms. Each round runs queued main-looper work, checks the condition, then
     * sleeps 50 ms, so roughly 400 rounds fit before it fails with an AssertionError naming what
     * it waited for.
     */
    private static void await(String what, BooleanSupplier condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * setup() takes the activity through create, start and resume until it is visible; the idle
     * then runs what that posted to the main looper.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The object the process page exposes to JavaScript as mbSSS, so tests can call its commands
     * as a page would.
     */
    private static JsBridge bridge(MainActivity activity) {
        return (JsBridge) shadowOf((WebView) activity.findViewById(ResourceIds.webViewProc)).getJavascriptInterface("mbSSS");
    }

    private static WebView web(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Reads the private finishDialog field by reflection. It is null until the exit banner has
     * arrived, which the M8 tests wait for and the no-banner test checks.
     */
    private static Object finishDialog(MainActivity activity) {
        try {
            java.lang.reflect.Field field = MainActivity.class.getDeclaredField("finishDialog");
            field.setAccessible(true);
            return field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * True when any stored request's host joined with its path contains the fragment, so part of a
     * path such as a file name is enough.
     */
    private static boolean hasRequest(String path) {
        for (Map<String, String> request : ServerStandIn.stored("request")) {
            if ((request.get("host") + request.get("path")).contains(path)) return true;
        }
        return false;
    }

    /** M8: back on the process page's first page shows the exit dialog with the server's banner; cancel keeps the app. */
    @Test
    public void backOnFirstPageShowsExitDialogWithBanner() throws Exception {
        MainActivity activity = start();
        await("the exit banner", () -> finishDialog(activity) != null);
        assertTrue(hasRequest("close_popup_banner.php"));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("앱을 종료하시겠습니까?", shadowOf(dialog).getMessage().toString());
        ImageView banner = (ImageView) shadowOf(dialog).getView();
        // The banner image arrives later, so the test waits until the view has a drawable and a
        // laid-out height before clicking it.
        await("the banner image", () -> banner.getDrawable() != null && banner.getHeight() > 0);
        assertTrue(hasRequest("www.service.example/mdg/img/"));
        assertTrue(shadowOf(dialog).isCancelable());
        // Clicking the banner starts another activity on the guide URL, read back as the next
        // started intent.
        shadowOf(dialog).getView().performClick();
        assertEquals("https://www.service.example/mdg/v4/guide/guide.php?fromApp=", shadowOf(activity).getNextStartedActivity().getDataString());

        // The negative button only dismisses the dialog; the activity must not be finishing
        // afterwards.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /** M8 rules: each visible part takes the back key its own way; one press acts once. */
    @Test
    public void backKeyActsOnTheVisiblePart() throws Exception {
        MainActivity activity = start();
        await("the exit banner", () -> finishDialog(activity) != null);
        WebView proc = web(activity, ResourceIds.webViewProc);
        WebView shop = web(activity, ResourceIds.webViewShoppingmall);

        // Process page with history: the page's own back button is clicked, unless the page blocks it.
        shadowOf(proc).pushEntryToHistory("https://www.service.example/mdg/p1.html");
        // Two history entries make the process page able to go back, so the press runs the header
        // back-button script instead of the exit path.
        shadowOf(proc).pushEntryToHistory("https://www.service.example/mdg/p2.html");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("try{ $('header .back').trigger('click')} catch(e){ }", shadowOf(proc).getLastEvaluatedJavascript());
        bridge(activity).blockBackKeyProc("true");
        // After blockBackKeyProc("true") a press must evaluate nothing. The marker script x is
        // evaluated first, so finding x still last proves the press ran no script.
        proc.evaluateJavascript("x", null);
        // Press times are zeroed between presses so the presses in this test never add up to the
        // exit sequence.
        resetPresses();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x", shadowOf(proc).getLastEvaluatedJavascript());

        // Shopping mall in front: one press goes one page back; with no history left, the process page goes home.
        activity.findViewById(ResourceIds.frameProc).setVisibility(View.INVISIBLE);
        activity.findViewById(ResourceIds.frameShoppingmall).setVisibility(View.VISIBLE);
        // Three entries leave the mall on c with two steps of history behind it.
        shadowOf(shop).pushEntryToHistory("https://m2.store.example/a");
        shadowOf(shop).pushEntryToHistory("https://m2.store.example/b");
        shadowOf(shop).pushEntryToHistory("https://m2.store.example/c");
        resetPresses();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(shop).getGoBackInvocations());
        // The press moved the mall from c to b. This direct goBack moves it to a and is the second
        // counted invocation, which leaves no history.
        shop.goBack();
        // about:blank marks the process page, so the later prefix check proves a fresh load
        // happened.
        proc.loadUrl("about:blank");
        resetPresses();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still 2: with no mall history the press does not call goBack but sends the
        // process page to its start URL.
        assertEquals(2, shadowOf(shop).getGoBackInvocations());
        assertTrue(shadowOf(proc).getLastLoadedUrl().startsWith("https://www.service.example/mdg/ver/apk2_0/static/void.html?fromApp="));
        assertFalse(activity.isFinishing());
    }

    /** M8 rules: with no exit banner the second press warns (a third would exit). */
    @Test
    public void backWithoutBannerWarnsBeforeExit() throws Exception {
        // With the banner answer turned off, no finishDialog should ever be created.
        System.setProperty("standin.banner", "off");
        MainActivity activity = start();
        await("the banner answer", () -> hasRequest("close_popup_banner.php"));
        // The short sleep and idle give the banner answer time to be handled, so a null
        // finishDialog means no banner rather than a late one.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, finishDialog(activity));

        activity.onBackPressed();
        // The first press is silent and the second shows the warning. The test stops there because
        // a third press would end the process.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertEquals("뒤로 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** M9: a maintenance answer loads the exception page into the popup; retry from the page clears it. */
    @Test
    public void networkCheckShowsExceptionPageAndRetries() throws Exception {
        System.setProperty("standin.maintenance", "true");
        MainActivity activity = start();
        WebView popup = web(activity, ResourceIds.webView0);
        // The window is given focus so the network check runs and meets the maintenance answer.
        activity.onWindowFocusChanged(true);
        await("the exception page", () -> "file:///android_asset/exception.html?status=retry_close".equals(shadowOf(popup).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertTrue(hasRequest("www.service.example/mdg/exception.php"));

        // The flag is cleared before the retry so the next check no longer sees maintenance.
        System.clearProperty("standin.maintenance");
        bridge(activity).networkExceptorRetry();
        await("the popup to close", () -> popup.getVisibility() != View.VISIBLE);
        // After a successful retry the controller page is reloaded and the process frame is shown
        // again.
        assertEquals("location.reload();", shadowOf(web(activity, ResourceIds.webViewControl)).getLastEvaluatedJavascript());
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.frameProc).getVisibility());
    }

    /** M10: a minimum version above the installed one makes the app send the user to update and close. */
    @Test
    public void versionCheckAsksForUpdateWhenBelowMinimum() throws Exception {
        // A minimum of 9.0 is above the installed 3.27 that getVersion reports, so the activity
        // must finish.
        System.setProperty("standin.koapp.YOUR_KOAPP_APP_ID.mver", "9.0");
        MainActivity activity = start();
        await("the version check", activity::isFinishing);
        assertTrue(hasRequest("status.html"));
    }

    /** M11: openPaynow starts the pay screen on the URL; closePaynow closes it. */
    @Test
    public void paynowOpensAndCloses() throws Exception {
        MainActivity activity = start();
        bridge(activity).openPaynow("https://pay.service.example/pay?id=7");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaynowActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records a started intent, so the pay screen is built by hand from that
        // same intent.
        PaynowActivity paynow = Robolectric.buildActivity(PaynowActivity.class, intent).setup().get();
        assertEquals("https://pay.service.example/pay?id=7", shadowOf((WebView) paynow.findViewById(R.id.webViewPaynow)).getLastLoadedUrl());

        // closePaynow goes through the main screen's bridge, yet the separately built pay screen
        // is the one that must finish.
        bridge(activity).closePaynow();
        assertTrue(paynow.isFinishing());
    }

    /** M12: a page's ERROR console message reaches the log API; other levels are not sent. */
    @Test
    public void consoleErrorIsReportedToTheLogApi() throws Exception {
        MainActivity activity = start();
        WebView proc = web(activity, ResourceIds.webViewProc);
        // A LOG-level message comes first so the test can show it is not reported.
        shadowOf(proc).getWebChromeClient().onConsoleMessage(new ConsoleMessage("just a log", "https://www.service.example/a.js", 1, ConsoleMessage.MessageLevel.LOG));
        shadowOf(proc).getWebChromeClient().onConsoleMessage(new ConsoleMessage("TypeError: f is undefined", "https://www.service.example/a.js", 12, ConsoleMessage.MessageLevel.ERROR));
        await("the log report", () -> !ServerStandIn.stored("log").isEmpty());
        // Once the first report arrives, a short wait lets any extra report land, so a size of 1
        // shows the LOG message was not sent.
        Thread.sleep(300);
        assertEquals(1, ServerStandIn.stored("log").size());
        Map<String, String> report = ServerStandIn.stored("log").get(0);
        assertEquals("ERROR : TypeError: f is undefined", report.get("message"));
        assertEquals("WPP", report.get("tabTag"));
        assertEquals("3f2a9c41d07b6e58", report.get("androidId"));
        assertEquals("https://www.service.example/a.js", report.get("sourceId"));
    }

    /** M13: focus with the app in front resumes the session; leaving it pauses the session and tells the page. */
    @Test
    public void sessionFollowsFocus() throws Exception {
        MainActivity activity = start();
        // Baseline count, so the check below asks for exactly one new session.
        int sessions = SessionTracker.getSessionCount();
        activity.onWindowFocusChanged(true);
        assertTrue(SessionTracker.isActive());
        assertEquals(sessions + 1, SessionTracker.getSessionCount());

        // Emptying the process list that ActivityManager reports leaves the app absent from
        // running processes when focus is lost, which is the leaving case.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.emptyList());
        activity.onWindowFocusChanged(false);
        assertFalse(SessionTracker.isActive());
        assertEquals("try{ callback_on_pause(); } catch(e){ }", shadowOf(web(activity, ResourceIds.webViewControl)).getLastEvaluatedJavascript());
    }

    /** M13 rule: back after more than an hour away, the controller page is reloaded instead of resuming the session. */
    @Test
    public void focusAfterAnHourAwayReloadsInstead() throws Exception {
        MainActivity activity = start();
        // 3601000 ms puts the pause one hour and one second in the past, just beyond 3600000 ms.
        setStatic("lastPauseTime", System.currentTimeMillis() - 3601000L);
        int sessions = SessionTracker.getSessionCount();
        activity.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // An unchanged count shows the session was not resumed.
        assertEquals(sessions, SessionTracker.getSessionCount());
        String script = shadowOf(web(activity, ResourceIds.webViewControl)).getLastEvaluatedJavascript();
        // The script carries the controller URL with each slash written as backslash-slash, so the
        // check looks for that form.
        assertTrue(script.startsWith("try{ location.replace(") && script.contains("control\\/controller.php?fromApp="));
    }
}
