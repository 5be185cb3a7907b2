package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Stand-in for firebase-perf's FirebasePerfOkHttpClient (firebase-perf is not served): no
 * performance tracing, the call is simply enqueued on OkHttp.
 */
public class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
