/*
 * Reads per-side border widths and a border colour from XML attributes, and paints solid bars
 * along the host view's edges. The border layouts create one in their XML constructors. They add
 * its four widths to their padding so content stays inside the bars, and call its onDraw after
 * drawing themselves.
 */
package com.zendelio.module.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;

public class CcBorderDecoration {

    /**
     * The widths are in pixels, and the host's current width and height bound every bar drawn.
     */
    View mView;
    Drawable mDivider;
    int mBorderLeft;
    int mBorderTop;
    int mBorderRight;
    int mBorderBottom;

    public CcBorderDecoration(View target, Context context, AttributeSet attrs) {
        mView = target;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CcBorderDecoration);
        if (a.hasValue(R.styleable.CcBorderDecoration_cc_border)) {
            // cc_border sets all four sides first, and the per-side attributes read afterwards
            // override it. For example, cc_border of 2px with cc_borderTop of 5px gives a top of 5
            // and 2 on the other sides. Dimensions are truncated to whole pixels.
            mBorderLeft = mBorderTop = mBorderRight = mBorderBottom = (int) a.getDimension(R.styleable.CcBorderDecoration_cc_border, 0);
        }
        if (a.hasValue(R.styleable.CcBorderDecoration_cc_borderTop)) {
            mBorderTop = (int) a.getDimension(R.styleable.CcBorderDecoration_cc_borderTop, 0);
        }
        if (a.hasValue(R.styleable.CcBorderDecoration_cc_borderBottom)) {
            mBorderBottom = (int) a.getDimension(R.styleable.CcBorderDecoration_cc_borderBottom, 0);
        }
        if (a.hasValue(R.styleable.CcBorderDecoration_cc_borderLeft)) {
            mBorderLeft = (int) a.getDimension(R.styleable.CcBorderDecoration_cc_borderLeft, 0);
        }
        if (a.hasValue(R.styleable.CcBorderDecoration_cc_borderRight)) {
            mBorderRight = (int) a.getDimension(R.styleable.CcBorderDecoration_cc_borderRight, 0);
        }
        // Without a colour no divider exists, so nothing is painted, yet the widths are still
        // reported and still pad the host.
        if (a.hasValue(R.styleable.CcBorderDecoration_cc_borderColor)) {
            final int borderColor = a.getColor(R.styleable.CcBorderDecoration_cc_borderColor, 0);

            ShapeDrawable divider = new ShapeDrawable(new RectShape());
            divider.setIntrinsicWidth(1);
            divider.setIntrinsicHeight(1);
            divider.getPaint().setColor(borderColor);

            mDivider = divider;
        }
        a.recycle();
        // Layouts skip onDraw by default. Clearing that flag lets the host's onDraw, and so the
        // border, run.
        mView.setWillNotDraw(false);
    }

    public int getBorderBottom() {
        return mBorderBottom;
    }

    public int getBorderLeft() {
        return mBorderLeft;
    }

    public int getBorderRight() {
        return mBorderRight;
    }

    public int getBorderTop() {
        return mBorderTop;
    }

    protected void onDraw(Canvas c) {
        int bound;
        if (mDivider == null) {
            return;
        }
        if (mBorderTop > 0) {
            bound = mBorderTop;
            mDivider.setBounds(0, 0, mView.getWidth(), bound);
            mDivider.draw(c);
        }
        if (mBorderBottom > 0) {
            // Each side is a full-length rectangle of its own width. For a 100px-high view with a
            // 3px bottom border, the bar spans y 97 to 100. Corners are painted by both adjoining
            // sides.
            bound = mView.getHeight() - mBorderBottom;
            mDivider.setBounds(0, bound, mView.getWidth(), mView.getHeight());
            mDivider.draw(c);
        }
        if (mBorderLeft > 0) {
            bound = mBorderLeft;
            mDivider.setBounds(0, 0, bound, mView.getHeight());
            mDivider.draw(c);
        }
        if (mBorderRight > 0) {
            bound = mView.getWidth() - mBorderRight;
            mDivider.setBounds(bound, 0, mView.getWidth(), mView.getHeight());
            mDivider.draw(c);
        }
    }


}
