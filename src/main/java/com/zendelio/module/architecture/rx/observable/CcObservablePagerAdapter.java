/*
 * Pager adapter whose item clicks and long clicks become Observables of the item, filtered by the
 * id of the clicked view, through a shared CcActionObservable.
 */
package com.zendelio.module.architecture.rx.observable;

import android.view.View;

import com.zendelio.module.adapter.CcListPagerAdapter;

import io.reactivex.Observable;

@Deprecated
public abstract class CcObservablePagerAdapter<ITEM> extends CcListPagerAdapter<ITEM> {
    CcActionObservable<ITEM> mItemClickObservable = new CcActionObservable<>();
    public Observable<ITEM> itemClick(int id) { return mItemClickObservable.toObservable(CcActionObservable.CLICK, id); }
    public Observable<ITEM> itemLongClick(int id) { return mItemClickObservable.toObservable(CcActionObservable.LONG_CLICK, id); }

    public void onItemClick(View view, ITEM item) {
        mItemClickObservable.onNext(CcActionObservable.CLICK, view.getId(), item);
    }

    public boolean onItemLongClick(View view, ITEM item) {
        mItemClickObservable.onNext(CcActionObservable.LONG_CLICK, view.getId(), item);
        // Returns false, reporting the long click as not consumed.
        return false;
    }
}
