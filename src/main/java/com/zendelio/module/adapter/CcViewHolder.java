/*
 * Holds one RecyclerView row together with its data binding and the context of its view.
 */
package com.zendelio.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public class CcViewHolder<Binding extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public Binding binding;
    Context mContext;

    /**
     * Wraps an existing view; binding stays null in this form.
     */
    public CcViewHolder(View view) {
        super(view);
        this.mContext = view.getContext();
    }

    public CcViewHolder(ViewGroup parent, int layoutId) {
        // Inflates without attaching, since the RecyclerView adds the row itself; the binding is
        // then made from the inflated root.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        this.binding = DataBindingUtil.bind(this.itemView);
        this.mContext = parent.getContext();
    }

    public Context getContext() { return this.mContext; }
}
