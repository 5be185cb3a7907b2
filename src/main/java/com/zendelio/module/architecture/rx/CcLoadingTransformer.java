/*
 * Wraps an RxJava source so a loading indicator appears when a subscriber subscribes and goes away
 * when the source completes, errors or is disposed. Each apply overload chains doOnSubscribe to
 * CcLoadable.showLoading and doFinally to CcLoadable.hideLoading on the one loadable held by the
 * instance. Only the Observable overload implements ObservableTransformer; the Flowable, Single,
 * Maybe and Completable overloads are ordinary methods that must be called directly.
 */
package com.zendelio.module.architecture.rx;

import com.zendelio.module.architecture.CcLoadable;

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

import org.reactivestreams.Publisher;

public class CcLoadingTransformer<T> implements ObservableTransformer<T,T>{
    /**
     * Shared by all overloads and all subscriptions made through this instance.
     */
    CcLoadable mLoadable;
    public CcLoadingTransformer(CcLoadable loadable) {
        this.mLoadable = loadable;
    }

    public Publisher<T> apply(Flowable<T> upstream) {
        // Every subscription calls showLoading on its own, so two live subscriptions make two show
        // calls, each later matched by one hideLoading.
        return upstream
                .doOnSubscribe(d -> CcLoadingTransformer.this.mLoadable.showLoading())
                .doFinally(CcLoadingTransformer.this.mLoadable::hideLoading);
    }

    public SingleSource<T> apply(Single<T> upstream) {
        return upstream
                .doOnSubscribe(d -> CcLoadingTransformer.this.mLoadable.showLoading())
                .doFinally(CcLoadingTransformer.this.mLoadable::hideLoading);
    }

    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream
                .doOnSubscribe(d -> CcLoadingTransformer.this.mLoadable.showLoading())
                .doFinally(CcLoadingTransformer.this.mLoadable::hideLoading);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream
                .doOnSubscribe(d -> CcLoadingTransformer.this.mLoadable.showLoading())
                .doFinally(CcLoadingTransformer.this.mLoadable::hideLoading);
    }

    public CompletableSource apply(Completable upstream) {
        return upstream
                .doOnSubscribe(d -> CcLoadingTransformer.this.mLoadable.showLoading())
                .doFinally(CcLoadingTransformer.this.mLoadable::hideLoading);
    }
}
