/*
 * Grid layout manager whose span lookup asks the adapter which section and offset a position falls
 * in. It gives the full row width to view sections, to sections registered with
 * addLinearLayoutSection, and to headers and footers, and one column to the other items. The
 * adapter's section list must cover every position the grid lays out.
 */
package com.zendelio.module.adapter.multi;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

public class CcMultiGridLayoutManager extends GridLayoutManager
{
    /**
     * Sections whose items each take the full width, compared by identity.
     */
    ArrayList<CcMultiAdapterSection> mLinearSections = new ArrayList<>();

    public CcMultiGridLayoutManager(Context context, int spanCount, CcMultiAdapter adapter)
    {
        super(context, spanCount);

        setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                final CcMultiAdapter.SectionIndexOffset sectionIndexOffset = adapter.getSectionIndexOffset(position);
                final CcMultiAdapterSection             section            = adapter.getSection(sectionIndexOffset.index);

                if(section instanceof CcMultiAdapterViewSection)
                {
                    return getSpanCount();
                }

                // The header and footer checks sit inside the loop, so they apply only when at
                // least one linear section is registered. With an empty list, every item outside a
                // view section gets span 1.
                for(CcMultiAdapterSection linearSection : mLinearSections)
                {
                    if(section == linearSection || section.isHeader(sectionIndexOffset.offset) || section.isFooter(sectionIndexOffset.offset))
                    {
                        return getSpanCount();
                    }
                }

                return 1;
            }
        });
    }

    public void addLinearLayoutSection(CcMultiAdapterSection section)
    {
        // Takes effect on the next span lookup, so registering before the first layout avoids a
        // relayout.
        mLinearSections.add(section);
    }
}
