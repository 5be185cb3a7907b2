/*
 * Keeps an ArrayList of items for a RecyclerView adapter, created on demand by the add methods,
 * with a null list counted as empty. The mutators only change the list and never notify, so the
 * caller must call a notify method afterwards.
 */
package com.zendelio.module.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class CcListAdapter<VH extends RecyclerView.ViewHolder, ITEM> extends RecyclerView.Adapter<VH> {

    ArrayList<ITEM> mItems;

    @Override
    public int getItemCount() {

        return mItems != null ? mItems.size() : 0;
    }

    public ITEM getItem(int position) {

        // A position at or past the end returns null instead of throwing; a negative position
        // still throws from ArrayList.get.
        return mItems != null && position < mItems.size() ? mItems.get(position) : null;
    }

    public ArrayList<ITEM> getItems() {

        return mItems;
    }

    /**
     * Note: data 바인딩은 하지 않는다. adapter 변경 알림이 발생하지 않기 때문이다.
     */
    public void setItems(ArrayList<ITEM> items) {

        // Stores the caller's list itself, so later outside changes to it show through.
        mItems = items;
    }

    public void addItem(int loc, ITEM item) {

        if (mItems == null) {

            mItems = new ArrayList<>();
        }
        // loc must be from 0 to the current size, or ArrayList throws.
        mItems.add(loc, item);
    }

    public void addItem(ITEM item) {

        if (mItems == null) {

            mItems = new ArrayList<>();
        }
        mItems.add(item);
    }

    public void addItems(int loc, ArrayList<ITEM> items) {

        if (mItems == null) {

            mItems = new ArrayList<>();
        }
        mItems.addAll(loc, items);
    }

    public void addItems(ArrayList<ITEM> items) {

        if (mItems == null) {

            mItems = new ArrayList<>();
        }
        mItems.addAll(items);
    }

    public void removeItem(int loc) {

        if (mItems != null) {

            mItems.remove(loc);
        }
    }

    public void removeItem(ITEM item) {

        if (mItems != null) {

            // Removes only the first element equal to item; an absent item is ignored.
            mItems.remove(item);
        }
    }

    public void clearItems() {

        if (mItems != null) {

            mItems.clear();
        }
    }

}
