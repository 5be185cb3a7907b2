/*
 * Lifts a stream through CcRxJava2ErrorOperator so the handler passed to the constructor gets its
 * errors instead of the subscriber. Only the Observable overload meets the ObservableTransformer
 * contract used by compose; the other four are ordinary methods called directly.
 */
package com.zendelio.module.architecture.retrofit.error;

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

public class CcRxJava2ErrorTransformer<T> implements ObservableTransformer<T, T> {

    /**
     * One operator instance, held as a raw type, is shared by every apply call and every stream
     * lifted through it.
     */
    CcRxJava2ErrorOperator mErrorOperator;

    public CcRxJava2ErrorTransformer(CcRxJava2ErrorHandler handler) {
        mErrorOperator = new CcRxJava2ErrorOperator<>(handler);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.lift(mErrorOperator);
    }

    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.lift(mErrorOperator);
    }

    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.lift(mErrorOperator);
    }

    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.lift(mErrorOperator);
    }

    public CompletableSource apply(Completable upstream) {
        return upstream.lift(mErrorOperator);
    }
}
