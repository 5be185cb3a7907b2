/*
 * Section that shows exactly one view with no header or footer, whatever the item list holds. The
 * position is ignored and binding is funnelled to a single-argument hook. The DATA value set on
 * the section is the natural source for that view. The grid layout manager gives these sections
 * the full row width.
 */
package com.zendelio.module.adapter.multi;

import android.view.ViewGroup;

public abstract class CcMultiAdapterViewSection<VH extends CcMultiViewHolder, DATA> extends CcMultiAdapterSection<VH, CcMultiViewHolder, CcMultiViewHolder, Void, DATA>
{
    @Override
    public int getItemCount()
    {
        // Item list is not consulted, but getCount still returns 0 while the section is disabled.
        return 1;
    }

    /**
     * Subclasses bind the single view here and read the section's data with getData.
     */
    public abstract void onBindViewHolder(VH holder);

    @Override
    public void onBindViewHolder(VH holder, int position)
    {
        onBindViewHolder(holder);
    }

    @Override
    public boolean hasHeader()
    {
        return false;
    }

    @Override
    public CcMultiViewHolder onCreateHeaderHolder(ViewGroup parent)
    {
        return null;
    }

    @Override
    public void onBindHeaderHolder(CcMultiViewHolder holder)
    {
    }

    @Override
    public boolean hasFooter()
    {
        return false;
    }

    @Override
    public CcMultiViewHolder onCreateFooterHolder(ViewGroup parent)
    {
        return null;
    }

    @Override
    public void onBindFooterHolder(CcMultiViewHolder holder)
    {
    }
}
