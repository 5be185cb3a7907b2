/*
 * Builds one WebView tab for each tab type number and wires up its settings, its JavaScript
 * bridge, its chrome client and its page client. It then tracks the tab's loading flag, visibility
 * flag and pending history clear. The instance initializer rebinds the shared static activity,
 * controller and service registry before the constructor picks the view by type. Page events pass
 * through an anonymous WebViewClient that switches on tabType. Page start and finish toggle the
 * loading flag and the activity's load state. Page finish also clears pending history, pushes the
 * FCM token or queued script and adjusts frame visibility. Scripts are handed to the controller as
 * action 801.
 */
package app.web;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.CcPreferences;
import com.zendelio.module.common.parser.CcUrlParser;
import com.zendelio.module.webview.CcFileChooserWebChromeClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quadaren.common.HttpClientHelper;
import com.quadaren.common.MainActivity;
import com.quadaren.common.module.WebViewActionHandler;
import com.quadaren.common.presentation.shopping.ShoppingActivity;

import java.net.URISyntaxException;

import app.config.AppConfig;
import app.config.ResourceIds;
import app.webview.FileChooserClient;
import app.webview.SharedServices;

/**
 * 하나의 웹탭(WebView + WebViewClient + WebChromeClient)을 구성 및 관리하는 클래스
 *
 * <p>탭 종류(WPC, WPM, WPP, WPS, WPZ, WPG)마다 하나의 WebView 인스턴스를 담당하며,
 * 콘솔 에러 전송, 페이지 로드 이벤트 처리, SSL 오류 확인, 외부 앱 스킴 및 intent:// URL 처리 등을 담당합니다.
 *
 * <p>주요 역할:
 * <ul>
 *   <li>WebView 설정 (JavaScript, DOM Storage, Mixed Content, Cookie)</li>
 *   <li>WebChromeClient 설정 — Android API 버전에 따라 FileChooserClient 또는 CcFileChooserWebChromeClient 사용</li>
 *   <li>WebViewClient 설정 — 페이지 로드 이벤트, 외부 URL 처리, 에러 처리</li>
 *   <li>페이지 상태(로딩/가시성/히스토리 클리어 예약) 관리</li>
 *   <li>FCM 토큰 수신 후 WebView 에 전달</li>
 *   <li>malltail:// URL 처리 (ShoppingActivity 연동, 저장소 get/set 중계)</li>
 * </ul>
 *
 * @see app.config.AppConfig
 * @see app.config.ResourceIds
 * @see app.webview.SharedServices
 */
public class WebTab {
    /** FCM 토큰 전달 완료 여부 (중복 전달 방지) */
    protected boolean tokenSent;
    /** 메인 액티비티 */
    protected static MainActivity activity;
    /** 로딩 이벤트 핸들러 */
    protected static WebViewActionHandler module;
    /**
     * The service registry comes from the activity. The callbacks reach the session, network,
     * cache, billing and sync services through it, and it is rebound at each construction.
     */
    protected static SharedServices services;

    /** 탭이 관리하는 WebView 인스턴스 */
    private WebView webView = null;
    /** 로딩 중 여부 */
    private boolean loading = false;
    /** 화면 표시 여부 */
    private boolean visible = false;
    /** 탭 종류 번호 */
    private int tabType = 0;
    /** 탭 식별 태그 문자열 ("WPC", "WPM", "WPP" 등) */
    private String tabTag = "";
    /** 히스토리 초기화 예약 여부 */
    private boolean clearHistoryPending = false;
    /** Resume 이벤트 수신 여부 */
    private boolean resumed = false;
    /** 자신을 외부 클로저에서 참조하기 위한 self 레퍼런스 */
    protected WebTab self = this;

    // Read at each construction, so the parts of a new MainActivity talk to its own views.
    {
        // Instance initializers run before the constructor body. So these statics are already set
        // when the switch below calls findViewById and configure().
        activity = MainActivity.instance;
        module = activity.getLoadingController();
        services = activity.getWebViewManager();
    }

