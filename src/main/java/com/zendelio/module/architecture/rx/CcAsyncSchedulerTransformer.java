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

import k9.a_2;

import org.reactivestreams.Publisher;

public class CcAsyncSchedulerTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Subscribes on a_2.b() and delivers results on the Android main thread. Schedulers later
        // in the chain do not change where this subscription starts.
        return upstream.subscribeOn(a_2.b())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.j(a_2.b())
                .h(AndroidSchedulers.mainThread());
    }

    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.j(a_2.b())
                .h(AndroidSchedulers.mainThread());
    }

    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.o(a_2.b())
                .g(AndroidSchedulers.mainThread());
    }

    public CompletableSource apply(Completable upstream) {
        return upstream.i(a_2.b())
                .g(AndroidSchedulers.mainThread());
    }
}
