/*
 * Shows one ImageView dot per page of a ViewPager's adapter and marks the current page by setting
 * the matching dot's selected state. setViewPager connects three paths: page changes call
 * setCurrentPosition, adapter swaps move the data set observer to the new adapter, and the
 * observer calls setCount to rebuild the dots whenever the adapter reports a change. The image,
 * padding and clickable settings are kept in fields so that dots rebuilt later by setCount get
 * them, and each setter also applies the value to the dots that already exist.
 */
package com.zendelio.module.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zendelio.module.common.CcUtils;

/**
 * 뷰페이저에 쉽게 집어넣어서 사용할 수 있게 만들어 놓은 뷰입니다.
 */

public class CcViewPagerIndicator extends LinearLayout {

    /**
     * Applied to every new dot and reapplied by setIndicatorImage; it stays 0 until a caller sets
     * an image.
     */
    private int                   mIndicatorResId;
    private int                   mIndicatorPadding;
    /**
     * Kept so that dots added later by setCount also get click listeners when clicking is on.
     */
    private boolean               mIndicatorClickable;
    /**
     * Holds only the most recently registered observer, which unregisterDataSetObserver later
     * detaches from the old adapter.
     */
    DataSetObserver mDataSetObserver;
    ViewPager                     mPager;

    public CcViewPagerIndicator(Context context) {
        super(context);
        init();
    }

    public CcViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CcViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The new dot is always the last child, so getChildCount() - 1 is its page index; the third
     * dot added gets index 2 and moves the pager to page 2 when clicked.
     */
    private void addIndicator() {
        addView(newIndicator());
        if (mIndicatorClickable)
            setIndicatorClickable(getChildCount() - 1);
    }

    private View newIndicator() {
        ImageView ret = new ImageView(getContext().getApplicationContext());
        ret.setPadding(mIndicatorPadding, 0, mIndicatorPadding, 0);
        ret.setImageResource(mIndicatorResId);
        return ret;
    }


    /******************************************************************************************************************
     * 초기화 관련
     *****************************************************************************************************************/
    protected void init() {
        // No children exist yet during init, so setIndicatorPadding here only stores the default
        // padding for dots created later.
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setIndicatorPadding(CcUtils.dp2px(5));
    }

    /**
     * Sets the count at once and then again on each onChanged; a notifyDataSetChanged that goes
     * from 3 to 5 pages rebuilds the row with five dots.
     */
    protected void registerDataSetObserver(final PagerAdapter adapter) {
        if(adapter == null)
            return;

        //noinspection ConstantConditions
        setCount(adapter.getCount());
        adapter.registerDataSetObserver(mDataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                setCount(adapter.getCount());
            }
        });
    }

    public void setCount(int count) {
        // Rebuilds from scratch instead of adding or removing the difference; a count of zero or
        // less leaves no dots.
        removeAllViews();
        for(int i = 0; i < count; i++)
            addIndicator();

        // New dots start unselected, so the pager's current page is marked again after every
        // rebuild.
        if(mPager != null)
            setCurrentPosition(mPager.getCurrentItem());
    }

    /**
     * A position outside 0..childCount-1 leaves every dot unselected.
     */
    public void setCurrentPosition(int position) {
        for(int i = 0, iend = getChildCount(); i < iend; i++)
            getChildAt(i).setSelected(i == position);
    }

    /**
     * Turning clicking off clears both the listener and the clickable flag; turning it on sets a
     * listener on each existing dot.
     */
    public void setIndicatorClickable(boolean value) {
        mIndicatorClickable = value;
        for(int i = 0, iend = getChildCount(); i < iend; i++) {
            if (value) {
                setIndicatorClickable(i);
            } else {
                getChildAt(i).setOnClickListener(null);
                getChildAt(i).setClickable(false);
            }
        }
    }

    void setIndicatorClickable(final int index) {
        // The index is captured when the listener is made, and mPager is read at click time, so
        // each dot moves the pager to its own page.
        getChildAt(index).setOnClickListener(view -> mPager.setCurrentItem(index));
    }

    public void setIndicatorImage(int value) {
        mIndicatorResId = value;
        for(int i = 0, iend = getChildCount(); i < iend; i++)
            ((ImageView)getChildAt(i)).setImageResource(mIndicatorResId);
    }

    public void setIndicatorPadding(int value) {
        mIndicatorPadding = value;
        for(int i = 0, iend = getChildCount(); i < iend; i++)
            getChildAt(i).setPadding(mIndicatorPadding, 0, mIndicatorPadding, 0);
    }

    /**
     * Both listeners are added before the current adapter is registered, so the dots appear at
     * once when the pager already has an adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        mPager = viewPager;
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // When the pager's adapter is replaced, the observer is removed from the old adapter and a
        // new one is attached to the new adapter, which also resets the dot count.
        mPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> {
            unregisterDataSetObserver(oldAdapter);
            registerDataSetObserver(newAdapter);
        });
        registerDataSetObserver(mPager.getAdapter());
    }

    protected void unregisterDataSetObserver(PagerAdapter adapter) {
        // The null checks cover the first adapter assignment, when there is no old adapter and no
        // observer yet.
        if (adapter != null && mDataSetObserver != null) {
            adapter.unregisterDataSetObserver(mDataSetObserver);
            mDataSetObserver = null;
        }
    }
}
