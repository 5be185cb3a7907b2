/*
 * Wraps the downstream consumer of each of RxJava 2's five stream types: subscription, items,
 * success and completion pass straight through, and errors go only to one shared handler.
 * CcRxJava2ErrorTransformer lifts streams through a single instance of this class, so every
 * wrapper it builds calls the same mHandler. Since onError never reaches the downstream, a failing
 * stream just stops without a terminal event for its subscriber.
 */
package com.zendelio.module.architecture.retrofit.error;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOperator;
import io.reactivex.FlowableOperator;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOperator;
import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOperator;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

// Passes errors to the handler instead of forwarding them downstream.
public class CcRxJava2ErrorOperator<T> implements ObservableOperator<T, T>,
        SingleOperator<T, T>,
        MaybeOperator<T, T>,
        FlowableOperator<T, T>,
        CompletableOperator {

    /**
     * Shared by every wrapper this instance creates; a null handler is accepted here and only
     * throws a NullPointerException when the first error arrives.
     */
    CcRxJava2ErrorHandler mHandler;

    public CcRxJava2ErrorOperator(CcRxJava2ErrorHandler handler) {
        mHandler = handler;
    }

    @Override
    public Observer<? super T> apply(Observer<? super T> observer) throws Exception {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                // The error stops here: the downstream observer receives neither onError nor
                // onComplete.
                mHandler.handleError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        };
    }

    @Override
    public Subscriber<? super T> apply(Subscriber<? super T> observer) throws Exception {
        return new Subscriber<T>() {
            @Override
            public void onSubscribe(Subscription s) {
                observer.onSubscribe(s);
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                mHandler.handleError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        };
    }

    @Override
    public SingleObserver<? super T> apply(SingleObserver<? super T> observer) throws Exception {
        return new SingleObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onSuccess(T t) {
                observer.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                mHandler.handleError(e);
            }
        };
    }

    @Override
    public MaybeObserver<? super T> apply(MaybeObserver<? super T> observer) throws Exception {
        return new MaybeObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                mHandler.handleError(e);
            }

            @Override
            public void onSuccess(T t) {
                observer.onSuccess(t);
            }
        };
    }

    @Override
    public CompletableObserver apply(CompletableObserver observer) throws Exception {
        return new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                mHandler.handleError(e);
            }
        };
    }
}
