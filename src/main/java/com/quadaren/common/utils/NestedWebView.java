/*
 * Web view that takes part in nested vertical scrolling, so an enclosing scrolling parent can take
 * its share of each drag before and after the page scrolls. onTouchEvent works on a copy of each
 * event shifted by nestedOffsetY, the distance parents have consumed since the last down. That
 * keeps the coordinates the page sees steady while the view itself moves. Every
 * NestedScrollingChild method forwards to one NestedScrollingChildHelper; the touch handling
 * starts a nested scroll on down and stops it on up or cancel.
 */
package com.quadaren.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.zendelio.module.webview.CcWebView;

public class NestedWebView extends CcWebView implements NestedScrollingChild {

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // scrollHelper already exists here because field initializers run right after the super
        // constructor returns.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The copy is the one shifted and handed to the web view, leaving the original event
        // unchanged.
        MotionEvent trackedEvent = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with no parent offset.
            nestedOffsetY = 0;
        }
        int eventY = (int) ev.getY();
        trackedEvent.offsetLocation(0, nestedOffsetY);
        boolean returnValue = false;

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. Example: lastMotionY 500 and eventY 480 give
                // 20; if the parent consumes 8, lastMotionY becomes 472, the copy shifts up by 8
                // and nestedOffsetY grows by 8.
                int deltaY = lastMotionY - eventY;
                // NestedPreScroll
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];
                    lastMotionY = eventY - scrollConsumed[1];
                    trackedEvent.offsetLocation(0, -scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }

                returnValue = super.onTouchEvent(trackedEvent);

                // NestedScroll
                if (dispatchNestedScroll(0, scrollConsumed[1], 0, deltaY, scrollConsumed)) {
                    trackedEvent.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                    lastMotionY -= scrollConsumed[1];
                }
                break;

            case MotionEvent.ACTION_DOWN:
                returnValue = super.onTouchEvent(trackedEvent);
                lastMotionY = eventY;
                // Only the vertical axis is offered to parents.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                returnValue = super.onTouchEvent(trackedEvent);
                stopNestedScroll();
        }

        // An event from MotionEvent.obtain comes from a shared pool and is returned to it here,
        // once per call.
        trackedEvent.recycle();
        return returnValue;
    }

    /**
     * Y of the previous event, adjusted by what parents consumed; each move's delta is measured
     * from it.
     */
    private int lastMotionY;

    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    private NestedScrollingChildHelper scrollHelper = new NestedScrollingChildHelper(this);
    /**
     * Total distance consumed by parents in the current gesture; reset on each ACTION_DOWN.
     */
    private int nestedOffsetY;

    public boolean dispatchNestedFling(float f, float y, boolean consumed) {
        return this.scrollHelper.dispatchNestedFling(f, y, consumed);
    }

    public boolean dispatchNestedPreFling(float f, float y) {
        return this.scrollHelper.dispatchNestedPreFling(f, y);
    }

    public boolean dispatchNestedPreScroll(int i, int i1, int[] iArr, int[] iArr1) {
        return this.scrollHelper.dispatchNestedPreScroll(i, i1, iArr, iArr1);
    }

    public boolean dispatchNestedScroll(int i, int i1, int i2, int i3, int[] iArr) {
        return this.scrollHelper.dispatchNestedScroll(i, i1, i2, i3, iArr);
    }

    public boolean hasNestedScrollingParent() {
        return this.scrollHelper.hasNestedScrollingParent();
    }

    public boolean isNestedScrollingEnabled() {
        return this.scrollHelper.isNestedScrollingEnabled();
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        this.scrollHelper.setNestedScrollingEnabled(enabled);
    }

    public boolean startNestedScroll(int axes) {
        return this.scrollHelper.startNestedScroll(axes);
    }

    public void stopNestedScroll() {
        this.scrollHelper.stopNestedScroll();
    }
}
