/*
 * Base for sections that are a plain list of items with no header or footer, so the section's
 * count equals its item count and the header and footer hooks are never reached. The DATA type is
 * fixed to Void.
 */
package com.zendelio.module.adapter.multi;

import android.view.ViewGroup;

public abstract class CcMultiAdapterListSection<VH extends CcMultiViewHolder, ITEM> extends CcMultiAdapterSection<VH, CcMultiViewHolder, CcMultiViewHolder, ITEM, Void>
{
    @Override
    public boolean hasHeader()
    {
        // With no header, offsets map directly to item positions in bindViewHolder.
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
