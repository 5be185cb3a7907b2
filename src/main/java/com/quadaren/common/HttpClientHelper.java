package com.quadaren.common;

import app.config.AppConfig;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's HTTP calls outside the web views: the exit dialog's banner and the console-error log.
 */
public class HttpClientHelper {
    private static HttpClientHelper instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpClientHelper getInstance() {
        if (instance == null) {
            instance = new HttpClientHelper();
        }
        return instance;
    }

    /** GETs the exit-dialog banner JSON (close_popup_banner.php). */
    public void fetchConfig(Callback callback) {
        Request request = new Request.Builder().url(AppConfig.getInstance().closePopupBannerUrl).build();
        client.newCall(request).enqueue(callback);
    }

    /** POSTs a page's console error to the log API; the answer is not read. */
    public void submitPayment(String accountId, String androidId, String device, String tabTag,
                              String sourceId, String htmlFlag, String message) {
        FormBody body = new FormBody.Builder()
                .add("accountId", accountId)
                .add("androidId", androidId == null ? "" : androidId)
                .add("device", device)
                .add("tabTag", tabTag)
                .add("sourceId", sourceId)
                .add("htmlFlag", htmlFlag)
                .add("message", message)
                .build();
        Request request = new Request.Builder().url(AppConfig.getInstance().logApiUrl).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                response.close();
            }
        });
    }
}
