/*
 * Turns clicks and long clicks on adapter rows, or on child views in them, into Rx streams of the
 * clicked item. Each listener looks up the item at the holder's position at click time and pushes
 * it, paired with a view id, into one of two PublishSubjects. The click and longClick methods
 * filter those pairs by id. Subjects do not replay, so subscribers see only clicks made after they
 * subscribe.
 */
package com.zendelio.module.architecture.rx;

import android.util.Pair;
import android.view.View;

import com.zendelio.module.adapter.CcListAdapter;
import com.zendelio.module.adapter.CcViewHolder;

import io.reactivex.Observable;

import io.reactivex.subjects.PublishSubject;

public class CcAdapterClick<Item> {

    private final PublishSubject<Pair<Integer, Item>> mClickSubject = PublishSubject.create();
    private final PublishSubject<Pair<Integer, Item>> mLongClickSubject = PublishSubject.create();

    CcListAdapter<?, Item> mAdapter;
    /**
     * Row view id used by the no-argument click and longClick; every addClick(holder) or
     * addLongClick(holder) overwrites it, and it stays View.NO_ID until then.
     */
    int mItemViewId = View.NO_ID;

    private CcAdapterClick(CcListAdapter<?, Item> adapter) {
        mAdapter = adapter;
    }

    public static <Item> CcAdapterClick<Item> create(CcListAdapter<?, Item> adapter) {
        return new CcAdapterClick<>(adapter);
    }

    /**
     * The row's own id is the tag and may be View.NO_ID; reading getAdapterPosition inside the
     * listener keeps the item in step with the row's current position.
     */
    public void addClick(CcViewHolder holder) {
        mItemViewId = holder.itemView.getId();

        holder.itemView.setOnClickListener(v -> {
            Item item = mAdapter.getItem(holder.getAdapterPosition());
            mClickSubject.onNext(Pair.create(mItemViewId, item));

        });
    }

    public void addLongClick(CcViewHolder holder) {
        mItemViewId = holder.itemView.getId();

        holder.itemView.setOnLongClickListener(v -> {
            Item item = mAdapter.getItem(holder.getAdapterPosition());
            mLongClickSubject.onNext(Pair.create(mItemViewId, item));

            // Returning true consumes the long press, so no ordinary click fires after it.
            return true;
        });
    }

    public Observable<Item> click() {
        // mItemViewId is read as each event arrives, not when this is called, so the id set by the
        // latest addClick or addLongClick decides what passes.
        return mClickSubject.filter(p -> p.first == mItemViewId)
                .map(p -> p.second);
    }

    public Observable<Item> longClick() {
        return mLongClickSubject.filter(p -> p.first == mItemViewId)
                .map(p -> p.second);
    }

    /**
     * The child's id is the filter key, so View.NO_ID is rejected with IllegalStateException.
     */
    public void addClick(CcViewHolder holder, View view) {
        int viewId = view.getId();
        if (viewId == View.NO_ID) {
            throw new IllegalStateException("view id is -1");
        }

        view.setOnClickListener(v -> {
            Item item = mAdapter.getItem(holder.getAdapterPosition());
            mClickSubject.onNext(Pair.create(viewId, item));

        });
    }

    public void addLongClick(CcViewHolder holder, View view) {
        int viewId = view.getId();
        if (viewId == View.NO_ID) {
            throw new IllegalStateException("view id is -1");
        }

        view.setOnLongClickListener(v -> {
            Item item = mAdapter.getItem(holder.getAdapterPosition());
            mLongClickSubject.onNext(Pair.create(viewId, item));

            // Consumes the long press so the child's click listener does not also fire.
            return true;
        });
    }

    /**
     * Example: after addClick(holder, button) with button id 7, click(7) emits that row's item on
     * each tap of the button.
     */
    public Observable<Item> click(int viewId) {
        return mClickSubject.filter(p -> p.first == viewId)
                .map(p -> p.second);
    }

    public Observable<Item> longClick(int viewId) {
        return mLongClickSubject.filter(p -> p.first == viewId)
                .map(p -> p.second);
    }
}
