/*
 * Builds the Intent that opens MainActivity and reads launch parameters back out of an incoming
 * Intent as a query fragment starting with &, ready to append to a URL. createMainIntent writes
 * the customParam extra that extractCustomParams checks first.
 */
package app.config;

import android.content.Context;
import android.content.Intent;

import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.CcUtils;
import com.quadaren.common.MainActivity;

public class DeepLinkUtils {

    public static String extractCustomParams(Intent intent) {
        String customJsonParams = "";

        if (intent != null) {
            customJsonParams = intent.getStringExtra("customParam");

            if (!CcUtils.empty(customJsonParams)) {
                CcLog.d("Custom Intent Data : " + customJsonParams);
                customJsonParams = "&customParam=" + customJsonParams;
            } else {
                String deeplinkUrl = intent.getDataString();
                if (deeplinkUrl != null && deeplinkUrl.contains("deeplink=")) {
                    customJsonParams = "&deeplink=" + deeplinkUrl.split("deeplink=", -1)[1].split("&")[0];
                } else if (!CcUtils.empty(deeplinkUrl) && deeplinkUrl.contains("?")) {
                    customJsonParams = "&" + deeplinkUrl.substring(deeplinkUrl.indexOf("?") + 1);
                } else {
                    customJsonParams = "";
                }
            }
        }

        return customJsonParams;
    }

    public static Intent createMainIntent(Context context, String customParam) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        // Lets the activity start from a non-Activity Context such as a Service.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (!CcUtils.empty(customParam)) {
            mainIntent.putExtra("customParam", customParam);
        }
        return mainIntent;
    }

    public static String appendCacheBuster(String url) {
        // Example: h/p becomes h/p?s=<millis>, and h/p?a=1 becomes h/p?a=1&s=<millis>.
        return url + (url.contains("?") ? "&s=" : "?s=") + System.currentTimeMillis();
    }
}
