/*
 * A dimming overlay that lets chosen "mask" views show through its translucent background. If a
 * parent view is known, every frame the overlay renders that parent into an offscreen bitmap and
 * copies only the rectangles under each mask view. Without a parent, it draws each mask view
 * itself at that view's offset from the overlay. Mask views come from XML attributes, resolved
 * once in onLayout (a single id or a comma-separated list of id names), or from addView,
 * removeView and clearView.
 */
package com.zendelio.module.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zendelio.module.common.R;

import java.util.ArrayList;
import java.util.List;

public class CcCoachMarkView extends View {

    /**
     * Drawn in list order on every frame. A view added twice is also drawn twice.
     */
    List<View> mMaskViewList;

    /**
     * -1 means no id is waiting to be resolved. Both ids go back to -1 once looked up, so the
     * lookup happens on the first layout pass only.
     */
    int mMaskViewId = -1;
    int mParentViewId = -1;

    View mParentView;

    /**
     * Reused on every frame to avoid allocating. In the no-parent branch of onDraw,
     * mParentLocation holds this overlay's own position.
     */
    int[] mParentLocation;
    int[] mViewLocation;

    /**
     * Offscreen copy of the parent, redrawn on each frame. Its canvas is created together with it,
     * either in findRootView or lazily in onDraw.
     */
    Bitmap mParentBitmap;

    Rect mRect;

    Paint mPaint;

    Canvas mParentCanvas;

    /**
     * Id names such as "a, b", split on commas and trimmed to "a" and "b". The field is cleared
     * after one resolution.
     */
    String mMaskViewIds;

    public CcCoachMarkView(Context context) {
        super(context);
        mMaskViewList = new ArrayList<>();
        mPaint = new Paint();
        mParentLocation = new int[2];
        mViewLocation = new int[2];
        mRect = new Rect();
        init(context, null);
    }

    public CcCoachMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskViewList = new ArrayList<>();
        mPaint = new Paint();
        mParentLocation = new int[2];
        mViewLocation = new int[2];
        mRect = new Rect();
        init(context, attrs);
    }

    public CcCoachMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaskViewList = new ArrayList<>();
        mPaint = new Paint();
        mParentLocation = new int[2];
        mViewLocation = new int[2];
        mRect = new Rect();
        init(context, attrs);
    }

    /**
     * Looks up pending mask ids in the whole window hierarchy, not only under this view. Names
     * that resolve to no view there are skipped without error.
     */
    private void findMaskView() {
        View rootView = getRootView();

        if (mMaskViewId != -1) {
            if (rootView.findViewById(mMaskViewId) != null) {
                mMaskViewList.add(rootView.findViewById(mMaskViewId));
            }
            // Clearing the id stops later layout passes from adding the same view again, which
            // would duplicate it in the list.
            mMaskViewId = -1;
        }

        if (mMaskViewIds != null) {
            String packageName = getContext().getPackageName();
            String[] items = mMaskViewIds.split(",");
            for (String item : items) {
                int id = getResources().getIdentifier(item.trim(), "id", packageName);
                if (rootView.findViewById(id) != null) {
                    mMaskViewList.add(rootView.findViewById(id));
                }
            }
            mMaskViewIds = null;
        }
    }

    /**
     * Resolves the XML parent id and sizes the snapshot to the parent's measured size. This has to
     * run at layout time, when measurements exist.
     */
    private void findRootView() {
        View rootView = getRootView();

        if (mParentViewId != -1) {
            mParentView = rootView.findViewById(mParentViewId);
            mParentViewId = -1;
            mParentBitmap = Bitmap.createBitmap(mParentView.getMeasuredWidth(),
                    mParentView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            mParentBitmap.eraseColor(0x00000000);
            mParentCanvas = new Canvas(mParentBitmap);
        }
    }

    /**
     * Each list change invalidates, so the overlay redraws with the new set of holes.
     */
    public void addView(View maskView) {
        mMaskViewList.add(maskView);
        invalidate();
    }

    public void clearView() {
        mMaskViewList.clear();
        invalidate();
    }

    void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            // The attributes are read once. The ids are only stored here because the views cannot
            // be found until the overlay is attached and laid out.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CcCoachMarkView);
            mParentViewId = a.getResourceId(R.styleable.CcCoachMarkView_parentView, -1);
            mMaskViewId = a.getResourceId(R.styleable.CcCoachMarkView_maskView, -1);
            mMaskViewIds = a.getString(R.styleable.CcCoachMarkView_maskViewIds);
            a.recycle();
        }

        // A default dim of black at about 60% opacity, applied only when XML or a style gave no
        // background.
        if (getBackground() == null) {
            setBackgroundColor(0x99000000);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The parent paints into its snapshot every frame. The same rect is used as source and
        // destination, with the canvas shifted to the parent's origin, so with the parent at
        // screen (0,100) and a mask view at (20,150), the rect starts at (20,50) in both.
        if (mParentView != null) {
            mParentView.getLocationOnScreen(mParentLocation);
            // A parent given through setParentView has no bitmap yet, so one is made here from its
            // current size.
            if (mParentCanvas == null) {
                mParentBitmap = Bitmap.createBitmap(mParentView.getWidth(),
                        mParentView.getHeight(), Bitmap.Config.ARGB_8888);
                mParentCanvas = new Canvas(mParentBitmap);
            }
            // Clearing first stops pixels left from the previous frame from showing where the
            // parent is transparent.
            mParentBitmap.eraseColor(0x00000000);
            mParentView.draw(mParentCanvas);
            int[] ownLocation = new int[2];
            getLocationOnScreen(ownLocation);
            canvas.save();
            // For example, with the overlay at screen (0,24) and the parent at (0,100), the canvas
            // shifts by (0,76). The rect (20,50) then lands at overlay (20,126), which is the mask
            // view's screen (20,150).
            canvas.translate(mParentLocation[0] - ownLocation[0], mParentLocation[1] - ownLocation[1]);

            for (View maskView : mMaskViewList) {
                maskView.getLocationOnScreen(mViewLocation);
                int left = mViewLocation[0] - mParentLocation[0];
                int top = mViewLocation[1] - mParentLocation[1];
                mRect.set(left, top, left + maskView.getWidth(), top + maskView.getHeight());
                // The background has already been painted by View.draw before onDraw, so this copy
                // puts the parent's real pixels over the dim area, but only inside the mask
                // rectangle.
                canvas.drawBitmap(mParentBitmap, mRect, mRect, mPaint);
            }
            canvas.restore();
        }
        else {
            int left, top;
            // Offsets are measured from this overlay. A mask at screen (20,150) with the overlay
            // at (0,24) is drawn translated by (20,126).
            getLocationOnScreen(mParentLocation);

            for (View maskView : mMaskViewList) {
                maskView.getLocationOnScreen(mViewLocation);
                left = mViewLocation[0] - mParentLocation[0];
                top = mViewLocation[1] - mParentLocation[1];
                canvas.save();
                canvas.translate(left, top);
                maskView.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Resolution waits for layout because getRootView only reaches the window's views once the
     * overlay is attached.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        findRootView();
        findMaskView();
    }

    public void removeView(View maskView) {
        mMaskViewList.remove(maskView);
        invalidate();
    }

    /**
     * Any bitmap already allocated is kept and reused for the new parent. It is not reallocated
     * here.
     */
    public void setParentView(View parentView) {
        mParentView = parentView;
        invalidate();
    }
}
