/*
 * Asks a remote status endpoint whether the installed app version is current, and delivers the
 * parsed answer to a caller. with builds a Builder holding the context, the app id and a Target.
 * start or toObservable then hands the builder to the process-wide CcKoapp, which sends an
 * asynchronous OkHttp GET and parses the JSON body into a Result. start reports through the Target
 * on the main thread, while toObservable emits on OkHttp's callback thread. Each successful parse
 * is also stored in mResult, where getResult can read it later.
 */
package com.zendelio.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zendelio.module.common.utils.CcAppUtils;
import com.zendelio.module.common.utils.CcDeviceUtils;
import com.zendelio.module.common.utils.CcStringUtils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CcKoapp
{
    private static final String KOAPP_STATUS_URL = "https://app.vendor.example/mobile/status.html";

    Context     mContext;

    /**
     * Written from the network callback thread and read by getResult on any thread, hence
     * volatile; it stays null until the first successful response.
     */
    volatile Result      mResult;


    private static CcKoapp  sKoapp;

    public static class Result
    {
        /**
         * Throws IOException unless the JSON field result is exactly the string "true", so a body
         * such as {"result":"false"} reaches onError, not onResult. forceUpdate is whatever
         * CcAppUtils.isAvailableUpdate reports for the installed version against mver.
         */
        public Result(String resultString) throws IOException {
            String result = CcStringUtils.getJsonObjectValue(resultString, "result");
            if(result == null || !result.equals("true")) {
                throw new IOException("result: " + resultString);
            } else {
                this.appVer = CcAppUtils.getVersion();
                this.newVer = CcStringUtils.getJsonObjectValue(resultString, "ver");
                this.minVer = CcStringUtils.getJsonObjectValue(resultString, "mver");
                this.forceUpdate = CcAppUtils.isAvailableUpdate(this.appVer, this.minVer);
            }
        }

        public String appVer;

        public String newVer;

        public String minVer;

        public boolean forceUpdate;

        @Override
        public String toString()
        {
            return String.format("appVer=%s, newVer=%s, minVer=%s, forceUpdate=%s",
                    this.appVer, this.newVer, this.minVer, "" + this.forceUpdate);
        }
    }

    public interface Target
    {
        void onResult(Result result);
        void onError(Throwable throwable);
    }

    public static class Builder
    {
        Context mContext;
        String  mAppId;
        /**
         * Must be set through into before start, because start's callbacks call mTarget without a
         * null check.
         */
        Target  mTarget;

        public Builder(Context context, String appId)
        {
            this.mContext = context;
            this.mAppId = appId;
        }

        public Builder into(Target target)
        {
            this.mTarget = target;
            return this;
        }

        public void start()
        {
            CcKoapp.get(this.mContext).start(this);
        }

        public Observable<Result> toObservable()
        {
            return CcKoapp.get(this.mContext).toObservable(this);
        }

        public CcKoapp.Builder into(final Activity activity, final CcKoapp.Target target)
        {
            return this.into(activity, "market://details?id=" + this.mContext.getPackageName(), target);
        }

        /**
         * Wraps target so that results run on the activity's UI thread. A newer ver first shows a
         * toast. When forceUpdate is set, the store URI is opened and the activity is finished,
         * and target.onResult is not called. Errors are forwarded unchanged.
         */
        public CcKoapp.Builder into(final Activity activity, final String storeUri, final CcKoapp.Target target)
        {
            return this.into(new CcKoapp.Target()
            {
                public void onResult(CcKoapp.Result result)
                {
                    activity.runOnUiThread(() -> {
                        if(CcAppUtils.isAvailableUpdate(result.appVer, result.newVer)) {
                            String title = String.format("%s(v%s)", Builder.this.mContext.getString(R.string.cc_version_update_msg), result.newVer);
                            CcUtils.toast(title);
                        }

                        if(result.forceUpdate)
                        {
                            // resolveActivity returns null when no installed app handles the URI;
                            // in that case nothing opens, but the activity is still finished
                            // below.
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(storeUri));
                            if(intent.resolveActivity(Builder.this.mContext.getPackageManager()) != null)
                            {
                                activity.startActivity(intent);
                            }
                            activity.finish();
                        }
                        else
                        {
                            target.onResult(result);
                        }
                    });
                }

                public void onError(Throwable throwable)
                {
                    activity.runOnUiThread(() -> target.onError(throwable));
                }
            });
        }
    }

    public static CcKoapp get(Context context)
    {
        // Lazily created with double-checked locking. The application context of the first call's
        // context is kept for the life of the process, and later contexts are ignored.
        if(sKoapp == null)
        {
            synchronized (CcKoapp.class)
            {
                if(sKoapp == null)
                {
                    sKoapp = new CcKoapp(context);
                }
            }
        }
        return sKoapp;
    }

    public static CcKoapp.Builder with(Context context, String appId)
    {
        return new CcKoapp.Builder(context, appId);
    }

    private CcKoapp(Context context) {
        this.mContext = context.getApplicationContext();
    }

    IOException getException(Response response) {
        return new IOException("error code : " + response.code());
    }

    public Result getResult()
    {
        return this.mResult;
    }

    /**
     * For example, appId "demo" gives KOAPP_STATUS_URL followed by ?app=demo&id=<device
     * id>&model=<Build.MODEL>.
     */
    String getUrl(String appId)
    {
        String did = CcDeviceUtils.getDeviceId();
        String model = Build.MODEL;
        String url = String.format("%s?app=%s&id=%s&model=%s", KOAPP_STATUS_URL, appId, did, model);
        return url;
    }

    /**
     * A new client with 3-second connect and read timeouts is built for each request. enqueue goes
     * through FirebasePerfOkHttpClient so that Firebase Performance traces the call, and callback
     * runs on an OkHttp worker thread.
     */
    void request(String urlString, final Callback callback) {
        Request request = (new Request.Builder()).url(urlString).build();
        OkHttpClient client = (new okhttp3.OkHttpClient.Builder())
                .connectTimeout(3000L, TimeUnit.MILLISECONDS)
                .readTimeout(3000L, TimeUnit.MILLISECONDS)
                .build();

        FirebasePerfOkHttpClient.enqueue(client.newCall(request), callback);
    }

    void start(final CcKoapp.Builder builder) {
        this.request(this.getUrl(builder.mAppId), new Callback() {
            // One handler per start call, bound to the main looper, so every Target callback below
            // runs on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());

            public void onFailure(Call call, IOException exception) {
                handler.post(() -> builder.mTarget.onError(exception));
            }

            public void onResponse(Call call, Response response) {
                try {
                    if(response.isSuccessful()) {
                        // string() reads the whole body. A body whose result is not "true" throws
                        // IOException inside Result and is reported through onError.
                        Result result = new Result(response.body().string());
                        mResult = result;
                        handler.post(() -> builder.mTarget.onResult(result));
                    } else {
                        handler.post(() -> builder.mTarget.onError(getException(response)));
                        response.close();
                    }
                } catch (IOException exception) {
                    handler.post(() -> builder.mTarget.onError(exception));
                }
            }
        });
    }

    Observable<Result> toObservable(final CcKoapp.Builder builder) {
        return new Observable<Result>() {
            protected void subscribeActual(final Observer<? super Result> observer) {
                // onDispose does nothing, so disposing does not cancel the HTTP call; it only
                // makes the callbacks below skip the observer.
                final Disposable disposable = new MainThreadDisposable() {
                    protected void onDispose() {
                    }
                };
                observer.onSubscribe(disposable);
                CcKoapp.this.request(CcKoapp.this.getUrl(builder.mAppId), new Callback() {
                    public void onFailure(Call call, IOException exception) {
                        if(!disposable.isDisposed()) {
                            observer.onError(exception);
                        }

                    }

                    public void onResponse(Call call, Response response) {
                        // A disposed subscription gets no events, but the response is still closed
                        // below.
                        if(!disposable.isDisposed()) {
                            try {
                                if(response.isSuccessful()) {
                                    Result result = new Result(response.body().string());
                                    CcKoapp.this.mResult = result;
                                    // onNext followed by onComplete, so each subscription sees
                                    // exactly one Result or one error.
                                    observer.onNext(result);
                                    observer.onComplete();
                                } else {
                                    observer.onError(CcKoapp.this.getException(response));
                                }
                            } catch (IOException exception) {
                                observer.onError(exception);
                            }
                        }
                        response.close();
                    }
                });
            }
        };
    }
}
