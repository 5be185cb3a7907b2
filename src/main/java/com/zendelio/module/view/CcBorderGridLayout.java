/*
 * GridLayout that paints a CcBorderDecoration border over its edges and grows its padding by the
 * border widths, so grid cells sit inside the border.
 */
package com.zendelio.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridLayout;

public class CcBorderGridLayout extends GridLayout {

    /**
     * Stays null for the Context-only constructor, which draws no border and pads normally.
     */
    CcBorderDecoration mDecoration;

    public CcBorderGridLayout(Context context) {
        super(context);
    }

    protected void initBorder(Context context, AttributeSet attrs) {
        mDecoration = new CcBorderDecoration(this, context, attrs);
        // Passes the current padding back through setPadding so the border widths get added on top
        // of it.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (mDecoration != null) {
            mDecoration.onDraw(c);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (mDecoration != null) {
            super.setPadding(left + mDecoration.getBorderLeft(), top + mDecoration.getBorderTop(),
                    right + mDecoration.getBorderRight(), bottom + mDecoration.getBorderBottom());
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    public CcBorderGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBorder(context, attrs);
    }

    public CcBorderGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBorder(context, attrs);
    }
}
