/*
 * ImageView whose measured size follows a fixed width-to-height ratio, square by default. It
 * measures normally, then keeps one dimension and derives the other from the ratio. The ratio and
 * which side is derived come from XML attributes or the setters, and each setter requests a new
 * layout.
 */
package com.zendelio.module.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CcRatioImageView extends AppCompatImageView {

    /**
     * False derives the height from the width, and true derives the width from the height.
     */
    private boolean mAdjustWidth = false;
    private float mRatioWidth = 1.0f;
    private float mRatioHeight = 1.0f;

    public CcRatioImageView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (!mAdjustWidth) {
            // With ratioWidth 4 and ratioHeight 3, a measured width of 300 gives a height of 225.
            // The fraction is truncated, and the parent's limit on the derived side is not
            // consulted.
            height = (int) (width * mRatioHeight / mRatioWidth);
        } else {
            width = (int) (height * mRatioWidth / mRatioHeight);
        }
        setMeasuredDimension(width, height);
    }

    public void setAdjustWidth(boolean mAdjustWidth) {
        this.mAdjustWidth = mAdjustWidth;
        requestLayout();
    }

    public void setRatioHeight(float mRatioHeight) {
        this.mRatioHeight = mRatioHeight;
        requestLayout();
    }

    public void setRatioWidth(float mRatioWidth) {
        this.mRatioWidth = mRatioWidth;
        requestLayout();
    }

    public CcRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CcRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes left out of the XML keep the 1:1 defaults and height derivation.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CcRatioImageView);
        if (a.hasValue(R.styleable.CcRatioImageView_cc_adjustWidth))
            this.mAdjustWidth = a.getBoolean(R.styleable.CcRatioImageView_cc_adjustWidth, false);
        if (a.hasValue(R.styleable.CcRatioImageView_cc_ratioWidth))
            this.mRatioWidth = a.getFloat(R.styleable.CcRatioImageView_cc_ratioWidth, 1.0f);
        if (a.hasValue(R.styleable.CcRatioImageView_cc_ratioHeight))
            this.mRatioHeight = a.getFloat(R.styleable.CcRatioImageView_cc_ratioHeight, 1.0f);
        a.recycle();
        // setCropToPadding exists from API level 16, hence the check.
        if (Build.VERSION.SDK_INT >= 16) {
            setCropToPadding(true);
        }
    }
}
