/*
 * Moves a stream's work onto RxJava's io scheduler and its results onto the Android main thread,
 * with one apply overload per stream type. Only the Observable overload fulfils the
 * ObservableTransformer contract used by compose; the other four are ordinary methods called
 * directly.
 */
package com.zendelio.module.architecture.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class CcAsyncSchedulerTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Subscribes on Schedulers.io() and delivers results on the Android main thread. Schedulers later
        // in the chain do not change where this subscription starts.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pairing for Single; a subscribeOn already placed nearer the source still wins over io,
     * as for every overload here.
     */
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For Flowable, observeOn keeps a bounded buffer of RxJava's default size, so the main
     * thread's requests pace a fast producer.
     */
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Completable has no items; only its completion or error is moved to the main thread.
     */
    public CompletableSource apply(Completable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
