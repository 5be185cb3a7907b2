/*
 * Hosts the app's web views and routes lifecycle, focus, back-key and deep-link events to them,
 * keeping shared state (the activity instance, web view manager, loading controller, pause time,
 * focus state and back-press times) in static fields. onCreate builds these objects, sets the
 * splash image and fetches exit-dialog settings in the background. Regaining focus either reloads
 * the controller page after a long pause or starts a network check whose result reloads pages or
 * shows a local error page. Back presses go through checkBackAction, then the exit dialog or a
 * press-count exit.
 */
package com.quadaren.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendelio.module.common.CcKoapp;
import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.utils.CcAppUtils;
import com.facebook.CallbackManager;
import com.quadaren.common.module.FirebaseMessageHandler;
import com.quadaren.common.module.JsBridge;
import com.quadaren.common.module.NetworkExceptor;
import com.quadaren.common.module.WebViewActionHandler;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.core.app.ActivityCompat;

import app.config.AppConfig;
import app.config.DeepLinkUtils;
import app.config.IconRes;
import config.NoticeDialog;
import app.config.ResourceIds;
import app.config.WpsGuideResources;

import app.web.DelayGate;

import app.webview.DictionaryDatabase;
import app.webview.SharedServices;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import session.SessionTracker;

import com.google.android.gms.common.GoogleApiAvailability;

public class MainActivity extends Activity {
    /**
     * Both are assigned this in onCreate, so they point at the most recently created activity;
     * exitApp and the network-check callback act through instance rather than this.
     */
    public static Context appContext;
    public static MainActivity instance;
    /**
     * Static although set through the instance method setCallbackManager; onActivityResult
     * forwards results only once it is non-null.
     */
    private static CallbackManager callbackManager;
    private static DictionaryDatabase config;
    private static WebViewActionHandler loadingController;
    private static SharedServices webViewManager;
    /**
     * Back-press times are whole seconds (currentTimeMillis / 1000) and start at 0, so the first
     * press never counts as a quick repeat.
     */
    private static long firstBackPressTime;
    /**
     * Milliseconds of the last focus loss; 0 means no pause is pending, and shouldReloadAfterPause
     * sets it back to 0 after choosing a reload.
     */
    private static long lastPauseTime;
    /**
     * Starts false, so the first focus gain after the process starts is handled by
     * onWindowFocusChanged.
     */
    private static boolean lastFocusState;
    private static long secondBackPressTime;
    /**
     * Created lazily by startExceptionHandler and then reused for later checks.
     */
    private NetworkExceptor exceptionHandler = null;

    private JsBridge bridge = null;

    /**
     * Stays null until the settings response is parsed; while null, back presses use only the
     * press-count exit in handleBackPress.
     */
    private NoticeDialog finishDialog = null;

    /**
     * Reloads the web view held by getCacheService at the controller URL plus path; navigateTo("")
     * loads the bare controller URL, as onWindowFocusChanged does after a long pause.
     */
    private void navigateTo(String path) {
        loadingController.postUiAction(400);
        // With false, only the WebView's memory cache is cleared, not its disk cache files.
        webViewManager.getCacheService().getWebView().clearCache(false);

        String base = DeepLinkUtils.appendCacheBuster(
                AppConfig.getInstance().controllerUrl
        );
        // JSONObject.quote turns base + path into an escaped, double-quoted JS string, so quotes
        // or backslashes in a deep link cannot break the script; location.replace adds no history
        // entry for the back key to return to.
        webViewManager.getCacheService().evaluateJs(
                "try{ location.replace(" + org.json.JSONObject.quote(base + path) + "); } catch(e){ }"
        );
    }

