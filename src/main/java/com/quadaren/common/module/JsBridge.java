/*
 * Exposes native app functions to JavaScript running in a WebView: each public method carries
 * @JavascriptInterface, so page scripts can call it by name once an instance is registered on a
 * WebView. Most calls look up one service from the web view manager held by the main activity, do
 * nothing when that service is null, and forward their arguments to it. The rest act on the
 * activity directly (preferences, paynow, loading state, word database) or on platform, Facebook
 * and Firebase APIs. Results reach the page either as returned strings or booleans, or by running
 * a script back in one of the web views.
 */
package com.quadaren.common.module;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zendelio.module.common.utils.CcAppUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.AppInviteDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quadaren.common.MainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.share.model.AppInviteContent;

import app.webview.SharedServices;

public class JsBridge {
    /**
     * Both static fields are filled when the class is first loaded, from MainActivity.instance, so
     * that instance must already exist at that point. The constructor reads them again, so a newer
     * activity instance replaces the old one for every bridge.
     */
    private static MainActivity mainActivity = MainActivity.instance;
    private static SharedServices controller = mainActivity.getWebViewManager();
    /**
     * Per-instance scratch text, written by saveString and returned by getString; it starts empty
     * and is not shared between bridge instances.
     */
    private String savedString = "";

    public JsBridge() {
        mainActivity = MainActivity.instance;
        controller = mainActivity.getWebViewManager();
    }

    /**
     * Passes the script text unchanged to the storage service's onStatusChanged; when there is no
     * storage service the call does nothing, as in most methods below.
     */
    @JavascriptInterface
    public void blockBackKeyProc(String jsScript) {
        if( controller.getStorageService() != null ){
            controller.getStorageService().onStatusChanged(jsScript);
        }
    }

    @JavascriptInterface
    public void changeUserAgent(String userAgent) {
        if (controller.getSyncService() != null) {
            controller.getSyncService().setTitle(userAgent);
        }
    }

    @JavascriptInterface
    public void changeWPSFooterGuideImg(String alias) {
        // Only the exact lowercase alias "dh" turns the guide on; any other value, including null,
        // turns it off, because the constant-first equals never throws.
        boolean isDH = "dh".equals(alias);
        controller.getSyncService().setGuideActive(isDH);
    }

    /**
     * Has the same effect as clearShoppingmallCache: both call requestRefresh on the sync service.
     */
    @JavascriptInterface
    public void clearCacheShoppingmall() {
        if (controller.getSyncService() != null) {
            controller.getSyncService().requestRefresh();
        }
    }

    @JavascriptInterface
    public void clearHistoryShoppingmall() {
        if (controller.getSyncService() != null) {
            controller.getSyncService().requestReload();
        }
    }

    @JavascriptInterface
    public void clearHistoryWPP() {
        if (controller.getStorageService() != null) {
            controller.getStorageService().requestStart();
        }
    }

    @JavascriptInterface
    public void clearShoppingmallCache() {
        if (controller.getSyncService() != null) {
            controller.getSyncService().requestRefresh();
        }
    }

    /**
     * Returns whatever trySendCartRequest reports, or false when there is no sync service, so the
     * page always receives a boolean it can branch on.
     */
    @JavascriptInterface
    public boolean clearShoppingmallData(){
        if( controller.getSyncService() != null ){
            return controller.getSyncService().trySendCartRequest();
        } else {
            return false;
        }
    }

    /**
     * The callback script runs through runJsInControl only when clearShoppingmallData returned
     * true; on false the script is dropped and only a debug log line is written, so the page gets
     * no callback.
     */
    @JavascriptInterface
    public void clearShoppingmallDataThenAction(String jsCallBackFunc){
        boolean result = clearShoppingmallData();
        if( result ){
            runJsInControl(jsCallBackFunc);
        } else {
            Log.d("chromium", "Shipget Native - Clear Shoppingmall Data Function Failed!");
        }
    }

    @JavascriptInterface
    public void closePaynow() {
        mainActivity.closePaynow();
    }

