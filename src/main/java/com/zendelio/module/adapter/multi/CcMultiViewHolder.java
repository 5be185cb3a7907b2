/*
 * View holder that carries an optional data binding, its context, and a position within the owning
 * section's item list. The section sets that position during each bind, and headers and footers
 * get -1.
 */
package com.zendelio.module.adapter.multi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public class CcMultiViewHolder<Binding extends ViewDataBinding> extends RecyclerView.ViewHolder
{
    public Binding binding;
    /**
     * Set by CcMultiAdapterSection.bindViewHolder before the subclass bind hook runs.
     */
    int mMultiAdapterPosition = -1;
    Context mContext;

    public CcMultiViewHolder(ViewGroup parent, int layout)
    {
        // Inflates without attaching to the parent, which RecyclerView needs since it attaches the
        // view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        // Binds the inflated view, so the layout must be a data-binding layout for binding to be
        // usable.
        this.binding = DataBindingUtil.bind(this.itemView);
        this.mContext = parent.getContext();
    }

    public CcMultiViewHolder(View itemView)
    {
        // This constructor leaves binding null.
        super(itemView);
        this.mContext = itemView.getContext();
    }

    public Context getContext()
    {
        return mContext;
    }

    /**
     * Counts from the section's first item, not from the adapter's flat position.
     */
    public final int getMultiAdapterPosition()
    {
        return mMultiAdapterPosition;
    }

    void setMultiAdapterPosition(int position)
    {
        this.mMultiAdapterPosition = position;
    }
}
