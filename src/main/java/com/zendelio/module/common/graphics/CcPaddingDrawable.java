/*
 * Drawable wrapper that insets another drawable by padding on each side. Its intrinsic size adds
 * the padding, and setBounds passes the shrunken rectangle to the inner drawable. Drawing, alpha,
 * color filter and opacity all go to the inner drawable. Only the inner drawable receives bounds,
 * because super.setBounds is never called.
 */
package com.zendelio.module.common.graphics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CcPaddingDrawable extends Drawable {
    Drawable mDrawable;

    private int mPaddingTop, mPaddingLeft, mPaddingBottom, mPaddingRight;

    public CcPaddingDrawable(Resources resources, int drawableId, int padding) {
        this(resources.getDrawable(drawableId), padding);
    }

    public CcPaddingDrawable(Drawable drawable, int padding) {
        // Applies the same padding to all four sides.
        this(drawable, padding, padding, padding, padding);
    }

    /**
     * Parameter order is top, left, right, bottom, which differs from Android's usual left, top,
     * right, bottom.
     */
    public CcPaddingDrawable(Drawable drawable, int top, int left, int right, int bottom) {
        mDrawable = drawable;

        mPaddingTop = top;
        mPaddingLeft = left;
        mPaddingBottom = bottom;
        mPaddingRight = right;
    }

    @Override
    public void draw(Canvas canvas) {
        mDrawable.draw(canvas);
    }

    @Override
    public int getIntrinsicHeight() {
        // Example: a 24px icon with padding 8 on each side reports 40.
        return mDrawable.getIntrinsicHeight() + mPaddingTop + mPaddingBottom;
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable.getIntrinsicWidth() + mPaddingLeft + mPaddingRight;
    }

    @Override
    public int getOpacity() {
        return mDrawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        mDrawable.setAlpha(alpha);
    }

    @Override
    public void setBounds(Rect bounds) {
        // Example: bounds 0,0,40,40 with padding 8 give the inner drawable 8,8,32,32.
        mDrawable.setBounds(bounds.left + mPaddingLeft, bounds.top + mPaddingTop, bounds.right - mPaddingRight, bounds.bottom - mPaddingBottom);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        mDrawable.setBounds(left + mPaddingLeft, top + mPaddingTop, right - mPaddingRight, bottom - mPaddingBottom);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mDrawable.setColorFilter(colorFilter);
    }
}
