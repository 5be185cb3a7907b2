/*
 * Lets a RecyclerView adapter supply section headers: rows sharing a header id form one section,
 * whose header gets its own view holder.
 */
package com.zendelio.module.adapter.header;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface CcSectionHeaderAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);
    
    void onBindHeaderViewHolder(VH viewHolder, int position);
    
    VH onCreateHeaderViewHolder(ViewGroup parent);
}
