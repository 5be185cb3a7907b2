/*
 * Multi-adapter section with two separate action channels. Item clicks and long clicks emit the
 * item itself. Plain clicks and long clicks passed to onClick and onLongClick emit the clicked
 * view's id. Each stream returned by click, longClick, itemClick or itemLongClick is filtered to
 * one action kind and one view id.
 */
package com.zendelio.module.architecture.rx.observable;

import android.view.View;

import com.zendelio.module.adapter.multi.CcMultiAdapterSection;
import com.zendelio.module.adapter.multi.CcMultiViewHolder;

import io.reactivex.Observable;

@Deprecated
public abstract class CcObservableSection<VH extends CcMultiViewHolder, VH_HEADER extends CcMultiViewHolder, VH_FOOTER extends CcMultiViewHolder, ITEM, DATA>
        extends CcMultiAdapterSection<VH, VH_HEADER, VH_FOOTER, ITEM, DATA> {
    /**
     * Carries events for views that are not bound to an item; the emitted value is the view id,
     * which is also the filter key.
     */
    CcActionObservable<Integer> mClickObservable = new CcActionObservable<>();
    CcActionObservable<ITEM> mItemClickObservable = new CcActionObservable<>();
    public Observable<Integer> click(int id) { return mClickObservable.toObservable(CcActionObservable.CLICK, id); }
    public Observable<Integer> longClick(int id) { return mClickObservable.toObservable(CcActionObservable.LONG_CLICK, id); }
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

    public void onClick(View view) {
        mClickObservable.onNext(CcActionObservable.CLICK, view.getId(), view.getId());
    }

    /**
     * Unlike onItemLongClick this returns nothing, so any consumed flag has to come from the
     * caller.
     */
    public void onLongClick(View view) {
        mClickObservable.onNext(CcActionObservable.LONG_CLICK, view.getId(), view.getId());
    }
}
