/*
 * Routes UI actions through one PublishSubject; each event is tagged with an action code and a
 * view id. toObservable returns a stream filtered to one action and id pair, so one instance can
 * serve many buttons. Events sent while nobody is subscribed are lost.
 */
package com.zendelio.module.architecture.rx.observable;

import com.zendelio.module.common.obj.CcTriple;

import io.reactivex.Observable;

import io.reactivex.subjects.PublishSubject;

@Deprecated
public class CcActionObservable<T> {
    public static final int CLICK = 1;
    public static final int LONG_CLICK = 2;

    private final PublishSubject<CcTriple<Integer, Integer, T>> mActionSubject = PublishSubject.create();

    /**
     * @param item : you can use CcRxNull if you don`t care
     */
    public void onNext(int action, int id, T item) {
        mActionSubject.onNext(CcTriple.create(action, id, item));
    }

    public Observable<T> toObservable(int action, int id) {
        // Integer fields unbox here, so codes are compared by value.
        return mActionSubject
                .filter((triple -> triple.first == action))
                .filter(triple -> triple.second == id)
                .map(triple -> triple.third);
    }
}