    /**
     * JavaScript interface calls arrive on a WebView background thread rather than the UI thread;
     * the older setText stores the text as a plain-text clip.
     */
    @JavascriptInterface
    public void copyClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    @JavascriptInterface
    public void dontTouchShoppingmall(String boolVal) {
        if (controller.getSyncService() != null) {
            controller.getSyncService().setTouchBlocked(boolVal);
        }
    }

    @JavascriptInterface
    public void evalJsInShoppingmall(String jsScript) {
        if (controller.getSyncService() != null) {
            controller.getSyncService().runJs(jsScript);
        }
    }

    /**
     * Returns a status to the page: "N" when the SDK cannot show the invite dialog, "" when either
     * URL is empty, and "Y" once the dialog has been shown. The invite outcome arrives later
     * through the page function f.fb.app_invites_callback_from_app.
     */
    @JavascriptInterface
    public String facebookAppInvites(String downloadUrl, String imageUrl) {
        if(AppInviteDialog.canShow()){
            if (!downloadUrl.isEmpty() && !imageUrl.isEmpty()) {
                //공유하기
                AppInviteContent content = new AppInviteContent.Builder()
                        .setApplinkUrl(downloadUrl) //앱 다운로드 주소
                        .setPreviewImageUrl(imageUrl) //이벤트 배너 주소
                        .build();

                // A fresh CallbackManager is stored on the activity, and the dialog's callback is
                // registered on that same manager, read back through getCallbackManager.
                mainActivity.setCallbackManager(CallbackManager.Factory.create());

                AppInviteDialog shareDialog = new AppInviteDialog(mainActivity);

                shareDialog.registerCallback(mainActivity.getCallbackManager(), new FacebookCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Logging the result data is wrapped in try, so a missing or differently
                        // typed result cannot stop the page callback below; getInt logs 100 when
                        // "didComplete" is absent.
                        try{
                            AppInviteDialog.Result inviteResult = (AppInviteDialog.Result) result;
                            Log.d("chromium", "Shipget Native - facebookAppInvites success : "+ inviteResult.getData().toString() );
                            Log.d("chromium", "Shipget Native - facebookAppInvites success : "+ inviteResult.getData().getInt("didComplete",100) );
                        } catch(Exception e){
                            Log.d("chromium", "Shipget Native - facebookAppInvites success Error : "+ e.getMessage() );
                        }
                        controller.getStorageService().runJs("f.fb.app_invites_callback_from_app(1);");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d("chromium", "Shipget Native - facebookAppInvites error : "+ error.getMessage() );
                        // Errors send the same code 1 as success; only a cancel sends 2.
                        controller.getStorageService().runJs("f.fb.app_invites_callback_from_app(1);");
                    }

                    @Override
                    public void onCancel() {
                        Log.d("chromium", "Shipget Native - facebookAppInvites cancel");
                        controller.getStorageService().runJs("f.fb.app_invites_callback_from_app(2);");
                    }
                });

                shareDialog.show(content);
                return "Y"; //'Y' => 정상 호출
            } else {
                return ""; //'' ==> 파라미터 오류
            }
        } else {
            return "N"; //'N' => 초대 대화상자 표시 불가
        }
    }

    @JavascriptInterface
    public String getCurrentStore() {
        // An empty string stands for no cache service, so the page always gets a string back.
        return controller.getCacheService() != null ? controller.getCacheService().getCurrentStore() : "";
    }

    @JavascriptInterface
    public String getDeviceKey() {
        // Returns the platform ANDROID_ID for this device, read from secure settings through the
        // activity's content resolver.
        return Settings.Secure.getString(mainActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @JavascriptInterface
    public String getPref(String key) {
        return mainActivity.getPreference(key);
    }

    @JavascriptInterface
    public String getShoppingmallTitle() {
        return controller.getSyncService() != null ? controller.getSyncService().fetchShoppingmallTitle() : "";
    }

    @JavascriptInterface
    public String getShoppingmallUrl() {
        return controller.getSyncService() != null ? controller.getSyncService().fetchShoppingmallUrl() : "";
    }

    /**
     * Pairs with saveString, which lets the page park a value in this bridge instance and read it
     * back later.
     */
    @JavascriptInterface
    public String getString() {
        return savedString;
    }

    @JavascriptInterface
    public String getVersion() {
        return CcAppUtils.getVersion();
    }

    @JavascriptInterface
    public void hideLiveText() {
        if (controller.getConfigService() != null) {
            controller.getConfigService().hide();
        }
    }

    @JavascriptInterface
    public void hideSplash() {
        // The session service is set active first and then fired, in that order.
        if (controller.getSessionService() != null) {
            controller.getSessionService().setActive(true);
            controller.getSessionService().fire();
        }
    }

    @JavascriptInterface
    public void logFirebaseEvent(final String eventName, final String objectStr) throws JSONException {
        // objectStr의 각 키/값을 이벤트 파라미터로 전달
        JSONObject jsonObject = new JSONObject(objectStr);
        Iterator<String> keys = jsonObject.keys();
        Bundle bundle = new Bundle();
        while(keys.hasNext()) {
            final String k = keys.next(); //get key
            String v = jsonObject.getString(k); //get value
            bundle.putString(k, v);
        }

        // The Analytics instance is obtained from the application context rather than from the
        // activity.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mainActivity.getApplicationContext());
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    @JavascriptInterface
    public void navigateControl(String url) {
        if (controller.getCacheService() != null) {
            controller.getCacheService().navigate(url);
        }
    }

    @JavascriptInterface
    public void navigateProc(String url) {
        if( controller.getStorageService() != null ){
            controller.getStorageService().handleResult(true, false, url);
        }
    }

    /**
     * Uses the opposite flag pair to navigateProc: false, true instead of true, false. The
     * shopping mall methods below use the same pairs on the sync service.
     */
    @JavascriptInterface
    public void navigateProcHidden(String url) {
        if( controller.getStorageService() != null ){
            controller.getStorageService().handleResult(false, true, url);
        }
    }

    /**
     * Uses the same flags as navigateProc and then opens the shopping mall view in the same call.
     * navigateShoppingmallClear instead passes true for both flags and does not open it.
     */
    @JavascriptInterface
    public void navigateShoppingmall(String url) {
        if (controller.getSyncService() != null) {
            controller.getSyncService().handleResult(true, false, url);
            controller.getSyncService().openShoppingmall();
        }
    }
    @JavascriptInterface
    public void navigateShoppingmallClear(String url) {
        if (controller.getSyncService() != null) {
            controller.getSyncService().handleResult(true, true, url);
        }
    }

    @JavascriptInterface
    public void navigateShoppingmallHidden(String url) {
        if (controller.getSyncService() != null) {
            controller.getSyncService().handleResult(false, true, url);
        }
    }

    @JavascriptInterface
    public void networkExceptorRetry() {
        // Load state is reset before the network check restarts; -1 is passed straight to
        // startCheck.
        mainActivity.resetLoadState();
        mainActivity.getNetworkMonitor().startCheck(-1);
    }

    @JavascriptInterface
    public void openPaynow(String strUrl) {
        mainActivity.openPaynow(strUrl);
    }

    /**
     * Hands the URL to whichever activity handles ACTION_VIEW for it, and returns lowercase "y"
     * once startActivity returns. If no activity can handle the URI, startActivity throws
     * ActivityNotFoundException instead.
     */
    @JavascriptInterface
    public String openUrlWithDefault(String strUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(strUrl));
        mainActivity.startActivity(intent);
        return "y";
    }

    @JavascriptInterface
    public void quitApp() {
        mainActivity.finish();
    }

    @JavascriptInterface
    public void refreshMenu() {
        if (controller.getNotificationService() != null) {
            controller.getNotificationService().requestClose();
        }
    }

    /**
     * Each runJsIn method sends script text to one service: Control to the cache service, Guide to
     * the billing service, Proc to the storage service, Shoppingmall to the sync service.
     */
    @JavascriptInterface
    public void runJsInControl(String jsScript) {
        if( controller.getBillingService() != null ){
            controller.getCacheService().runJs(jsScript);
        }
    }

    @JavascriptInterface
    public void runJsInGuide(String jsScript) {
        if( controller.getBillingService() != null ){
            controller.getBillingService().runJs(jsScript);
        }
    }

    @JavascriptInterface
    public void runJsInProc(String jsScript) {
        if( controller.getStorageService() != null ){
            controller.getStorageService().runJs(jsScript);
        }
    }

    @JavascriptInterface
    public void runJsInShoppingmall(String jsScript) {
        if (controller.getSyncService() != null) {
            controller.getSyncService().runJs(jsScript);
        }
    }

    @JavascriptInterface
    public void savePref(String key, String value) {
        mainActivity.putPreference(key, value);
    }

    @JavascriptInterface
    public void saveString(String str) {
        savedString = str;
    }

    @JavascriptInterface
    public void setFirebaseUserID(String userID, String accountID){
        // Skips a null reference and the literal texts "null" and "undefined". accountID is not
        // checked and is set as a user property together with the user ID. The same ID is also
        // given to Crashlytics.
        if(userID != null && !"null".equals(userID) && !"undefined".equals(userID)){
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mainActivity.getApplicationContext());
            mFirebaseAnalytics.setUserId(userID);
            mFirebaseAnalytics.setUserProperty("accountID",accountID);
            // Set user identifier for crash reports
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setUserId(userID);
        }
    }

    /**
     * Both strings go unchanged to the billing service's onToggle.
     */
    @JavascriptInterface
    public void setGuideVisibility(String alias, String value) {
        if( controller.getBillingService() != null ){
            controller.getBillingService().onToggle(alias, value);
        }
    }

    @JavascriptInterface
    public void setMenuBtnVisiblity(String value){
        if (controller.getNotificationService() != null) {
            controller.getNotificationService().setPinned(value);
        }
    }

    @JavascriptInterface
    public void setWPSHeaderTitle(String title) {
        controller.getSyncService().sendToShoppingmall(title);
    }

    /**
     * duration arrives as a JavaScript number converted to float and is passed on unchanged.
     */
    @JavascriptInterface
    public void showLiveText(String userName, String comment,
                             String profileImgSrc, float duration) {
        if (controller.getConfigService() != null) {
            controller.getConfigService().show(userName, comment, profileImgSrc, duration);
        }
    }

    @JavascriptInterface
    public void showProc() {
        if( controller.getStorageService() != null ){
            controller.getStorageService().resetState();
        }
    }

    @JavascriptInterface
    public void showShoppingmall() {
        if (controller.getSyncService() != null) {
            controller.getSyncService().openShoppingmall();
        }
    }

    /**
     * Each sql_ method passes its arguments to the activity's config object and returns that
     * object's string result to the page unchanged.
     */
    @JavascriptInterface
    public String sql_deleteWords(String jsonStr) {
        return mainActivity.getConfig().deleteWords(jsonStr);
    }

    @JavascriptInterface
    public String sql_insertWordsWithJSON(String jsonStr) {
        return mainActivity.getConfig().insertWords(jsonStr);
    }

    @JavascriptInterface
    public String sql_selectOldWords(int days) {
        return mainActivity.getConfig().getWordsSyncedBefore(days);
    }

    /**
     * The page's text is forwarded to queryWords exactly as given.
     */
    @JavascriptInterface
    public String sql_selectWithWhereSql(String sql) {
        return mainActivity.getConfig().queryWords(sql);
    }

    @JavascriptInterface
    public String sql_selectWord(String englishWord, String koreanWord, String id) {
        return mainActivity.getConfig().lookupWord(englishWord, koreanWord, id);
    }

    @JavascriptInterface
    public String sql_selectWordsWithJSON(String jsonStr) {
        return mainActivity.getConfig().lookupWords(jsonStr);
    }

    /**
     * startLoading and networkExceptorRetry both call resetLoadState; stopLoading is the matching
     * markLoadDone.
     */
    @JavascriptInterface
    public void startLoading() {
        mainActivity.resetLoadState();
    }

    @JavascriptInterface
    public void startMenu(String query) {
        if (controller.getNotificationService() != null) {
            controller.getNotificationService().sendMessage(query);
        }
    }

    @JavascriptInterface
    public void startShoppingmall(String url) {
        if (controller.getSyncService() != null) {
            controller.getSyncService().sendMessage(url);
        }
    }

    @JavascriptInterface
    public void stopLoading() {
        mainActivity.markLoadDone();
    }

    @JavascriptInterface
    public void takeScreenshotOfShoppingmall() {
        if (controller.getSyncService() != null) {
            controller.getSyncService().requestExit();
        }
    }
}
