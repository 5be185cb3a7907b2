/*
 * Paints a placeholder image centred in a RecyclerView whenever it has no child views: either text
 * rendered to a bitmap through an off-screen TextView, or the bitmap of a supplied BitmapDrawable.
 * Text setters mark the bitmap stale and onDraw rebuilds it before drawing. While the list is
 * empty, onDraw saves the parent's minimum height, padding and, for a non-white colour,
 * background, swaps in this decoration's values, and puts the saved ones back on the first draw
 * that finds children again or the decoration disabled.
 */
package com.zendelio.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendelio.module.common.CcUtils;

public class CcEmptyDecoration extends RecyclerView.ItemDecoration {

    Context mContext;
    String mText;
    int mTextColor;
    int mTextSize;
    float mLineSpacingExtra;
    float mLineSpacingMultiplier;
    /**
     * Created on the first makeBitmap and reused by later rebuilds.
     */
    TextView mTextView;

    int mMinHeight;
    int mPadding;
    /**
     * Set by the text setters; the bitmap is rebuilt on the next onDraw.
     */
    boolean mChanged;
    Bitmap mBitmap;
    /**
     * White, the default, means the parent's background is left alone.
     */
    int mBgColor = Color.WHITE;
    boolean mEnabled = true;

    /**
     * -1 means nothing is saved, so the empty-state height and padding are not applied at present.
     */
    int mSavedMinHeight = -1;
    int[] mSavedPadding = new int[4];
    /**
     * Non-null only while a background swapped in by onDraw is in place.
     */
    Drawable mSavedBgDrawable;
    Paint mPaint = new Paint();

    public CcEmptyDecoration(Context context) {

        mContext = context;
        mText = context.getString(R.string.cc_empty_list);
        mTextSize = CcUtils.dp2px(18);
        mTextColor = 0xff777777;
        mLineSpacingMultiplier = 1;

        // Forces the text bitmap to be built on the first onDraw.
        mChanged = true;
    }

    public CcEmptyDecoration(Drawable drawable) {

        // Keeps no context and leaves mChanged false, so the supplied bitmap is shown as it is.
        setDrawable(drawable);
    }

    private void makeBitmap() {

        if (mTextView == null) {

            mTextView = new TextView(mContext);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextView.setLayoutParams(lp);
        }

        mTextView.setText(mText);
        mTextView.setTextColor(mTextColor);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTextView.setLineSpacing(mLineSpacingExtra, mLineSpacingMultiplier);

        // UNSPECIFIED lets the TextView take its natural size with no width limit, so the bitmap
        // is exactly as large as the text.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        mTextView.measure(measureSpec, measureSpec);
        int measuredWidth = mTextView.getMeasuredWidth();
        int measuredHeight = mTextView.getMeasuredHeight();
        // The view needs bounds from layout before draw can render it.
        mTextView.layout(0, 0, measuredWidth, measuredHeight);

        mBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        // Transparent so only the text covers the list's background.
        mBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(mBitmap);

        mTextView.draw(canvas);
    }

    public boolean isEnabled() {

        return mEnabled;
    }

    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (mChanged) {

            makeBitmap();
            mChanged = false;
        }

        // getChildCount counts attached child views, not adapter items.
        if (parent.getChildCount() == 0 && mBitmap != null && mEnabled) {

            // Example: canvas 1080 wide and bitmap 300 wide give x = 390.
            int x = (c.getWidth() - mBitmap.getWidth()) / 2;
            int y = (c.getHeight() - mBitmap.getHeight()) / 2;
            c.drawBitmap(mBitmap, x, y, mPaint);

            // Saving happens once per empty period; later empty draws skip it so the swapped-in
            // values never overwrite the originals.
            if (mSavedMinHeight == -1) {

                mSavedMinHeight = parent.getMinimumHeight();

                mSavedPadding[0] = parent.getPaddingLeft();
                mSavedPadding[1] = parent.getPaddingTop();
                mSavedPadding[2] = parent.getPaddingRight();
                mSavedPadding[3] = parent.getPaddingBottom();

                // Keeps the list at least tall enough to show the whole bitmap.
                parent.setMinimumHeight(Math.max(mMinHeight, mBitmap.getHeight()));
                parent.setPadding(mPadding, mPadding, mPadding, mPadding);
            }

            if (mSavedBgDrawable == null && mBgColor != Color.WHITE) {

                mSavedBgDrawable = parent.getBackground();
                parent.setBackground(new ColorDrawable(mBgColor));
            }
        } else {

            // Restores the saved values and resets the sentinel, so the next empty period saves
            // afresh.
            if (mSavedMinHeight != -1) {

                parent.setMinimumHeight(mSavedMinHeight);
                parent.setPadding(mSavedPadding[0], mSavedPadding[1], mSavedPadding[2], mSavedPadding[3]);
                mSavedMinHeight = -1;

                mSavedPadding[0] = mSavedPadding[1] = mSavedPadding[2] = mSavedPadding[3] = 0;
            }

            if (mSavedBgDrawable != null) {

                parent.setBackground(mSavedBgDrawable);
                mSavedBgDrawable = null;
            }
        }
    }


    /**
     * Read only when an empty period begins; a change while already empty waits for the next one.
     */
    public void setMinHeight(int minHeight) {

        mMinHeight = minHeight;
    }

    /**
     * Applied to all four sides, and only when an empty period begins.
     */
    public void setPadding(int padding) {

        mPadding = padding;
    }

    public void setEnabled(boolean enabled) {

        // Disabling while empty makes the next draw take the restore branch.
        mEnabled = enabled;
    }

    /**
     * 백그라운드를 투명으로 바꿀려면 Color.TRANSPARENT를 바꾸면된다.
     */
    public void setBgColor(int bgColor) {

        // Passing white turns the background swap off.
        mBgColor = bgColor;
    }

    public void setText(String text) {

        mText = text;
        mChanged = true;
    }

    public void setTextColor(int textColor) {

        mTextColor = textColor;
        mChanged = true;
    }

    public void setTextSize(int textSize) {

        mTextSize = textSize;
        mChanged = true;
    }

    public void setLineSpacingExtra(float spacingExtra) {

        mLineSpacingExtra = spacingExtra;
        mChanged = true;
    }

    public void setLineSpacingMultiplier(float spacingMultiplier) {

        mLineSpacingMultiplier = spacingMultiplier;
        mChanged = true;
    }

    /**
     * Only a BitmapDrawable supplies a bitmap; other types leave the current bitmap unchanged and
     * null removes it so nothing is drawn. A later text setter rebuilds and replaces it.
     */
    public void setDrawable(Drawable drawable) {

        if (drawable == null) {

            mBitmap = null;
        } else if (drawable instanceof BitmapDrawable) {

            mBitmap = ((BitmapDrawable)drawable).getBitmap();
        }
    }

}
