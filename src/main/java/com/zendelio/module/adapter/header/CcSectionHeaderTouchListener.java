/*
 * Turns taps on section headers into onSectionHeaderClick calls, using the header bounds the
 * decoration records while drawing. The decoration is found lazily on an intercepted event, and a
 * gesture detector is built around it. Events over a header go to the detector and are not
 * intercepted; all others go to the base listener.
 */
package com.zendelio.module.adapter.header;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CcSectionHeaderTouchListener extends CcItemTouchListener {
    GestureDetector mGestureDetector;

    CcSectionHeaderDecoration mSectionHeaderDecoration;

    void initDecoration(RecyclerView recyclerView, CcSectionHeaderDecoration decoration) {
        this.mSectionHeaderDecoration = decoration;
        // A single tap up inside a header rect reports that header's adapter position.
        this.mGestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
          @Override
          public boolean onSingleTapUp(MotionEvent event) {
            int position;
            if ((position = decoration.getTouchItemPosition((int)event.getX(), (int)event.getY())) >= 0)
              CcSectionHeaderTouchListener.this.onSectionHeaderClick(position);
            return super.onSingleTapUp(event);
          }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (this.mSectionHeaderDecoration == null) {
            // Takes the first CcSectionHeaderDecoration attached; without one, events pass to the
            // base listener and the search repeats on the next event.
            for (int index = 0; index < recyclerView.getItemDecorationCount(); index++) {
                RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(index);
                if (decoration instanceof CcSectionHeaderDecoration) {
                    initDecoration(recyclerView, (CcSectionHeaderDecoration)decoration);
                    break;
                }
            }
            if (this.mSectionHeaderDecoration == null)
                return super.onInterceptTouchEvent(recyclerView, event);
        }
        int x = (int)event.getX();
        // Only events inside a header rect reach the detector, so it sees a tap only when its
        // events land on a header; returning false leaves the gesture to the RecyclerView.
        if (this.mSectionHeaderDecoration.getTouchItemPosition(x, (int)event.getY()) >= 0) {
            this.mGestureDetector.onTouchEvent(event);
            return false;
        }
        return super.onInterceptTouchEvent(recyclerView, event);
    }

    @Override
    public void onClick(int position) {}

    public abstract void onSectionHeaderClick(int position);

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {}
}
