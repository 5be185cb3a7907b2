/*
 * Drawable that fills a rounded rectangle in the border color, then a smaller rounded rectangle
 * inset by the border width in the background color, so the border shows as a ring. Both paths are
 * rebuilt on each bounds change, and draw only paints them. A color of 0 switches that paint to
 * CLEAR mode, so a zero background erases the inner area and leaves just the outline.
 */
package com.zendelio.module.common.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.zendelio.module.common.CcUtils;

public class CcBorderDrawable extends Drawable {
    Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Path mBorderPath = new Path();
    Path mBgPath = new Path();

    private int mBorderWidth;
    private int mBorderRadius;

    public CcBorderDrawable(int color) {
        // The default border is 1dp converted to pixels, with no fill and square corners.
        this(color, CcUtils.dp2px(1.0f));
    }

    public CcBorderDrawable(int color, int size) {
        this(color, size, 0);
    }

    public CcBorderDrawable(int borderColor, int size, int bgColor) {
        this(borderColor, size, bgColor, 0);
    }

    public CcBorderDrawable(int borderColor, int size, int bgColor, int radius) {
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(borderColor);
        // CLEAR erases the pixels under the path instead of painting over them, which is how a
        // zero color becomes a cut-out.
        mBorderPaint.setXfermode(new PorterDuffXfermode(borderColor != 0 ? PorterDuff.Mode.SRC_OVER : PorterDuff.Mode.CLEAR));

        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(bgColor);
        mBgPaint.setXfermode(new PorterDuffXfermode(bgColor != 0 ? PorterDuff.Mode.SRC_OVER : PorterDuff.Mode.CLEAR));

        mBorderWidth = size;
        mBorderRadius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        // Order matters: the inner path must be drawn after the outer one to cover or erase its
        // middle.
        canvas.drawPath(mBorderPath, mBorderPaint);
        canvas.drawPath(mBgPath, mBgPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        RectF rect = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
        mBorderPath.reset();
        // Both paths use the same radius, so the inner corners are not reduced by the border
        // width.
        mBorderPath.addRoundRect(rect, mBorderRadius, mBorderRadius, Path.Direction.CW);

        // Example: bounds 0,0,100,40 with a width of 2 give an inner rectangle of 2,2,98,38.
        rect.set(bounds.left + mBorderWidth, bounds.top + mBorderWidth, bounds.right - mBorderWidth, bounds.bottom - mBorderWidth);
        mBgPath.reset();
        mBgPath.addRoundRect(rect, mBorderRadius, mBorderRadius, Path.Direction.CW);
    }

    @Override
    public int getOpacity() {
        // Translucent because either paint may be partly transparent or may clear pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        mBorderPaint.setAlpha(alpha);
        mBgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBorderPaint.setColorFilter(colorFilter);
        mBgPaint.setColorFilter(colorFilter);
    }
}