    /**
     * Returns true only when the exit dialog should open; false means it either handled the key
     * inside a web view or did nothing. Checks run in order, so the first-page case wins even
     * while that page is blocked or loading.
     */
    private boolean checkBackAction() {
        // A visibility of 0 is View.VISIBLE.
        boolean wppIsVisible = (findViewById(ResourceIds.frameProc).getVisibility() == 0);
        boolean wppBackKeyBlocked = webViewManager.getStorageService().isVisible2();
        boolean wppCanGoBack = webViewManager.getStorageService().getWebView().canGoBack();
        boolean wppInLoading = webViewManager.getStorageService().isLoading();

        // Read only for the log line below.
        String wppUrl = loadingController.getWebString(602);
        boolean shopIsVisible = (findViewById(ResourceIds.frameShoppingmall).getVisibility() == 0);
        boolean shopBackKeyBlocked = webViewManager.getSyncService().isBackKeyBlocked();
        boolean shopCanGoBack = webViewManager.getSyncService().getWebView().canGoBack();
        boolean shopInLoading = webViewManager.getSyncService().isLoading();

        loadingController.getWebString(505);

        CcLog.d("@@@ MainActivity checkBackAction() wppUrl=" + wppUrl);
        CcLog.d("@@@ MainActivity checkBackAction() wppIsVisible=" + wppIsVisible + ", wppBackKeyBlocked=" + wppBackKeyBlocked + ", wppCanGoBack=" + wppCanGoBack + ", wppInLoading=" + wppInLoading);

        // 공정페이지가 첫페이지일 경우 종료 다이얼로그
        if(wppIsVisible && !wppCanGoBack){
            return true;
        }
        // 배송페이지(공정페이지)일 경우
        else if (wppIsVisible && !wppBackKeyBlocked && !wppInLoading) {
            // Clicks the page's own header back button through jQuery instead of using WebView
            // history; any script error is swallowed.
            webViewManager.getStorageService().evaluateJs("try{ $('header .back').trigger('click')} catch(e){ }");
            return false;
        }
        else if (shopIsVisible && !shopBackKeyBlocked && !shopInLoading) {
            // Goes back in the sync service's history when there is any; otherwise loadHome runs
            // on the storage service.
            if(shopCanGoBack) {
                webViewManager.getSyncService().getWebView().goBack();
            }else {
                webViewManager.getStorageService().loadHome();
            }
            return false;
        }
        // Only reached when the first branch failed, so this evaluates to false: a blocked or
        // loading page swallows the key.
        return wppIsVisible && !wppCanGoBack;
    }

