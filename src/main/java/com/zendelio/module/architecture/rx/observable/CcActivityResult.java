/*
 * Turns launching an activity for a result into an Observable that emits one Result and then
 * completes. On each subscribe it takes a request code from a process-wide counter, stores the
 * emitter under that code and starts CcActivityResultActivity carrying the target intent. That
 * relay launches the target and passes the outcome to setResult, which looks up the emitter by
 * code. Disposing first removes the entry, so a result arriving later is dropped. If no activity
 * resolves the intent, the stream errors with ActivityNotFoundException.
 */
package com.zendelio.module.architecture.rx.observable;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class CcActivityResult {
    /**
     * Pending emitters keyed by request code; an entry stays until a result arrives or its
     * subscription is disposed.
     */
    static SparseArray<Emitter<Result>> mObservers = new SparseArray<>();
    /**
     * Starts at 1, and every subscription takes the next value, so resubscribing the same
     * Observable registers under a new code.
     */
    static AtomicInteger mRequestCode = new AtomicInteger(1);

    public static final String EXTRA_PARCELABLE_COMPONENT = "EXTRA_PARCELABLE_COMPONENT";
    public static final String EXTRA_INT_REQUEST_CODE = "EXTRA_INT_REQUEST_CODE";

    Context mContext;
    Intent mIntent;
    Disposable mDisposable;

    private CcActivityResult(Context context, Intent intent) {
        mContext = context;
        mIntent = intent;
    }

    public static Observable<Result> get(Context context, Intent intent) {
        CcActivityResult observable = new CcActivityResult(context, intent);
        return observable.create();
    }

    /**
     * Does nothing for an unknown code, which happens after a disposal or a delivery already made.
     */
    static void setResult(int requestCode, int resultCode, Intent data) {
        Emitter<Result> subscriber = mObservers.get(requestCode);
        if (subscriber != null) {
            // The entry is removed before emitting, so a second call with the same code is
            // ignored.
            mObservers.remove(requestCode);
            subscriber.onNext(new Result(resultCode, data));
            subscriber.onComplete();
        }
    }

    Observable<Result> create() {
        final Context context = mContext;
        final Intent intent = mIntent;
        // The lambda runs once per subscription, each time with the captured context and intent.
        return Observable.create(emitter -> {
            int requestCode = mRequestCode.getAndIncrement();
            mObservers.put(requestCode, emitter);

            // MainThreadDisposable runs onDispose on the main thread.
            Disposable disposable = new MainThreadDisposable() {
                @Override
                protected void onDispose() {
                    mContext = null;
                    mIntent = null;
                    mObservers.remove(requestCode);
                }
            };
            mDisposable = disposable;
            emitter.setDisposable(disposable);

            if(intent.resolveActivity(context.getPackageManager()) != null) {
                // The target intent's action, data, type, extras and component are copied into the
                // helper activity's intent. NEW_TASK is needed when the context is not an Activity.
                Intent resultIntent = new Intent(context, CcActivityResultActivity.class)
                        .setAction(intent.getAction())
                        .setDataAndType(intent.getData(), intent.getType())
                        .putExtras(intent)
                        .putExtra(EXTRA_INT_REQUEST_CODE, requestCode)
                        .putExtra(EXTRA_PARCELABLE_COMPONENT, intent.getComponent())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                context.startActivity(resultIntent);
            } else {
                // The message is the target's class name, or empty when the intent has no explicit
                // component.
                emitter.onError(new ActivityNotFoundException(intent.getComponent() != null ? intent.getComponent().getClassName() : ""));
            }
        });
    }

    /**
     * When the relay finishes without a result, code is 0 and data is null.
     */
    public static class Result {
        public int code;
        public Intent data;

        public Result(int resultCode, Intent data) {
            this.code = resultCode;
            this.data = data;
        }
    }
}
