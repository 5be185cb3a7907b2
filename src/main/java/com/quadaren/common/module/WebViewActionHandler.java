/*
 * Bridges integer commands from web pages to the native views of MainActivity, always doing the
 * work on the UI thread. postUiAction runs handleUiAction, which shows or hides the loading bar,
 * side menu, toast, footer guide, splash and frames, clears web data or captures a screenshot.
 * actionOnUiThread runs runWebAction, which registers page objects or loads URLs and scripts into
 * them through resolveWebView. getWebString blocks the caller until the UI thread reads a URL or
 * title. All of them share the static activity and SharedServices set by the constructor, so a
 * page must be registered with command 800 before later commands can reach it.
 */
package com.quadaren.common.module;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zendelio.module.common.CcLog;
import com.quadaren.common.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.FutureTask;

import app.config.AppConfig;
import app.config.ResourceIds;
import app.config.WpsGuideResources;

import app.web.GuidePage;
import app.web.LiveText;
import app.web.LoadUrlAction;
import app.web.PopupPage;
import app.web.ProcPage;
import app.web.ShoppingmallPage;
import app.web.SideMenuPage;

import app.webview.SharedServices;

public class WebViewActionHandler {
    /**
     * Static, so every instance shares the activity and services of the most recently constructed
     * handler.
     */
    private static MainActivity activity;
    private static SharedServices services;
    /**
     * Chosen once per instance, with isJapanese taking precedence over isVietnamese and the
     * default icon used when neither is set; the four fields hold the normal, active, dotted and
     * active-dotted guide icons.
     */
    private int footerGuideRes = (
            AppConfig.getInstance().isJapanese ? WpsGuideResources.wps_footer_guide_jp :
            ( AppConfig.getInstance().isVietnamese ? WpsGuideResources.wps_footer_guide_vn : WpsGuideResources.wps_footer_guide ) );
    private int footerGuideActiveRes = (
            AppConfig.getInstance().isJapanese ? WpsGuideResources.wps_footer_guide_active_jp :
            ( AppConfig.getInstance().isVietnamese ? WpsGuideResources.wps_footer_guide_active_vn : WpsGuideResources.wps_footer_guide_active ) );
    private int footerGuideDottedRes = (
            AppConfig.getInstance().isJapanese ? WpsGuideResources.wps_footer_guide_dotted_jp :
            ( AppConfig.getInstance().isVietnamese ? WpsGuideResources.wps_footer_guide_dotted_vn : WpsGuideResources.wps_footer_guide_dotted ) );
    private int footerGuideActiveDottedRes = (
            AppConfig.getInstance().isJapanese ? WpsGuideResources.wps_footer_guide_active_dotted_jp :
            ( AppConfig.getInstance().isVietnamese ? WpsGuideResources.wps_footer_guide_active_dotted_vn : WpsGuideResources.wps_footer_guide_active_dotted ) );

    /**
     * MainActivity.instance and its WebViewManager must exist before construction.
     */
    public WebViewActionHandler() {
        activity	 	= MainActivity.instance;
        services 		= activity.getWebViewManager();
    }