    private boolean isAppInForeground() {
        List<String> foregroundPackages = new ArrayList<>();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo task = tasks.get(0);
            ComponentName activityName = task.topActivity;
            String topPackage = activityName.getPackageName();

            foregroundPackages.add(topPackage);
        } else {
            try {
                Field processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
                for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
                    if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                            process.importanceReasonCode == 0) {
                        Integer state = processStateField.getInt(process);
                        if (state == 2) {
                            foregroundPackages = Arrays.asList(process.pkgList);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        if (foregroundPackages.size() > 0) {
            for (String packageName : foregroundPackages) {
                if (packageName.equals(getPackageName())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private void checkPlayServices() {
        GoogleApiAvailability wpsGuide = GoogleApiAvailability.getInstance();
        int resCode = wpsGuide.isGooglePlayServicesAvailable(this);
        // Only a nonzero result starts the resolution for that result, when there is one.
        if (resCode != 0) {
            Intent alertIntent = wpsGuide.getErrorResolutionIntent(this,
                    resCode,
                    wpsGuide.getErrorString(resCode));
            if (alertIntent != null) startActivity(alertIntent);
        }
    }

    /**
     * Decides on each focus gain whether the app has been in the background long enough to reload
     * from the controller URL.
     */
    private boolean shouldReloadAfterPause() {
        // 일시중지(백그라운드)가 되었다가 one hour 이상 경과하였을 경우 앱을 재실행한다.
        if (lastPauseTime > 0) {
            long nowTime = System.currentTimeMillis();
            // Whole seconds elapsed must exceed 3600: a pause of 3,600,999 ms gives 3600 and no
            // reload, while 3,601,000 ms gives 3601 and a reload.
            if (((nowTime - lastPauseTime) / 1000) > (60 * 60)) {
                Log.d("chromium", "Shipget Native - checkLastPauseTime : " + ((nowTime - lastPauseTime) / 1000) + "초 지남, 앱 재실행");
                // Clearing the time keeps the next focus gain from reloading again until a new
                // pause is recorded.
                lastPauseTime = 0;
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs on each focus gain that does not reload: posts action 0 through resetLoadState, posts
     * action 800 when no network service exists, then starts a check whose result arrives in
     * procNetworkExceptionResult.
     */
    private void startExceptionHandler() {
        resetLoadState();
        if(webViewManager.getNetworkService() == null){
            loadingController.actionOnUiThread(800, 4, "");
        }

        if (exceptionHandler == null) {
            exceptionHandler = new NetworkExceptor();
            // The callback goes through the static instance, so a result reaches the newest
            // activity even if this one was replaced.
            exceptionHandler.startCheckWithListener(2,
                    new NetworkExceptor.StatusCallback() {
                        @Override
                        public void onCheckResult(String url, String status) {
                            instance.procNetworkExceptionResult(url, status);
                        }
                    });
        } else {
            exceptionHandler.startCheck(2);
        }
    }

    /**
     * Also installs a new DelayGate as the session service, which procNetworkExceptionResult and
     * onDestroy use, so it has to run in onCreate before either. Japanese takes precedence when
     * both language flags are set.
     */
    private void setSplashImage() {
        webViewManager.setSessionService(new DelayGate());

        if (AppConfig.getInstance().isJapanese)
            ((ImageView) findViewById(ResourceIds.imgView)).setImageResource(WpsGuideResources.splash_jp);
        else if (AppConfig.getInstance().isVietnamese)
            ((ImageView) findViewById(ResourceIds.imgView)).setImageResource(WpsGuideResources.splash_vn);
        else
            ((ImageView) findViewById(ResourceIds.imgView)).setImageResource(WpsGuideResources.splash);
    }

    /**
     * Resets the checker, then unblocks and fires the session gate. Status "0123" marks loading
     * done and, when the network service is visible, hides it, reloads the cache page and reloads
     * one more home page chosen by attempt count 2 or 3, while other counts reload only the cache
     * page; any other status loads the bundled exception.html into target 802 and shows the
     * network service.
     */
    private void procNetworkExceptionResult(String url, String status) {        // NetworkExceptor에 의한 호출
        Log.d("exceptor", "procNetworkExceptionResult( " + url + ", " + status + " );");

        exceptionHandler.reset();
        webViewManager.getSessionService().setBlocked(false);
        webViewManager.getSessionService().fire();
        if ("0123".equals(status)) {
            Log.d("exceptor", "procNetworkExceptionResult() 0123 - " + exceptionHandler.getResultUrl());
            markLoadDone();
            if (webViewManager.getNetworkService().isVisible()) {
                webViewManager.getNetworkService().setShown(false);
                webViewManager.getCacheService().evaluateJs("location.reload();");
                if (exceptionHandler.getAttemptCount() == 2)
                    webViewManager.getStorageService().loadHome();
                else if (exceptionHandler.getAttemptCount() == 3)
                    webViewManager.getSyncService().loadHome();
            }
        } else {
            Log.d("exceptor", "procNetworkExceptionResult local page load");
            loadingController.actionOnUiThread(802, 4, "file:///android_asset/exception.html?status=retry_close");
            webViewManager.getNetworkService().setShown(true);
        }
    }

    /**
     * Fetches exit-dialog settings through an OkHttp callback; a failure, a body of "fail",
     * malformed JSON or a missing key leaves finishDialog null, so back presses keep the
     * press-count exit.
     */
    void requestFinishDialog() {


        HttpClientHelper.getInstance().fetchConfig(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CcLog.d("@@@ finishDialog onFailure() ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 응답 본문은 한 번만 읽을 수 있다
                String body = response.body().string();
                if (body.equals("fail")) {
                    return;
                }

                try {
                    CcLog.d("@@@ finishDialog onResponse() response = " + response);
                    CcLog.d("@@@ finishDialog onResponse() response.body = " + body);
                    org.json.JSONObject json = new org.json.JSONObject(body);
                    CcLog.d("@@@ finishDialog onResponse() json = " + json.toString());

                    String linkFlag = json.getString("linkFlag");
                    String linkUrl = json.getString("linkUrl");
                    String imgUrl = json.getString("imgUrl");
                    String closeFlag = json.getString("closeFlag");
                    // Posting to the main looper keeps the dialog work on the UI thread whatever
                    // thread delivers onResponse.
                    new Handler(Looper.getMainLooper()).post(() -> showNoticeDialog(linkFlag, linkUrl, imgUrl, closeFlag));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }

            // Builds the dialog only once, and a later response with different values is ignored;
            // showing it is left to onBackPressed.
            private void showNoticeDialog(String linkFlag, String linkUrl, String imgUrl, String closeFlag) {
                if (finishDialog == null) {
                    finishDialog = new NoticeDialog(MainActivity.this, linkFlag, linkUrl, imgUrl, closeFlag);
                    finishDialog.setPositiveButton("종료", (dialog, which) -> dismissAndExit(dialog, which));
                    finishDialog.setNegativeButton("취소", (dialog, which) -> dismissDialog(dialog, which));
                }
            }

            private static void dismissDialog(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

            // Dismisses the dialog, then exitApp ends the process.
            private void dismissAndExit(DialogInterface dialog, int which) {
                dialog.dismiss();
                exitApp();
            }
        });
    }

    /**
     * Writes to the default SharedPreferences of appContext, so onCreate must have set appContext
     * first; apply saves asynchronously.
     */
    public void putPreference(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Writes the static field, so the manager is shared by every activity instance.
     */
    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    /**
     * Posts action 0; markLoadDone posts action 1 through the same controller.
     */
    public void resetLoadState() {
        loadingController.postUiAction(0);
    }

    void initKoapp() {
        CcKoapp.with(this, "YOUR_KOAPP_APP_ID")
                .into(this, new CcKoapp.Target() {
                    @Override
                    public void onResult(CcKoapp.Result result) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                }).start();
    }

    /**
     * Skipped while finishing; REORDER_TO_FRONT brings an existing MainActivity in the task
     * forward instead of stacking a new one.
     */
    public void restartActivity() {
        if (!isFinishing()) {
            Intent k = new Intent(appContext, MainActivity.class);
            k.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(k);
        }
    }

    /**
     * Channels exist only from Android O, so older versions need none. Called right away or after
     * the permission grant from requestNotificationPermission.
     */
    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("shipget_channel", "쉽겟", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    void showVersion() {
        TextView versionNameTv = (TextView) findViewById(ResourceIds.splash_progress1);
        // Prefixes v, so version 2.4.1 shows as v2.4.1.
        String splashVersion = String.format("v%s", CcAppUtils.getVersion());
        versionNameTv.setText(splashVersion);
    }

    /**
     * Finishes any open PaynowActivity, empties and finishes the current instance, and logs any
     * exception; finally System.exit(0) ends the process even when an earlier step throws.
     */
    public void exitApp() {
        try {
            PaynowActivity paynowInstance = PaynowActivity.instance;
            if (paynowInstance != null) {
                paynowInstance.finish();
            }
            ViewGroup view = (ViewGroup) instance.getWindow().getDecorView();
            view.removeAllViews();
            instance.finish();
        } catch (Exception e) {
            Log.d("chromium", "Shipget Native - Application Exit : " + e);
        } finally {
            System.exit(0);
        }
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public JsBridge getBridge() {
        return bridge;
    }

    /**
     * Hands results to the Facebook CallbackManager when one has been set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With finishDialog null, checkBackAction is skipped here and runs from handleBackPress
        // instead.
        if ( this.finishDialog != null && checkBackAction()) {
            // Only when checkBackAction returns true; false leads to handleBackPress, which counts
            // this press toward the exit sequence even though a web view already handled it.
            this.finishDialog.show();
        } else {
            handleBackPress();
        }
    }

    /**
     * Order matters: instance and appContext are set before anything reads them, the web view
     * manager exists before setSplashImage and reportEvent use it, and isStarted is stored so
     * later deep links in onNewIntent can navigate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startService(new Intent(this, FirebaseMessageHandler.class));

        // WebView remote debugging is turned on only for debuggable builds, and only from KitKat,
        // where the API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        instance = this;
        appContext = this;
        setContentView(IconRes.iconRes);

        config = new DictionaryDatabase(AppConfig.getInstance().secondaryUrl, null, 1);

        webViewManager = new SharedServices();
        loadingController = new WebViewActionHandler();
        bridge = new JsBridge();

        checkPlayServices();
        setSplashImage();

        com.facebook.FacebookSdk.sdkInitialize(appContext);

        putPreference("isStarted", "started");
        // A launch deep link is passed to reportEvent rather than navigateTo; only later intents
        // navigate.
        String deepLink = DeepLinkUtils.extractCustomParams(getIntent());
        webViewManager.reportEvent(deepLink);
        showVersion();
        initKoapp();

        // Last step: the exit-dialog settings arrive asynchronously, so early back presses use the
        // press-count path.
        requestFinishDialog();
    }

    @Override
    protected void onDestroy() {
        // Removes the session gate's pending task from its handler so it does not run after the
        // activity is destroyed.
        webViewManager.getSessionService().getHandler().removeCallbacks(webViewManager.getSessionService().getTask());
        super.onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CcLog.d("@@@ MainActivty onNewIntent()");
        String deeplink = DeepLinkUtils.extractCustomParams(intent);
        // Navigates only for a non-empty link and only once "started" has been stored; before that
        // getPreference returns "!none!".
        if(!"".equals(deeplink) && "started".equals(getPreference("isStarted"))){
            navigateTo(deeplink);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one requestNotificationPermission uses, and 0 is
        // PERMISSION_GRANTED; an empty result from a cancelled request creates no channel.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == 0) {
            this.createNotificationChannel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs only when the focus state differs from the last one seen, so repeated focus
        // events without a change are ignored.
        if (lastFocusState == hasFocus) {
            return;
        }

        lastFocusState = hasFocus;
        if (hasFocus) {
            // Notifies the page through callback_on_resume if it defines one; script errors are
            // swallowed.
            webViewManager.getCacheService().evaluateJs("try{ callback_on_resume(); } catch(e){ }");

            // After a pause of over an hour the controller page reloads, and resume tracking and
            // the network check are skipped for this gain.
            if (shouldReloadAfterPause())
                navigateTo("");
            else {
                SessionTracker.trackResume(this);
                startExceptionHandler();
            }
        } else {
            webViewManager.getCacheService().evaluateJs("try{ callback_on_pause(); } catch(e){ }");

            // Saved for shouldReloadAfterPause on the next focus gain.
            lastPauseTime = System.currentTimeMillis();
            SessionTracker.trackPause(this);
        }
    }

    public NetworkExceptor getNetworkMonitor() {
        return exceptionHandler;
    }

    /**
     * Reads through instance's application context; missing keys return "!none!" instead of null.
     */
    public String getPreference(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance.getApplicationContext());
        return prefs.getString(key, "!none!");
    }

    public DictionaryDatabase getConfig() {
        return config;
    }

    public WebViewActionHandler getLoadingController() {
        return loadingController;
    }

    public SharedServices getWebViewManager() {
        return webViewManager;
    }

    public void markLoadDone() {
        loadingController.postUiAction(1);
    }

    /**
     * Exit by press count, in whole seconds: a press within 2 s of the first shows the toast and
     * records itself, and a press within 2 s of that one exits. Presses at 100, 101 and 102 s give
     * first=100, then the toast and second=101, then 102-101 < 2 and exitApp.
     */
    public void handleBackPress() {
        long currentTime = System.currentTimeMillis() / 1000;
        // Truncation to seconds means presses 1.2 s apart can differ by 2: 100.9 s and 102.1 s
        // give 100 and 102, which is not < 2.
        if (currentTime - secondBackPressTime < 2) {
            exitApp();
        } else if (currentTime - firstBackPressTime < 2) {
            Toast.makeText(appContext, "뒤로 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
            secondBackPressTime = currentTime;
        } else {
            firstBackPressTime = currentTime;
        }
        // Without the exit dialog this runs after every press, so web view back navigation happens
        // alongside the counting; with it, onBackPressed has already run it for this press.
        if (finishDialog == null) checkBackAction();
    }

    public void closePaynow() {
        if (PaynowActivity.instance != null) {
            PaynowActivity.instance.finish();
        }
    }

    /**
     * 2: the ISP payment app is missing; 3: a card company's app is missing. Either offers the
     * market search for it.
     */
    @Override
    protected android.app.Dialog onCreateDialog(int id) {
        // Any id other than 2 gets the card-app message and query, not only 3.
        final String query = id == 2 ? "ispmobile" : "카드 안심클릭";
        return new android.app.AlertDialog.Builder(this)
                .setMessage(id == 2 ? "결제를 위해 ISP 앱이 필요합니다. 설치하시겠습니까?" : "결제를 위해 카드사 앱이 필요합니다. 설치하시겠습니까?")
                .setPositiveButton("설치", (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://search?q=" + query))))
                .setNegativeButton("취소", null)
                .create();
    }

    /**
     * Passes url as the "url" extra; nothing starts while this activity is finishing.
     */
    public void openPaynow(String url) {
        if (!isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Intent i = new Intent(appContext, PaynowActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtras(bundle);
            appContext.startActivity(i);
        }
    }

    /**
     * From Android 13, posting notifications needs the runtime POST_NOTIFICATIONS permission;
     * without it the request is made with code 1 and the channel is created in
     * onRequestPermissionsResult once granted, otherwise the channel is created now.
     */
    public void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
            } else {
                createNotificationChannel();
            }
        } else {
            createNotificationChannel();
        }
    }
}
