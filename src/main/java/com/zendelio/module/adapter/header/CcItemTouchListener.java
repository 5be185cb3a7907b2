/*
 * Feeds every touch the list sees to a gesture detector and, on a single tap over an item, calls
 * onClick with that item's adapter position; subclasses supply onClick.
 */
package com.zendelio.module.adapter.header;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on an item of the list through onClick with the item's adapter position.
 */
public abstract class CcItemTouchListener implements RecyclerView.OnItemTouchListener {
    GestureDetector mItemGestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // The detector is built on the first intercepted event because it needs the list's
        // context, and its callback keeps using that first list.
        if (this.mItemGestureDetector == null) {
            this.mItemGestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    int position = child != null ? recyclerView.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
                    // A tap on empty space, or on a child with no adapter position, gives
                    // NO_POSITION and is ignored.
                    if (position != RecyclerView.NO_POSITION)
                        onClick(position);
                    return false;
                }
            });
        }
        this.mItemGestureDetector.onTouchEvent(event);
        // Returning false never claims the gesture, so item views and scrolling still get every
        // touch; taps are only observed.
        return false;
    }

    public abstract void onClick(int position);
}
