/*
 * Feeds a ViewPager from a list: subclasses build each page view from its position, the adapter
 * adds it to the container and removes it again when the pager drops it, and the list reference
 * stored by setItems sets the page count.
 */
package com.zendelio.module.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class CcListPagerAdapter<ITEM> extends PagerAdapter {

    ArrayList<ITEM> mItems;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        ArrayList<ITEM> items = this.mItems;
        // A list not yet set counts as zero pages rather than failing.
        return items != null ? items.size() : 0;
    }

    public ITEM getItem(int position) {
        return this.mItems.get(position);
    }

    public abstract View getItemView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // Identity works because instantiateItem returns the page view itself as its key.
      return (view == object);
    }

    public void setItems(ArrayList<ITEM> items) {
      this.mItems = items;
    }

}