    /**
     * Must run on the UI thread, which postUiAction guarantees; unknown codes do nothing.
     */
    private void handleUiAction(final int action) {
        switch (action) {
            case 0:		// show progress bar
                activity.findViewById(ResourceIds.loading).setVisibility(View.VISIBLE);
                break;
            case 1:		// hide progress bar
                activity.findViewById(ResourceIds.loading).setVisibility(View.INVISIBLE);
                break;
            case 100:	// show side menu
                View sidemenu = services.getNotificationService().getSideMenu();
                // Only an INVISIBLE menu is opened; a GONE menu is left as it is.
                if(sidemenu.getVisibility() == View.INVISIBLE) {
                    View sidemenuBack = activity.findViewById(ResourceIds.sidemenu_back);
                    sidemenuBack.setVisibility(View.INVISIBLE);
                    sidemenu.setVisibility(View.VISIBLE);
                    sidemenu.startAnimation(services.getNotificationService().getOpenAnimation());
                }
                break;
            case 101:	// hide side menu
                View sidemenu1 = services.getNotificationService().getSideMenu();
                if(sidemenu1.getVisibility() == View.VISIBLE) {
                    View sidemenuBack = activity.findViewById(ResourceIds.sidemenu_back);
                    sidemenuBack.setVisibility(View.INVISIBLE);
                    // The close animation is started before the view is hidden.
                    sidemenu1.startAnimation(services.getNotificationService().getCloseAnimation());
                    sidemenu1.setVisibility(View.INVISIBLE);
                }
                break;
            case 104:	// reload side menu
                services.getNotificationService().getWebView().reload();
                break;
            case 200:	// show toast.
                LiveText toast = services.getConfigService();
                Map<String, String> attr = toast.toMap();
                TextView toastText = toast.getTextView();
                View toastBack = toast.getWrap();
                // The LiveText map supplies message, textColor, backColor and textSize.
                // Color.parseColor throws IllegalArgumentException on an unknown colour string and
                // Float.parseFloat throws on a non-number, so malformed attributes abort this
                // case. setTextSize(float) reads the value as sp.
                toastText.setText(attr.get("message"));
                toastText.setTextColor(Color.parseColor(attr.get("textColor")));
                toastText.setBackgroundColor(Color.parseColor(attr.get("backColor")));
                toastText.setTextSize(Float.parseFloat(attr.get("textSize")));
                toastBack.setVisibility(View.VISIBLE);
                toastBack.startAnimation(toast.getShowAnim());
                break;
            case 201:	// hide toast
                LiveText toast2 = services.getConfigService();
                View toastBack2 = toast2.getWrap();
                toastBack2.startAnimation(toast2.getHideAnim());
                toastBack2.setVisibility(View.INVISIBLE);
                break;
            case 300:	// show footer guide
                // An active flag of 59 on the page registered as target 3 returns before any
                // change, so the guide is not toggled.
                if(services.getSyncService().getActiveFlag() == 59) return;
                services.getBillingService().getWebView().setVisibility(View.VISIBLE);
                services.getSyncService();
                ImageButton img = ((ImageButton) activity.findViewById(ResourceIds.wps_guide_button));
                // A "guideIsEmpty" preference equal to "true" picks the plain icon; any other
                // value, including an absent one, picks the dotted variant.
                if("true".equals(activity.getPreference("guideIsEmpty"))) img.setImageResource(footerGuideActiveRes);
                else img.setImageResource(footerGuideActiveDottedRes);
                break;
            case 301:	// hide footer guide
                if(services.getSyncService().getActiveFlag() == 59) return;
                services.getBillingService().getWebView().setVisibility(View.INVISIBLE);
                // Unlike 300, hiding also resets the footer icons.
                services.getSyncService().resetFooterIcons();
                ImageButton img2 = ((ImageButton) activity.findViewById(ResourceIds.wps_guide_button));
                if("true".equals(activity.getPreference("guideIsEmpty"))) {
                    img2.setImageResource(footerGuideRes);
                } else {
                    img2.setImageResource(footerGuideDottedRes);
                }
                break;
            case 400:	//  show splash
                // The session service is reset before the splash is shown.
                services.getSessionService().reset();
                activity.findViewById(ResourceIds.splash_bg).setVisibility(View.VISIBLE);
                activity.findViewById(ResourceIds.splash_text).setVisibility(View.VISIBLE);
                break;
            case 401:	//  hide splash
                activity.findViewById(ResourceIds.splash_bg).setVisibility(View.INVISIBLE);
                activity.findViewById(ResourceIds.splash_text).setVisibility(View.INVISIBLE);
                break;
            case 500:	// show shopping mall frame, hide procedure frame
                View shoppingPopup 		= activity.findViewById(ResourceIds.frameShoppingmall);
                // If the shopping frame is already visible, nothing is repeated.
                if(shoppingPopup.getVisibility() == View.VISIBLE) break;
                // The popup page is optional here and is hidden only when it has been registered.
                if(services.getNetworkService() != null)
                    services.getNetworkService().getWebView().setVisibility(View.GONE);
                View procPopup 			= activity.findViewById(ResourceIds.frameProc);
                shoppingPopup.startAnimation(services.getSyncService().getShowAnimation());
                procPopup.setVisibility(View.GONE);
                break;
            case 501:	// clear history
                services.getSyncService().getWebView().clearHistory();
                break;
            case 502:	// clear cache
                services.getSyncService().getWebView().clearCache(true);
                break;
            case 503:	// clear all web data
                // Clears history, blanks the page, deletes the two WebView database files, then
                // removes all cookies; on API 21+ removeAllCookies runs asynchronously with no
                // completion callback.
                services.getSyncService().getWebView().clearHistory();
                services.getSyncService().getWebView().loadUrl("about:blank");
                MainActivity.appContext.deleteDatabase("webview.db");
                MainActivity.appContext.deleteDatabase("webviewCache.db");
                CookieManager cookieManager 	 = CookieManager.getInstance();
                if (Build.VERSION.SDK_INT >= 21) cookieManager.removeAllCookies(null);
                else cookieManager.removeAllCookie();
                break;
            case 504:	// screenshot
                WebView wv 				=  services.getSyncService().getWebView();
                float scale 			= activity.getResources().getDisplayMetrics().density;
                float webviewWidth  	= wv.getWidth();
                // getContentHeight is in CSS pixels and getWidth in physical pixels, so only the
                // height is scaled: content 1000 high at density 2.0 on a 720-wide view gives a
                // 720×2000 bitmap.
                float webviewHeight 	= wv.getContentHeight() * scale;
                Bitmap blackBuffer 		=
                        Bitmap.createBitmap(
                                (int) (webviewWidth),
                                (int) (webviewHeight),
                                Bitmap.Config.ARGB_8888);
                Canvas blackCanvas 			= new Canvas(blackBuffer);
                wv.draw(blackCanvas);

                // The file goes to the external storage root as JPEG at quality 100; failures are
                // only logged.
                String filePath = Environment.getExternalStorageDirectory().getPath()+"/screenshot.png";
                File fileCacheItem = new File(filePath);
                OutputStream out = null;

                try
                {
                    fileCacheItem.createNewFile();
                    out = new FileOutputStream(fileCacheItem);
                    blackBuffer.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                catch (Exception _e)
                {
                    Log.d("chromium", "Cargoly Native - actionOnUiThread( INT_UI_ACTION_WPS_SCREENSHOT ) Create New File Failed! : " + _e.getMessage());
                }
                finally {
                    try
                    {
                        if (out != null) out.close();
                        // The page callback runs whenever closing the stream does not throw,
                        // whether or not the write succeeded.
                        services.getSyncService().evaluateJs("mbmb_callback_finish_screenshot();");
                    }
                    catch (IOException e)
                    {
                        Log.d("chromium", "Cargoly Native - actionOnUiThread( INT_UI_ACTION_WPS_SCREENSHOT ) Close Stream Failed! : " + e.getMessage());
                    }
                }
                break;
            case 507:	// apply user agent
                // The shopping page's title becomes the new user-agent string.
                services.getSyncService().getWebView().getSettings().setUserAgentString(services.getSyncService().getTitle());
                break;
            case 600:	// hide shopping mall frame while procedure frame is not shown
                View procFrame 			= activity.findViewById(ResourceIds.frameProc);
                View shoppingFrame 		= activity.findViewById(ResourceIds.frameShoppingmall);
                // Acts only while the procedure frame is not visible; the hide animation plays,
                // but this case does not change the frame's visibility.
                if(procFrame.getVisibility() != View.VISIBLE) {
                    if(services.getNetworkService() != null)
                        services.getNetworkService().getWebView().setVisibility(View.GONE);
                    if(shoppingFrame.getVisibility() == View.VISIBLE)
                        shoppingFrame.startAnimation(services.getSyncService().getHideAnimation());
                }
                break;
            case 601:	// clear procedure history
                services.getStorageService().getWebView().clearHistory();
                break;
            case 700:	// show popup
                // postUiAction queues 401 as a separate runnable, so the splash is hidden after
                // this case finishes, not before.
                postUiAction(401);
                activity.findViewById(ResourceIds.frameShoppingmall).setVisibility(View.INVISIBLE);
                activity.findViewById(ResourceIds.frameProc).setVisibility(View.INVISIBLE);
                services.getNetworkService().getWebView().setVisibility(View.VISIBLE);
                break;
            case 701:	// hide popup
                activity.findViewById(ResourceIds.frameShoppingmall).setVisibility(View.VISIBLE);
                activity.findViewById(ResourceIds.frameProc).setVisibility(View.VISIBLE);
                services.getNetworkService().getWebView().setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * resolveWebView runs first for every command. For 800 that call itself registers the page and
     * returns null, which is why case 800 has nothing left to do; 801 and 802 need the target to
     * resolve to a registered page. 508 writes param into the header title.
     */
    private void runWebAction(int cmd, int target, String param) {
        WebView webView = resolveWebView(cmd, target, param);

        switch (cmd) {
            case 508:
                TextView headerTitle = (TextView) activity.findViewById(ResourceIds.wps_header_title);
                headerTitle.setText(param);
                break;
            case 800:	    // add web view
                break;
            case 801:	    // javascript
                // evaluateJavascript exists from API 19; older versions run the script as a
                // javascript: URL.
                if(Build.VERSION.SDK_INT >= 19) {
                    webView.evaluateJavascript(param, null);
                } else {
                    webView.loadUrl("javascript:" + param);
                }
                break;
            case 802:	    // url
                webView.loadUrl(param);
                break;
        }

    }

    /**
     * Runs on the UI thread through getWebString, because WebView getters must be called there.
     * 505 and 506 read the page registered as target 3, 602 the one registered as target 2, and
     * any other kind returns "".
     */
    private static String queryWebValue(int kind) throws Exception {
        String retVal = "";
        switch (kind) {
            case 505:
                retVal = services.getSyncService().getWebView().getUrl();
                break;
            case 506:
                retVal = services.getSyncService().getWebView().getTitle();
                break;
            case 602:
                retVal = services.getStorageService().getWebView().getUrl();
                break;
        }
        return retVal;
    }

    /**
     * Can be called from any thread; the work is queued onto the UI thread.
     */
    public void postUiAction(final int action) {
        activity.runOnUiThread(
                () -> handleUiAction(action));
    }

    public void actionOnUiThread(final int cmd, final int target, final String param) {
        CcLog.d("@@@ actionOnUiThread cmd = " + cmd + " / viewType = " + target + " / url = " + param);
        if (param.toLowerCase(Locale.ROOT).contains("file://")) {
            if (!param.startsWith("file:///android_asset/")) {
                return;
            }
        }
        activity.runOnUiThread(
                () -> runWebAction(cmd, target, param));
    }

    /**
     * Blocks the calling thread until queryWebValue finishes; on the UI thread itself
     * runOnUiThread runs the task at once, so get returns immediately. Any exception, including
     * one thrown by queryWebValue, yields "".
     */
    public String getWebString(final int kind) {
        FutureTask<String> task = new FutureTask<String>(
                () -> queryWebValue(kind));

        activity.runOnUiThread(task);
        String retVal = "";
        try {
            retVal = task.get();
        } catch(Exception e) { }
        return retVal;
    }

    /**
     * For 800, targets 0 to 6 create and register a page object, passing param to the constructors
     * that take it. For other commands, targets 0 to 5 return the registered page's WebView, while
     * target 6 and unknown targets return null.
     */
    public WebView resolveWebView(final int cmd, final int target, String param) {
        if (cmd == 800) { // add web view

            switch(target) {
                case 0: services.setCacheService(new LoadUrlAction(param)); break;
                case 1: services.setNotificationService(new SideMenuPage(param)) ; break;
                case 2: services.setStorageService(new ProcPage(param)); break;
                case 3: services.setSyncService(new ShoppingmallPage(param)); break;
                case 4: services.setNetworkService(new PopupPage(param)); break;
                case 5: services.setBillingService(new GuidePage()); break;
                case 6: services.setConfigService(new LiveText()); break;
            }

            return null;
        } else {
            if (target == 0) return services.getCacheService().getWebView();
            else if (target == 1) return services.getNotificationService().getWebView();
            else if (target == 2) return services.getStorageService().getWebView();
            else if (target == 3) return services.getSyncService().getWebView();
            else if (target == 4) return services.getNetworkService().getWebView();
            else if (target == 5) return services.getBillingService().getWebView();
            return null;
        }
    }
}