    /**
     * WebTab 생성자
     *
     * <p>tabType에 따라 해당 WebView 리소스를 찾아 설정하고 WebView를 구성합니다.
     *
     * @param tabType 탭 종류 번호 (0: WPC, 1: WPM, 2: WPP, 3: WPS, 4: WPZ, 5: WPG)
     */
    public WebTab(int tabType) {
        // A tabType outside 0 to 5 leaves webView null and tabTag empty. The null check below then
        // skips configure(), so such a tab has no clients, and getWebView() returns null.
        this.tabType = tabType;
        switch (tabType) {
            case 0:
                webView = activity.findViewById(ResourceIds.webViewControl);
                // The view tag holds the same string as tabTag. tabTag is the value that console
                // error reports carry.
                webView.setTag("WPC");
                this.tabTag = "WPC";
                break;
            case 1:
                webView = activity.findViewById(ResourceIds.webViewSideMenu);
                webView.setTag("WPM");
                this.tabTag = "WPM";
                break;
            case 2:
                webView = activity.findViewById(ResourceIds.webViewProc);
                webView.setTag("WPP");
                this.tabTag = "WPP";
                break;
            case 3:
                webView = activity.findViewById(ResourceIds.webViewShoppingmall);
                webView.setTag("WPS");
                this.tabTag = "WPS";
                break;
            case 4:
                webView = activity.findViewById(ResourceIds.webView0);
                webView.setTag("WPZ");
                this.tabTag = "WPZ";
                break;
            case 5:
                webView = activity.findViewById(ResourceIds.webViewGuide);
                webView.setTag("WPG");
                this.tabTag = "WPG";
                break;
        }
        if(webView != null){
            configure(webView);
        }

    }

