/*
 * Holds one section's items, optional DATA value, enabled flag and change observer. It turns an
 * offset within the section, with the header at 0 and the footer last, into an item position and
 * forwards holder creation and binding to the subclass hooks. The item list is created lazily on
 * the first add. None of the mutators notify on their own, so callers follow changes with
 * notifyDataSetChanged.
 */
package com.zendelio.module.adapter.multi;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CcMultiAdapterSection<VH extends CcMultiViewHolder, VH_HEADER extends CcMultiViewHolder, VH_FOOTER extends CcMultiViewHolder, ITEM, DATA> {
    DATA   mData;
    ArrayList<ITEM> mItems;
    /**
     * When false, getCount reports 0, so the adapter skips the whole section, header and footer
     * included.
     */
    boolean  mEnabled = true;

    /**
     * Set by registerObserver, which CcMultiAdapter.addSection calls; notifyDataSetChanged needs
     * it set first.
     */
    RecyclerView.AdapterDataObserver mObserver;

    public void addItem(ITEM item) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.add(item);
    }

    public void addItems(ArrayList<ITEM> items) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.addAll(items);
    }

    /**
     * The casts assume createViewHolder built the holder for the same role, which the shared
     * view-type encoding keeps in step.
     */
    void bindViewHolder(CcMultiViewHolder holder, int offset, List<Object> payloads) {
        if (isHeader(offset)) {
            // Headers and footers have no item position, so -1 is stored.
            holder.setMultiAdapterPosition(-1);
            onBindHeaderHolder((VH_HEADER) holder);
        }
        else
        {
            if (isFooter(offset)) {
                holder.setMultiAdapterPosition(-1);
                onBindFooterHolder((VH_FOOTER) holder);
            } else {
                // Example with a header: offset 3 becomes item 2.
                int position = hasHeader() ? offset - 1 : offset;

                holder.setMultiAdapterPosition(position);
                onBindViewHolder((VH) holder, position, payloads);
            }
        }
    }

    public void clearItems() {
        if (mItems != null) {
            mItems.clear();
        }
    }

    CcMultiViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (CcMultiAdapterUtils.isHeader(viewType)) {
            return onCreateHeaderHolder(parent);
        } else if (CcMultiAdapterUtils.isFooter(viewType)) {
            return onCreateFooterHolder(parent);
        } else {
            return onCreateViewHolder(parent);
        }
    }

    /**
     * Example: 4 items with header and footer gives 6.
     */
    public int getCount() {
        if (!mEnabled) {
            return 0;
        }

        return getItemCount() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    public DATA getData() {
        return mData;
    }

    public ITEM getItem(int position) {
        // An index past the end yields null instead of throwing, but a negative index still
        // reaches ArrayList.get.
        if (mItems == null || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * The default -1 gives every item the same id, so subclasses override this when stable ids
     * matter.
     */
    public long getItemId(int position) {
        return -1;
    }

    int getItemViewType(int index, int offset) {
        if (isHeader(offset)) {
            return CcMultiAdapterUtils.indexToHeaderViewType(index);
        } else if (isFooter(offset)) {
            return CcMultiAdapterUtils.indexToFooterViewType(index);
        } else {
            return CcMultiAdapterUtils.indexToViewType(index);
        }
    }

    public abstract void onBindFooterHolder(VH_FOOTER holder);

    public abstract void onBindHeaderHolder(VH_HEADER holder);

    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract VH_FOOTER onCreateFooterHolder(ViewGroup parent);

    public abstract VH_HEADER onCreateHeaderHolder(ViewGroup parent);

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract boolean hasFooter();

    public abstract boolean hasHeader();

    public boolean isEnabled() {
        return mEnabled;
    }

    boolean isFooter(int offset) {
        // Depends on getCount, so the footer always sits on the last offset, one past the final
        // item.
        return hasFooter() && offset == getCount() - 1;
    }

    boolean isHeader(int offset) {
        return hasHeader() && offset == 0;
    }

    public void notifyDataSetChanged() {
        mObserver.onChanged();
    }

    public void registerObserver(RecyclerView.AdapterDataObserver observer) {
        mObserver = observer;
    }

    /**
     * Removes by index, while the overload below removes by equality.
     */
    public void removeItem(int position) {
        if (mItems != null) {
            mItems.remove(position);
        }
    }

    public void setData(DATA data) {
        mData = data;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setItems(ArrayList<ITEM> items) {
        // Keeps the caller's list itself, so later adds and removes change that list.
        mItems = items;
    }


    public void removeItem(ITEM item)
    {
        if(mItems != null)
        {
            mItems.remove(item);
        }
    }

    public void addItem(int index, ITEM item)
    {
        if(mItems == null)
        {
            mItems = new ArrayList<>();
        }
        // The index counts items only, not the header.
        mItems.add(index, item);
    }

    public void addItems(int index, ArrayList<ITEM> items)
    {
        if(mItems == null)
        {
            mItems = new ArrayList<>();
        }
        mItems.addAll(index, items);
    }
}
