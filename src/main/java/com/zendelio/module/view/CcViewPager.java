/*
 * ViewPager that can step through pages on a timer, can have swiping switched off, and can size
 * its height to the current page when its height is not fixed. One Handler holds at most one
 * pending scroll step, which setScrollHandler cancels and reposts. Attach, page scrolls,
 * scrollNext and scrollPrev all restart that countdown. onMeasure caches the height spec from a
 * measured page for reuse, and adapter data changes or an orientation change clear the cache.
 */
package com.zendelio.module.view;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CcViewPager extends ViewPager {

    private boolean mIsMeasureForEachItem;

    private int mScrollDelay;
    Handler mHandler;
    Runnable mScrollRunnable;
    private int mOrientation;
    /**
     * The packed EXACTLY height spec from the last page measurement, where 0 means nothing is
     * cached.
     */
    private int mHeightMeasureSpec;

    private boolean mPagingEnable;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            mHeightMeasureSpec = 0;
        }
    };

    public int getItemCount() {
        if (getAdapter() != null) {
            return getAdapter().getCount();
        }
        return 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setScrollHandler();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mScrollRunnable);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // mOrientation starts at -1, so the first configuration change always clears the cache.
        if (mOrientation != newConfig.orientation) {
            mHeightMeasureSpec = 0; // reset height measure spec
            mOrientation = newConfig.orientation;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Turning paging off only blocks touch; setCurrentItem, scrollNext and the timer still
        // change pages.
        if (!mPagingEnable) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode tested comes from heightMeasureSpec. A fixed height, or no pages at all, is
        // left to ViewPager's own measuring.
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY || getItemCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Page 0 is always measured afresh. Other pages reuse the cached spec unless per-item
        // measuring is on.
        if (getCurrentItem() > 0 && !mIsMeasureForEachItem && mHeightMeasureSpec > 0) {
            super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildAt(0) == null || getAdapter() == null) {
            return;
        }

        if (widthMode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        }

        // Gets the adapter's object for the current page. A Fragment contributes its root view and
        // a View is used as is; any other type keeps the first measurement.
        Object childObject = getAdapter().instantiateItem(this, getCurrentItem());
        View childView;

        if (childObject instanceof Fragment) {
            childView = ((Fragment) childObject).getView();
        } else if (childObject instanceof View) {
            childView = (View) childObject;
        } else {
            return;
        }

        // The page is measured with unlimited height to learn its natural height, which then
        // becomes an exact spec. For example, a 480px page makes the pager 480px tall.
        childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int measuredHeight = MeasureSpec.makeMeasureSpec(childView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, measuredHeight);

        if (measuredHeight > 0) {
            mHeightMeasureSpec = measuredHeight;
        }
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        // Each scroll callback, user swipes included, restarts the auto-scroll countdown.
        setScrollHandler();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPagingEnable) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void scrollNext() {
        if (getItemCount() > 0) {
            // Wraps forward: with 3 pages, page 2 goes to page 0.
            int nextPos = getCurrentItem() >= getItemCount() - 1 ? 0 : getCurrentItem() + 1;
            setCurrentItem(nextPos);
        }
        setScrollHandler();
    }

    public void scrollPrev() {
        if (getItemCount() > 0) {
            // Wraps backward: with 3 pages, page 0 gives prevPos 3 and moves to page 2.
            int prevPos = getCurrentItem() <= 0 ? getItemCount() : getCurrentItem();
            setCurrentItem(prevPos - 1);
        }
        setScrollHandler();
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // Moves the observer to the new adapter, so only its data changes clear the cached height.
        if (getAdapter() != null) {
            getAdapter().unregisterDataSetObserver(mDataSetObserver);
        }
        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
    }

    /**
     * @param msec 자동 스크롤 시간(ms)
     */
    public void setAutoScroll(int msec) {
        // The runnable is created once and reused. A msec of 0 or less cancels any pending step
        // and stops automatic scrolling.
        if (mScrollRunnable == null) {
            mScrollRunnable = new Runnable() {
                @Override
                public void run() {
                    scrollNext();
                }
            };
        }

        mScrollDelay = msec;

        setScrollHandler();
    }

    public void setMeasureForEachItem(boolean measureForEachItem) {
        mIsMeasureForEachItem = measureForEachItem;
    }

    public void setPagingEnable(boolean pagingEnable) {
        mPagingEnable = pagingEnable;
    }

    void setScrollHandler() {
        // Cancelling before posting keeps at most one step pending. A post happens only after
        // setAutoScroll has created the runnable and set a positive delay.
        mHandler.removeCallbacks(mScrollRunnable);

        if (mScrollDelay > 0) {
            mHandler.postDelayed(mScrollRunnable, mScrollDelay);
        }
    }

    public CcViewPager(Context context) {
        super(context);

        // The no-argument Handler binds to the looper of the thread that builds the view, and the
        // scroll steps run on that thread.
        mHandler = new Handler();
        mOrientation = -1;
        mPagingEnable = true;
    }

    public CcViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        mHandler = new Handler();
        mOrientation = -1;
        mPagingEnable = true;
    }
}
