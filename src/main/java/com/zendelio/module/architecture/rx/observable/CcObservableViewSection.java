/*
 * Section whose view clicks and long clicks become Observables that emit the clicked view's id,
 * filtered by that same id, through one CcActionObservable.
 */
package com.zendelio.module.architecture.rx.observable;

import android.view.View;

import com.zendelio.module.adapter.multi.CcMultiAdapterViewSection;
import com.zendelio.module.adapter.multi.CcMultiViewHolder;

import io.reactivex.Observable;

@Deprecated
public abstract class CcObservableViewSection<VH extends CcMultiViewHolder, DATA> 
        extends CcMultiAdapterViewSection<VH, DATA> {
    CcActionObservable<Integer> mClickAction = new CcActionObservable<>();
    public Observable<Integer> click(int id) { return mClickAction.toObservable(CcActionObservable.CLICK, id); }
    public Observable<Integer> longClick(int id) { return mClickAction.toObservable(CcActionObservable.LONG_CLICK, id); }

    public void onClick(View view) {
        // The id is used both as the filter key and as the emitted value.
        mClickAction.onNext(CcActionObservable.CLICK, view.getId(), view.getId());
    }

    public void onLongClick(View view) {
        mClickAction.onNext(CcActionObservable.LONG_CLICK, view.getId(), view.getId());
    }
}
