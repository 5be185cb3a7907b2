/*
 * Assembles server URLs, language flags and resource ids into one AppConfig and shares it through
 * a static holder. A caller chains the builder's setters, calls build(), then passes the result to
 * setInstance; getInstance returns null until that happens. As a side effect, build() writes the
 * icon and switcher ids into the static fields of IconRes and SwitcherRes, so each later build
 * overwrites them.
 */
package app.config;

import android.content.Context;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.tools.CcServerSwitcher;

import java.util.Locale;

public class AppConfig {

    public CcServerSwitcher switcher;
    public String baseUrl;
    public String controllerUrl;
    public String voidUrl;
    public String guideUrl;

    public String logBaseUrl;
    public String logApiUrl;
    public String apiMobileUrl;
    public String mobileUrl;

    public String closePopupBannerUrl;

    public String secondaryUrl;

    public boolean isJapanese;

    public boolean isVietnamese;

    /**
     * This is a plain static field with no synchronization; getInstance returns whatever
     * setInstance last stored.
     */
    static private AppConfig instance;
    static public AppConfig getInstance(){
        return instance;
    }
    static public void setInstance(AppConfig appConfig){
        instance = appConfig;
    }

    public static class AppConfigBuilder {
        private Context mContext;
        private int switcherRes;
        /**
         * Picks the dev hosts for apiMobileUrl and mobileUrl only; baseUrl depends on
         * CcAppContext.isDebug() instead.
         */
        private boolean useDebugHosts;
        private String fromApp;
        private int iconRes;
        private String appName;
        private String secondaryUrl;

        public AppConfigBuilder(Context context) {
            mContext = context;
        }

        public AppConfigBuilder setSwitcherRes(int switcherRes) {
            this.switcherRes = switcherRes;
            return this;
        }

        public AppConfigBuilder setFromApp(String fromApp) {
            this.fromApp = fromApp;
            return this;
        }

        public AppConfigBuilder setUseDebugHosts(boolean use) {
            this.useDebugHosts = use;
            return this;
        }

        public AppConfigBuilder setIconRes(int res) {
            this.iconRes = res;
            return this;
        }

        public AppConfigBuilder setSecondaryUrl(String secondaryUrl) {
            this.secondaryUrl = secondaryUrl;
            return this;
        }


        public AppConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public AppConfig build() {
            CcServerSwitcher swr = new CcServerSwitcher.Builder(mContext,switcherRes)
                    .add(appName+" 실서버","https://www.service.example/")
                    .build();
            String baseUrl = CcAppContext.isDebug() ? swr.getUrl()+"mdg/" :"https://www.service.example/mdg/";
            AppConfig config = new AppConfig();
            config.switcher =swr;
            config.baseUrl = baseUrl;
            // fromApp is concatenated as is; if setFromApp was never called, Java string
            // concatenation writes the text "null" into the query.
            config.controllerUrl = baseUrl + "ver/apk2_0/control/controller.php?fromApp="+fromApp+"&lang="+getLanguage();

            config.voidUrl = baseUrl + "ver/apk2_0/static/void.html?fromApp="+fromApp;
            config.guideUrl = baseUrl + "v4/guide/guide.php?fromApp="+fromApp;

            config.logBaseUrl = "https://log.service.example/mdg/";
            config.logApiUrl = "https://log.service.example/api/log.php";
            config.apiMobileUrl = this.useDebugHosts ? "http://apimobile.dev.example" : "https://app.store.example";
            config.mobileUrl = this.useDebugHosts ? "http://mobile.dev.example" : "https://m2.store.example";

            config.closePopupBannerUrl = baseUrl + "api/appAPI/close_popup_banner.php";

            config.secondaryUrl = secondaryUrl;

            IconRes.iconRes = this.iconRes;
            SwitcherRes.switcherRes = this.switcherRes;

            // getLanguage reads the default Locale when build runs, so a default locale of "ja"
            // gives isJapanese true and isVietnamese false.
            config.isJapanese = getLanguage().equals("ja");
            config.isVietnamese = getLanguage().equals("vi");

            CcLog.d("@@@@@@@@@ getLanguage() = "+ getLanguage()+", isJp = "+config.isJapanese+", isVn = "+config.isVietnamese);



            return config;
        }

        public String getLanguage(){
            return Locale.getDefault().getLanguage();
        }
    }
}