    /**
     * Chooses the chrome client by API level: below 33 it uses a CcFileChooserWebChromeClient
     * subclass, and from 33 on it uses FileChooserClient bound to the activity. Both override
     * console handling the same way. For example, a device on API 34 takes the else branch.
     */
    private void setupChromeClient(WebView webView){
        int sdkInt = Build.VERSION.SDK_INT; // Android API 버전
        if (sdkInt < 33) {
            CcFileChooserWebChromeClient ccClient = new CcFileChooserWebChromeClient(webView.getContext()) {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    // 에러 레벨의 콘솔 메시지만 서버로 전송
                    if (consoleMessage.messageLevel() != ConsoleMessage.MessageLevel.ERROR) {
                        // Non-error messages return false without reaching super or the report, so
                        // the WebView's default console handling applies to them.
                        return false;
                    }
                    String html_msg = "";
                    // html_msg is "1" only when the message starts with the "!!This is HTML : "
                    // marker. A null message gives "" rather than throwing.
                    if(consoleMessage.message() != null && consoleMessage.message().startsWith("!!This is HTML : ")){
                        html_msg = "1";
                    }
                    else{
                        html_msg = "";
                    }
                    // Each report carries the stored accountID ("!none!" if unset), the device
                    // ANDROID_ID, the model and SDK level, this tab's tag, the source id (blank
                    // when null), the HTML flag and the level plus message, such as "ERROR : x is
                    // undefined".
                    SharedPreferences b = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
                    // A device whose model is "M1" running API 30 gives "M1 30".
                    String msg = Build.MODEL + " " + android.os.Build.VERSION.SDK_INT;// 핸드폰 모델명 & api_level
                    HttpClientHelper.getInstance().submitPayment(b.getString("accountID", "!none!"),
                            Settings.Secure.getString(MainActivity.appContext.getContentResolver(), Settings.Secure.ANDROID_ID),
                            msg, tabTag,
                            consoleMessage.sourceId() != null ? consoleMessage.sourceId() : "",
                            html_msg,
                            consoleMessage.messageLevel()+ " : " + consoleMessage.message());
                    // After the report, the return value comes from the base client.
                    return super.onConsoleMessage(consoleMessage);
                }
            };
            webView.setWebChromeClient(ccClient);
        }else {
            // ──────────────── Android 13(TIRAMISU) 이상 ───────────────────
            webView.setWebChromeClient(
                    new FileChooserClient(webView.getContext(), activity) {
                        @Override
                        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                            // Same filter and report as the client used below API 33. Only
                            // ERROR-level messages leave the device.
                            if (consoleMessage.messageLevel() != ConsoleMessage.MessageLevel.ERROR) {
                                return false;
                            }
                            final String html_msg =
                                    consoleMessage.message() != null &&
                                            consoleMessage.message().startsWith("!!This is HTML : ")
                                            ? "1" : "";

                            SharedPreferences prefs =
                                    PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);

                            String deviceInfo = Build.MODEL + " " + Build.VERSION.SDK_INT;

                            HttpClientHelper.getInstance().submitPayment(
                                    prefs.getString("accountID", "!none!"),
                                    Settings.Secure.getString(
                                            MainActivity.appContext.getContentResolver(),
                                            Settings.Secure.ANDROID_ID
                                    ),
                                    deviceInfo,
                                    tabTag,
                                    consoleMessage.sourceId() != null ? consoleMessage.sourceId() : "",
                                    html_msg,
                                    consoleMessage.messageLevel() + " : " + consoleMessage.message()
                            );

                            return super.onConsoleMessage(consoleMessage);
                        }
                    }
            );
        }
    }

    /**
     * Installs one anonymous client per tab. Its callbacks read self.tabType on every call, and
     * each client keeps its own redirect retry state.
     */
    private void setupClient(final WebView webView){
        webView.setWebViewClient(new WebViewClient() {
            /** 리다이렉트 루프로 한 번 다시 로드한 URL */
            String redirectRetryUrl = null;

            /** 실행할 앱을 찾지 못한 외부 스킴 처리 (카드사 앱 안내 대화상자, 마켓 검색 등) */
            boolean handleUnresolvedIntent(WebView view, String url, Intent intent) {
                // Called only when no activity resolves the rebuilt VIEW intent, and its result
                // becomes shouldOverrideUrlLoading's result. The first check tests the raw url,
                // while the app scheme checks test the intent's data string. Each match blanks the
                // page with an empty euc-kr document, opens activity dialog 2 or 3 and returns
                // false.
                if (url.startsWith("ispmobile://")) {
                    view.loadData("<html><body></body></html>", "text/html", "euc-kr");
                    activity.showDialog(2);
                    return false;
                }
                if (intent.getDataString().startsWith("hdcardappcardansimclick://")) {
                    view.loadData("<html><body></body></html>", "text/html", "euc-kr");
                    activity.showDialog(3);
                    return false;
                }
                if (intent.getDataString().startsWith("shinhan-sr-ansimclick://")) {
                    view.loadData("<html><body></body></html>", "text/html", "euc-kr");
                    activity.showDialog(3);
                    return false;
                }
                if (intent.getDataString().startsWith("mpocket.online.ansimclick://")) {
                    view.loadData("<html><body></body></html>", "text/html", "euc-kr");
                    activity.showDialog(3);
                    return false;
                }
                if (intent.getDataString().startsWith("lottesmartpay://")) {
                    view.loadData("<html><body></body></html>", "text/html", "euc-kr");
                    activity.showDialog(3);
                    return false;
                }
                if (intent.getDataString().startsWith("kb-acp://")) {
                    view.loadData("<html><body></body></html>", "text/html", "euc-kr");
                    activity.showDialog(3);
                    return false;
                }
                if (intent.getDataString().startsWith("hanaansim://")) {
                    view.loadData("<html><body></body></html>", "text/html", "euc-kr");
                    activity.showDialog(3);
                    return false;
                }
                // This prefix has no "://", so any data string that starts with it matches. It
                // opens a fixed market search.
                if (intent.getDataString().startsWith("droidxantivirusweb")) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://search?q=net.nshc.droidxantivirus"));
                    activity.startActivity(marketIntent);
                } else if (url.startsWith("intent://")) {
                    try {
                        String packageNm = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getPackage();
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://search?q=" + packageNm));
                        activity.startActivity(marketIntent);
                    } catch (URISyntaxException e) {
                        Log.d("chromium", "Demoapp Native - Inipay Mobile Intent Process Failed! : " + e.getMessage());
                    }
                }
                // Every case that reaches this point, whether a market search was opened or not,
                // reports the URL as handled.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // currentView is read once per call. Tabs 0, 2, 3, 4 and 5 have their own finish
                // handling, and tab 1 or any other type falls to the base method.
                int currentView = self.tabType;
                if (SharedServices.ready) {
                    Log.d("WebViewClient", "onPageFinished -  currentView : " + currentView + " / view : " + view.getUrl() + " / url : " + url);
                }
                // 로그인 화면이면 토큰 전달 여부 해제
                if (url.contains("sign_in.php")) {
                    tokenSent = false;
                }

                // 계정 화면에서 아직 토큰을 전달하지 않았으면 토큰 전달
                if (url.contains("enter_shipget_account.php") && !tokenSent) {
                    // The token arrives asynchronously, and tokenSent turns true only inside the
                    // listener when both a token and a bridge exist. A second finish on this page
                    // before then requests the token again.
                    FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String token) {
                            Log.d("TAG-DEMOAPP-TOKEN-12", token);

                            if (token != null && activity.getBridge() != null) {
                                // The token is delivered as script run in the control tab through
                                // the bridge. The script's try/catch keeps pages that lack
                                // f.util.updateFCMDeviceToken from throwing.
                                activity.getBridge().runJsInControl("try{ f.util.updateFCMDeviceToken('"+token+"'); } catch(e){ console.log('f.util.updateFCMDeviceToken is not exists'); }");
                                tokenSent = true;
                            }
                        }
                    });
                }

                switch (currentView) {
                    case 0:
                        CcLog.d("@@@@@@@@@@@@@@@@@@@ CustomView INT_VIEW_WPC");

                        Log.d("TAG-DEMOAPP-TOKEN", "get token");
                        // The control tab fetches and pushes the token on every page finish,
                        // whatever tokenSent says.
                        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                            @Override
                            public void onSuccess(String token) {
                                Log.d("TAG-DEMOAPP-TOKEN-2", token);

                                if (token != null && activity.getBridge() != null) {
                                    activity.getBridge().runJsInControl("try{ f.util.updateFCMDeviceToken('"+token+"'); } catch(e){ console.log('f.util.updateFCMDeviceToken is not exists'); }");
                                    tokenSent = true;
                                }
                            }
                        });

                        break;
                            case 2:
                                // Ending the loading state also stops handleTouch from swallowing
                                // touches on this tab, and markLoadDone pairs with resetLoadState
                                // in onPageStarted.
                                self.setLoading(false);
                                activity.markLoadDone();

                                // Only while the session service is active and the network
                                // service's tab is not shown: this tab's frame replaces the
                                // shopping frame if this tab is marked visible, and the network
                                // service's WebView is hidden.
                                if (services.getSessionService().isActive()) {
                                    if(!services.getNetworkService().isVisible()) {
                                        if(self.isVisible()) {
                                            activity.findViewById(ResourceIds.frameProc).setVisibility(View.VISIBLE);
                                            activity.findViewById(ResourceIds.frameShoppingmall).setVisibility(View.INVISIBLE);
                                        }
                                        if (services.getNetworkService() != null) {
                                            services.getNetworkService().getWebView().setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }


                                // History is cleared after the new page has finished, so the back
                                // list keeps only that page. Clearing before the load would leave
                                // the previous page behind it.
                                if (self.isClearHistoryPending()) {
                                    self.setClearHistoryPending(false);
                                    self.getWebView().clearHistory();
                                }

                                activity.requestNotificationPermission();

                                break;
                                case 3:
                                    self.setLoading(false);
                                    activity.markLoadDone();

                                    // Pairs with setStartedUrl in onPageStarted, so the cache
                                    // service sees both ends of each tab 3 navigation.
                                    services.getCacheService().setFinishedUrl(url);

                                    if (!services.getSessionService().isActive()) {
                                        String domain = Uri.parse(AppConfig.getInstance().baseUrl).getHost();
                                        String logDomain = Uri.parse(AppConfig.getInstance().logBaseUrl).getHost();

                                        if (!url.contains(domain) && !url.contains(logDomain)) {
                                            services.getSessionService().setActive(true);
                                            services.getSessionService().fire();
                                        }
                                    }

                                    if (self.isClearHistoryPending()) {
                                        self.setClearHistoryPending(false);
                                        webView.clearHistory();
                                    }

                                    // Runs after the history clear above, so the navigation
                                    // buttons reflect the back and forward list as it is after
                                    // this finish.
                                    if (services.getSyncService() != null) {
                                        services.getSyncService().updateNavigationButtons();
                                    }

                        break;
                                    case 4:
                                        self.setLoading(false);
                                        activity.markLoadDone();

                                        if (self.isClearHistoryPending()) {
                                            self.setClearHistoryPending(false);
                                            self.getWebView().clearHistory();
                                        }

                                        // Script queued in the network service during the load
                                        // runs once here and is then emptied, so the next finish
                                        // does not repeat it.
                                        if (!services.getNetworkService().getContent().isEmpty()) {
                                            services.getNetworkService().evaluateJs(services.getNetworkService().getContent());
                                            services.getNetworkService().setContent("");
                                        }

                                        // Shows again the view that onPageStarted hid, but only
                                        // while the tab is marked visible.
                                        if (self.isVisible()) {
                                            webView.setVisibility(View.VISIBLE);
                                        }
                                        break;
                                        case 5:
                                            // The guide tab only stays on URLs containing "guide".
                                            // Any other finished page is replaced by AppConfig's
                                            // guideUrl.
                                            if (!url.contains("guide")) {
                                                view.loadUrl(AppConfig.getInstance().guideUrl);
                                            }
                                            break;
                    default:
                        super.onPageFinished(view, url);
                        break;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (SharedServices.ready) {
                    int currentView = self.tabType;
                    Log.d("WebViewClient", "onReceivedError - currentView : " + currentView + " / view : " + view.getUrl() + " / errorCode : " + errorCode + " / description : " + description + " / failingUrl : " + failingUrl);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // For example, a loop on /a reloads the current URL and records /a. A second loop
                // on /a goes to the network monitor, while a later loop on /b is retried again.
                if(errorCode == ERROR_REDIRECT_LOOP && failingUrl != null && !failingUrl.equals(redirectRetryUrl)){
                    redirectRetryUrl = failingUrl;
                    self.getWebView().loadUrl(self.getWebView().getUrl());
                }
                else {
                    // All other errors, and repeated loops, ask the network monitor to check this
                    // tab type.
                    if (activity.getNetworkMonitor() != null) {
                        activity.getNetworkMonitor().startCheck(self.tabType);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Every SSL error opens a dialog built on the application context stored on
                // MainActivity. The load waits until the user picks continue (proceed) or cancel
                // (cancel).
                Context context = MainActivity.appContext;

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("현재 접근한 웹사이트의 SSL 인증서가 확인되지 않습니다.\n계속 진행하시겠습니까?");
                builder.setPositiveButton("계속", (dialog, which) -> handler.proceed());
                builder.setNegativeButton("취소", (dialog, which) -> handler.cancel());
                AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Tabs 2, 3 and 4 set loading and reset the activity's load state, mirroring
                // markLoadDone in onPageFinished. Other types fall to the base method.
                int currentView = self.tabType;
                if (SharedServices.ready) {
                    Log.d("WebViewClient", "onPageStarted - currentView : " + currentView + " / view : " + (view == null ? "!null!" : view.getUrl()) + " / url : " + url + " / favicon : " + (favicon != null ? favicon.toString() : "!null!"));
                }

                switch (currentView) {
                    case 2:
                        self.setLoading(true);
                        activity.resetLoadState();

                        // Unless the stored guideStatus is exactly "lock" (a missing value reads
                        // as "!none!"), the billing service's page runs hide(). Tab 3 repeats the
                        // same check.
                        if (!"lock".equals(PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext).getString("guideStatus", "!none!"))) {
                            services.getBillingService().evaluateJs("hide();");
                        }
                        break;
                                        case 4:
                                            self.setLoading(true);
                                            activity.resetLoadState();
                                            // Tab 4 hides its view while loading, but only when it
                                            // is marked visible. onPageFinished shows it again.
                                            if (self.isVisible()) {
                                                webView.setVisibility(View.INVISIBLE);
                                            }
                                            break;
                                            case 3:
                                                self.setLoading(true);
                                                activity.resetLoadState();

                                                services.getCacheService().setStartedUrl(url);

                                                if (!"lock".equals(PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext).getString("guideStatus", "!none!"))) {
                                                    services.getBillingService().evaluateJs("hide();");
                                                }
                                                break;
                        default:
                            super.onPageStarted(view, url, favicon);
                            break;
                }
            }

            /** 웹뷰에서 로딩하려는 url을 가져와서 외부 앱 호출, malltail:// 처리, ShoppingActivity 호출여부 판단 후 실행 */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                int currentView = self.tabType;
                if (SharedServices.ready) {
                    Log.d("WebViewClient", "shouldOverrideUrlLoading -  currentView : " + currentView + " / view : " + view.getUrl() + " / url : " + url);
                }

                boolean isHttp = url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:");
                boolean isSpecial = !isHttp;
                boolean isIntent = isSpecial && url.startsWith("malltail://");

                switch (currentView) {
                    case 2:
                        // In tab 2 the custom scheme is always consumed. set_store saves key and
                        // value to CcPreferences, get_store reads the value and returns it through
                        // a page script call, and anything else starts ShoppingActivity with the
                        // URL. The checks use contains, so a URL containing both words takes
                        // set_store.
                        if (isIntent) {
                            if (url.contains("set_store")) {
                                CcUrlParser ccUrlParser = new CcUrlParser(url);
                                String storeKey = ccUrlParser.getQuery("key");
                                String storeValue = ccUrlParser.getQuery("value");
                                CcPreferences.put(storeKey, storeValue);
                            } else if (url.contains("get_store")) {
                                CcUrlParser ccUrlParser = new CcUrlParser(url);
                                String storeKey = ccUrlParser.getQuery("key");
                                String storeValue = CcPreferences.getString(storeKey);
                                // Both arguments pass through escapeJsString, so a stored value
                                // a'b is written as a\'b inside the quotes. A null value arrives
                                // in the page as the text 'null'.
                                String buyxingStr = "buyxing_store('" + escapeJsString(storeKey) + "', '" + escapeJsString(storeValue) + "')";
                                self.evaluateJs(buyxingStr);
                            } else {
                                ShoppingActivity.startWithScheme(activity, url);
                            }
                            return true;
                        }
                        if (isSpecial) { // 외부 앱 스킴
                            try {
                                // The URL is parsed as an intent URI and rebuilt as a plain VIEW
                                // intent on its data string, which drops the other intent fields.
                                // resolveActivity is checked first, so startActivity runs only
                                // when some app handles the intent.
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                String dataString = intent.getDataString();
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataString));
                                if (intent.resolveActivity(view.getContext().getPackageManager()) != null) { //미리 체크를 해줘야 한다
                                    activity.startActivity(intent);

                                    if( url.startsWith( "ispmobile://" ) ) {
                                        activity.finish();
                                    }
                                    return true;
                                }
                                return handleUnresolvedIntent(view, url, intent);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                                return false;
                            }
                        }
                        // For http, https and javascript: URLs, tab 2 sets its loading state and
                        // the activity's load state before loading the URL into its own view.
                        self.setLoading(true);
                        activity.resetLoadState();
                        self.getWebView().loadUrl(url);
                        return false;
                    case 3:
                        // Tab 3 opens special schemes only when some app resolves them, and
                        // returns true either way, so an unresolved scheme loads nothing. http and
                        // https URLs go to the base method.
                        if (isSpecial) { // 외부 앱 스킴
                            try {
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                String dataString = intent.getDataString();
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataString));
                                if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                                    activity.startActivity(intent);
                                }
                                return true;
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                                return false;
                            }
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    default:
                        return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                if (SharedServices.ready) {
                    int currentView = self.tabType;
                    Log.d("WebViewClient", "onReceivedError - currentView : " + currentView + " / view : " + view.getUrl() + " / WebResourceRequest : " + req.toString() + " / WebResourceError : " + rerr.toString());
                }
                // Redirect to deprecated method

                if (req.isForMainFrame()) {
                    onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    /**
     * WebView 초기 설정을 수행합니다.
     *
     * <p>JavaScript, DOM Storage, Mixed Content, Cookie 허용 설정 및
     * 탭 타입별 스크롤바, 줌, 터치 처리를 적용한 뒤 WebViewClient, WebChromeClient 를 설정합니다.
     * WPG(가이드) 탭은 레이아웃 알고리즘과 배경색을 설정합니다.
     */
    private void configure(final WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // Mixed content mode and third-party cookies are set only from API 21, where these calls
        // exist. setAcceptCookie acts on the process-wide CookieManager, so it covers all tabs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        // The shopping mall tab (3) shows other sites' pages, which get no bridge.
        if (self.tabType != 3) {
            // The bridge object is exposed to page script under the name mbSSS.
            webView.addJavascriptInterface(activity.getBridge(), "mbSSS");
        }
        // Tabs 2 and 4 route touches through handleTouch, so touches are swallowed while loading.
        // Tabs 1 and 5 get transparent backgrounds, and tab 3 gets zoom and a wide viewport. Tab 0
        // keeps only the common settings.
        switch (self.tabType) {
            case 4:
                webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                webView.setOnTouchListener((view, ev) -> {
                    return handleTouch(view, ev);
                });
                break;
            case 1:
                webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                webView.getRootView().setBackgroundColor(Color.TRANSPARENT);
                webView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 2:
                webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                webView.setOnTouchListener((view, ev) -> {
                    return handleTouch(view, ev);
                });
                break;
            case 3:
                webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setUseWideViewPort(true);
                break;
            case 5:
                webView.getRootView().setBackgroundColor(Color.TRANSPARENT);
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                webView.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        setupChromeClient(webView);
        setupClient(webView);

    }

    /**
     * Returning true consumes the event, so while this tab is loading the WebView never receives
     * it.
     */
    private boolean handleTouch(View view, MotionEvent ev) {
        if (self.isLoading()) {
            // 로딩 중에는 터치 입력을 소비한다
            return true;
        }
        return false;
    }

    /** 이 WebView 에서 JavaScript 실행 (= evaluateJs 와 동일) */
    public void runJs(String script) {
        evaluateJs(script);
    }

    /** WebView 에서 JavaScript 실행 요청 */
    public void evaluateJs(String script) {
        // Does not run the script directly. It hands action 801, this tab's type and the script to
        // the controller's actionOnUiThread.
        module.actionOnUiThread(801, self.tabType, script);
    }

    /** JavaScript 문자열 리터럴 안에 들어갈 값을 이스케이프 */
    private static String escapeJsString(String value) {
        // Null returns the bare word null. Inside the caller's quotes that becomes the four-letter
        // string 'null', not a JavaScript null.
        if (value == null) {
            return "null";
        }
        // The extra 16 characters of capacity leave room for a few escapes before the builder
        // grows.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    /** 이 탭이 현재 로딩 중인지 여부 */
    public boolean isLoading() {
        // handleTouch reads this flag. Page start and page finish set it for tabs 2 to 4, as does
        // tab 2's own URL loading.
        return loading;
    }
    /** 이 탭이 현재 화면에 표시 중인지 여부 */
    public boolean isVisible() {
        // Changed only through setVisible. Page callbacks check it before changing frame or view
        // visibility.
        return visible;
    }
    /** 탭의 WebView 인스턴스 반환 */
    public WebView getWebView() {
        return webView;
    }
    /** 다음 로드 완료 시 히스토리를 초기화하도록 예약 */
    public void setClearHistoryPending(boolean flag) {
        // onPageFinished of tabs 2, 3 and 4 consumes this flag by clearing history and resetting
        // it. Other tabs never consume it.
        this.clearHistoryPending = flag;
    }

    /** 로딩 중 여부 설정 */
    public void setLoading(boolean flag) {
        this.loading = flag;
    }

    /** 탭 가시성 설정 */
    public void setVisible(boolean flag) {
        this.visible = flag;
    }
    /** Resume 이벤트 수신 여부 반환 */
    public boolean isResumed() {
        return resumed;
    }
    /** 히스토리 초기화 예약 여부 반환 */
    public boolean isClearHistoryPending() {
        return clearHistoryPending;
    }
}
