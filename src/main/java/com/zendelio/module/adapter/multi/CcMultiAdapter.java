/*
 * Merges an ordered list of sections into a single RecyclerView adapter. Each flat adapter
 * position is mapped to a section index and an offset inside that section by adding up section
 * counts. View types carry the section index, so holder creation and binding are routed back to
 * the owning section. Every added section shares one data observer, so a section's
 * notifyDataSetChanged refreshes the whole adapter.
 */
package com.zendelio.module.adapter.multi;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CcMultiAdapter extends RecyclerView.Adapter<CcMultiViewHolder>
{
    public class SectionIndexOffset
    {
        /**
         * Index of the section within mSections.
         */
        public int  index;
        /**
         * Position relative to the start of that section, where the header, if any, is offset 0.
         */
        public int offset;

        SectionIndexOffset(int index, int offset)
        {
            this.index = index;
            this.offset = offset;
        }
    }

    public interface Observer
    {
        public void notifyDataSetChanged();
    }

    ArrayList<CcMultiAdapterSection> mSections = new ArrayList<>();

    /**
     * Shared by all sections; it turns a section-level change into a full refresh of this adapter.
     */
    RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver()
    {
        @Override
        public void onChanged()
        {
            notifyDataSetChanged();
        }
    };

    public void addSection(CcMultiAdapterSection section)
    {
        // Registering replaces any observer the section held, so a section added to two adapters
        // only notifies the last one.
        section.registerObserver(mObserver);

        // Insertion order fixes where the section's rows appear in the flat list.
        mSections.add(section);
    }

    @Override
    public int getItemCount()
    {
        int count = 0;

        for(CcMultiAdapterSection section : mSections)
        {
            count += section.getCount();
        }

        return count;
    }

    @Override
    public long getItemId(int position)
    {
        final SectionIndexOffset sectionIndexOffset = getSectionIndexOffset(position);
        CcMultiAdapterSection    section            = mSections.get(sectionIndexOffset.index);

        // Header and footer ids are negative and derived from the section index, e.g. section 1
        // gives header -4 and footer -5.
        if(section.isHeader(sectionIndexOffset.offset))
        {
            return -(sectionIndexOffset.index * 2 + 2);
        }
        else if(section.isFooter(sectionIndexOffset.offset))
        {
            return -(sectionIndexOffset.index * 2 + 3);
        }
        else
        {
            // Shifts past the header so the section sees an item index starting at 0.
            return section.getItemId(section.hasHeader() ? sectionIndexOffset.offset - 1 : sectionIndexOffset.offset);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        final SectionIndexOffset sectionIndexOffset = getSectionIndexOffset(position);

        if(sectionIndexOffset != null)
        {
            CcMultiAdapterSection section = mSections.get(sectionIndexOffset.index);
            // The section index, not the offset, is passed so the view type can be decoded back to
            // this section in onCreateViewHolder.
            return section.getItemViewType(sectionIndexOffset.index, sectionIndexOffset.offset);
        }
        else
        {
            return -1;
        }
    }

    public CcMultiAdapterSection getSection(int index)
    {
        return mSections.get(index);
    }

    public int getSectionCount()
    {
        return mSections.size();
    }

    /**
     * Example with section counts 3 and 2 at position 4: 4 < 3 fails, subtotal becomes 3, 4 < 5
     * holds, giving index 1 and offset 1. Disabled sections count 0 and are skipped, and positions
     * at or beyond the total return null.
     */
    public SectionIndexOffset getSectionIndexOffset(int position)
    {
        int subtotal = 0;

        for(int i = 0; i < mSections.size(); i++)
        {
            CcMultiAdapterSection section = mSections.get(i);

            if(position < subtotal + section.getCount())
            {
                return new SectionIndexOffset(i, position - subtotal);
            }

            subtotal += section.getCount();
        }

        return null;
    }

    @Override
    public CcMultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The view type's role bits are dropped here, and the section decides header, footer or
        // item from the full type.
        int index = CcMultiAdapterUtils.viewTypeToIndex(viewType);

        CcMultiAdapterSection section = mSections.get(index);
        return section.createViewHolder(parent, viewType);
    }

    /**
     * Left empty because binding is done in the payload overload below.
     */
    @Override
    public void onBindViewHolder(CcMultiViewHolder holder, int position)
    {
    }

    @Override
    public void onBindViewHolder(CcMultiViewHolder holder, int position, List<Object> payloads)
    {
        SectionIndexOffset sectionIndexOffset = getSectionIndexOffset(position);
        mSections.get(sectionIndexOffset.index).bindViewHolder(holder, sectionIndexOffset.offset, payloads);
    }
}
