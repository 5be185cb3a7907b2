/*
 * Holds shared page and helper objects for the web layer in static fields. Every instance reads
 * and writes the same values through its getters and setters. The constructor captures
 * MainActivity.instance into a static field as well. reportEvent sends seven actions to the
 * loading controller in a fixed order: the event URL goes to slot 0, the void URL to slots 2, 3, 1
 * and 4, and an empty string to slots 5 and 6.
 */
package app.webview;

import com.quadaren.common.MainActivity;
import com.quadaren.common.module.WebViewActionHandler;

import app.web.DelayGate;
import app.web.GuidePage;
import app.web.LiveText;
import app.web.LoadUrlAction;
import app.web.PopupPage;
import app.web.ProcPage;
import app.web.ShoppingmallPage;
import app.web.SideMenuPage;

import app.config.AppConfig;
import app.config.DeepLinkUtils;

public class SharedServices {
    /**
     * Public static flag that starts false.
     */
    public static boolean ready = false;
    private static LiveText configService;
    private static DelayGate sessionService;
    private static LoadUrlAction cacheService;
    private static GuidePage billingService;
    private static SideMenuPage notificationService;
    private static ProcPage storageService;
    private static ShoppingmallPage syncService;
    private static PopupPage networkService;
    private static MainActivity activity;

    public SharedServices() {
        // Each construction replaces the activity for all instances, so MainActivity.instance must
        // be set before reportEvent runs.
        this.activity = MainActivity.instance;
    }

    public LiveText getConfigService() {
        return configService;
    }
    public DelayGate getSessionService() {
        return sessionService;
    }
    public LoadUrlAction getCacheService() {
        return cacheService;
    }
    public GuidePage getBillingService() {
        return billingService;
    }
    public SideMenuPage getNotificationService() { return notificationService; }
    public ProcPage getStorageService() { return storageService; }
    public ShoppingmallPage getSyncService() { return syncService; }
    public PopupPage getNetworkService() {
        return networkService;
    }

    public void setConfigService(LiveText s) {
        configService = s;
    }
    public void setSessionService(DelayGate s) {
        sessionService = s;
    }
    public void setCacheService(LoadUrlAction s) {
        cacheService = s;
    }
    public void setBillingService(GuidePage s) {
        billingService = s;
    }
    public void setNotificationService(SideMenuPage s) {
        notificationService = s;
    }
    public void setStorageService(ProcPage s) {
        storageService = s;
    }
    public void setSyncService(ShoppingmallPage s) {
        syncService = s;
    }
    public void setNetworkService(PopupPage s) {
        networkService = s;
    }
    public void reportEvent(String event) {
        AppConfig g = AppConfig.getInstance();
        WebViewActionHandler controller =  activity.getLoadingController();
        // The event text is appended as is after the controller URL with the cache buster added;
        // every action uses the same first argument, 800.
        controller.actionOnUiThread(800, 0, DeepLinkUtils.appendCacheBuster(g.controllerUrl) + event);
        controller.actionOnUiThread(800, 2, g.voidUrl);
        controller.actionOnUiThread(800, 3, g.voidUrl);
        controller.actionOnUiThread(800, 1, g.voidUrl);
        controller.actionOnUiThread(800, 4, g.voidUrl);
        controller.actionOnUiThread(800, 5, "");
        controller.actionOnUiThread(800, 6, "");
    }
}
