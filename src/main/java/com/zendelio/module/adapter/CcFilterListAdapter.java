/*
 * Presents a filtered view of the list held by CcListAdapter: while a filtered copy exists,
 * getItemCount and getItem read from it instead of the full list. The copy is rebuilt when a
 * filter is set or picked by index, and whenever the adapter reports any data change while
 * attached, through an observer registered on first attach. A flag raised around the adapter's own
 * notifyDataSetChanged keeps that observer from rebuilding the copy again in response.
 */
package com.zendelio.module.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class CcFilterListAdapter<VH extends RecyclerView.ViewHolder, ITEM> extends CcListAdapter<VH, ITEM> {

    public static interface Filter<ITEM> {

        public boolean accept(ITEM item);
    }

    /**
     * Registry that changeFilter picks from by index.
     */
    ArrayList<Filter<ITEM>> mFilters = new ArrayList<>();
    ArrayList<ITEM> mFilteredList;
    Filter<ITEM> mCurrentFilter;
    boolean mMakeFilteredNotification;
    /**
     * Counts RecyclerViews the adapter is attached to, so the observer is registered once and
     * removed only when the last one detaches.
     */
    int mAttachedCount;

    public void addFilter(Filter<ITEM> filter) {

        mFilters.add(filter);
    }

    public void clearFilter() {

        // With the copy dropped, count and items come from the full list again.
        mFilteredList = null;
        mCurrentFilter = null;
        notifyDataSetChanged();
    }

    public void setFilter(Filter<ITEM> filter) {

        mCurrentFilter = filter;
        makeFilteredList();
    }

    public void changeFilter(int filterIndex) {

        // An index outside the registry throws from ArrayList.get.
        mCurrentFilter = mFilters.get(filterIndex);
        makeFilteredList();
    }

    private void makeFilteredList() {

        final ArrayList<ITEM> items = getItems();
        // With no source list or no filter this returns early, and any earlier filtered copy stays
        // in use.
        if (items == null || mCurrentFilter == null) {

            return;
        }

        // The same list object is cleared and refilled rather than replaced.
        if (mFilteredList == null) {

            mFilteredList = new ArrayList<>();
        } else {

            mFilteredList.clear();
        }
        for (int i = 0; i < items.size(); i++) {

            final ITEM item = items.get(i);
            if (mCurrentFilter.accept(item)) {

                mFilteredList.add(item);
            }
        }
        // RecyclerView.Adapter hands the notification to its observers synchronously, so the flag
        // is up while mObserver runs and the rebuild is not repeated.
        mMakeFilteredNotification = true;
        notifyDataSetChanged();
        mMakeFilteredNotification = false;
    }

    @Override
    public int getItemCount() {

        if (mFilteredList != null) {

            return mFilteredList.size();
        }
        return super.getItemCount();
    }

    @Override
    public ITEM getItem(int position) {

        if (mFilteredList != null) {

            return mFilteredList.get(position);
        }
        return super.getItem(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        if (mAttachedCount++ == 0) {

            registerAdapterDataObserver(mObserver);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {

        super.onDetachedFromRecyclerView(recyclerView);
        if (mAttachedCount > 0 && --mAttachedCount == 0) {

            unregisterAdapterDataObserver(mObserver);
        }
    }

    RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {

        public void onChanged() {

            onItemChanged();
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {

            onItemChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {

            onItemChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {

            onItemChanged();
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {

            onItemChanged();
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {

            onItemChanged();
        }

        void onItemChanged() {

            // Any kind of change triggers a full rebuild, since positions in the copy do not match
            // positions in the full list. Edits made through CcListAdapter's add and remove
            // methods reach here only once the caller notifies.
            if (!mMakeFilteredNotification) {

                makeFilteredList();
            }
            mMakeFilteredNotification = false;
        }
    };

}
