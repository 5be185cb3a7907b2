/*
 * Static helpers for Android views, with no state of their own. They cover re-parenting a view,
 * walking its children, editing its layout params, toggling visibility, linking a master checkbox
 * to a group, grayscaling a view, and reading its size once after layout. Re-parenting runs
 * changeParentView first to swap the wrapper into the view's old slot, and only then adds the view
 * under the wrapper. The layout-param setters write into the view's existing params when it has
 * some, otherwise build new ones, and then pass them back through setLayoutParams so the view is
 * laid out again.
 */
package com.zendelio.module.common.utils;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zendelio.module.common.callbacks.CcCallback;
import com.zendelio.module.common.callbacks.CcMapper;
import com.zendelio.module.common.obj.CcMeasure;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every public member is static, so callers never need an instance.
 */
public class CcViewUtils {
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Does nothing when the view is null, is unattached, or has a parent that is not a ViewGroup,
     * so callers need no checks of their own before detaching.
     */
    void removeViewFromParent(View view) {
        if (view == null) return;

        ViewParent parent = view.getParent();
        if (parent == null || !(parent instanceof ViewGroup)) return;

        ViewGroup viewGroup = (ViewGroup) parent;
        viewGroup.removeView(view);
    }

    /**
     * Puts newParentView into the exact slot currentView held and leaves currentView detached, so
     * the caller must add it somewhere afterwards. A parent that is not a ViewGroup fails the
     * cast. newParentView must have no parent yet, because the ViewGroup would refuse to add it.
     */
    public static void changeParentView(View currentView, View newParentView) {
        ViewGroup currentParentView = (ViewGroup) currentView.getParent();
        if (currentParentView == null) {
            throw new IllegalStateException("view doesn't have parent");
        }

        // 현재 뷰의 위치(index)를 찾는다.
        int child_count = currentParentView.getChildCount();
        // The loop stops at the first identity match, so index is currentView's position. With
        // children [A, B, C] and currentView B, index is 1; after the removal [A, C] becomes [A,
        // N, C].
        int index = 0;
        for (; index < child_count; ++index) {
            if (currentParentView.getChildAt(index) == currentView) {
                break;
            }
        }

        // CurrentParentView 적용
        ViewGroup.LayoutParams layoutParams = currentView.getLayoutParams();
        // The params are read before the removal and handed to the wrapper, so the wrapper keeps
        // the width, height and margins the view had in that slot.
        currentParentView.removeView(currentView);
        currentParentView.addView(newParentView, index, layoutParams);
    }

    /**
     * changeParentView must run first, because addView rejects a view that still has a parent.
     */
    public static void insertParentView(View currentView, ViewGroup newParentView) {
        changeParentView(currentView, newParentView);
        // NewParentView 적용
        newParentView.addView(currentView);
    }

    /**
     * index is a position among newParentView's own children, not the old parent's.
     */
    public static void insertParentView(View currentView, ViewGroup newParentView, int index) {
        changeParentView(currentView, newParentView);
        // NewParentView 적용
        newParentView.addView(currentView, index);
    }

    /**
     * childWidth and childHeight become the view's size inside the wrapper, replacing whatever
     * params it carried.
     */
    public static void insertParentView(View currentView, ViewGroup newParentView, int childWidth, int childHeight) {
        changeParentView(currentView, newParentView);
        // NewParentView 적용
        newParentView.addView(currentView, childWidth, childHeight);
    }

    public static void insertParentView(View currentView, ViewGroup newParentView, ViewGroup.LayoutParams params) {
        changeParentView(currentView, newParentView);
        // NewParentView 적용
        newParentView.addView(currentView, params);
    }

    /**
     * Combines the explicit position with explicit params for the view inside the wrapper.
     */
    public static void insertParentView(View currentView, ViewGroup newParentView, int index, ViewGroup.LayoutParams params) {
        changeParentView(currentView, newParentView);
        // NewParentView 적용
        newParentView.addView(currentView, index, params);
    }

    /**
     * Compares by identity among direct children only, so a grandchild or a missing view gives -1.
     * For children [A, B] and B, it returns 1.
     */
    public static int getChildIndex(ViewGroup viewGroup, View mChildView) {
        int child_count = viewGroup.getChildCount();
        int index = 0;
        for (; index < child_count; ++index) {
            if (viewGroup.getChildAt(index) == mChildView) {
                return index;
            }
        }
        return -1;
    }

    /**
     * The root view itself is never passed to the callback; only its descendants are.
     */
    public static void findRecursiveChildViews(View view, CcMapper<View, Boolean> matchViewCheckCallback) {
        findRecursiveChildViews(view, matchViewCheckCallback, false);
    }

    /**
     * Depth-first walk that reports results only through the callback's side effects. A callback
     * returning true marks that child as matched and skips its subtree, while its siblings are
     * still visited. Returning false descends into the child. A view that is not a ViewGroup
     * yields no calls at all.
     */
    public static void findRecursiveChildViews(View view, CcMapper<View, Boolean> matchViewCheckCallback, boolean isReverse) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();

            if (isReverse) {
                for (int i = count - 1; i >= 0; i--) {
                    View childView = viewGroup.getChildAt(i);
                    if (!matchViewCheckCallback.mapping(childView)) {
                        findRecursiveChildViews(childView, matchViewCheckCallback, isReverse);
                    }
                }
            } else {
                for (int i = 0; i < count; i++) {
                    View childView = viewGroup.getChildAt(i);
                    if (!matchViewCheckCallback.mapping(childView)) {
                        // The two-argument overload passes false, so this branch stays in forward
                        // order.
                        findRecursiveChildViews(childView, matchViewCheckCallback);
                    }
                }
            }
        }
    }

    public static ArrayList<View> getChildViews(View view) {
        return getChildViews(view, false);
    }

    /**
     * Lists direct children only; a view that is not a ViewGroup gives an empty list. isReverse
     * runs from the last child to the first.
     */
    public static ArrayList<View> getChildViews(View view, boolean isReverse) {
        ArrayList<View> list = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();

            if (isReverse) {
                for (int i = count - 1; i >= 0; i--) {
                    View childView = viewGroup.getChildAt(i);
                    list.add(childView);
                }
            } else {
                for (int i = 0; i < count; i++) {
                    View childView = viewGroup.getChildAt(i);
                    list.add(childView);
                }
            }
        }
        return list;
    }

    /**
     * Despite the parameter name, each direct child's view id is compared with tagKey; tags are
     * not read, and grandchildren are not searched.
     */
    public static ArrayList<View> getChildViews(View view, int tagKey) {
        ArrayList<View> list = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();

            for (int i = 0; i < count; i++) {
                if (viewGroup.getChildAt(i).getId() == tagKey) {
                    list.add(viewGroup.getChildAt(i));
                }
            }

        }
        return list;
    }

    public static ArrayList<View> getRecursiveChildViews(View view) {
        return getRecursiveChildViews(view, false);
    }

    /**
     * Pre-order listing in which each child precedes its whole subtree. With root children [A, B]
     * and A holding [A1, A2], forward gives A, A1, A2, B and reverse gives B, A, A2, A1. The
     * reverse flag is applied at every level.
     */
    public static ArrayList<View> getRecursiveChildViews(View view, boolean isReverse) {
        ArrayList<View> list = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();

            if (isReverse) {
                for (int i = count - 1; i >= 0; i--) {
                    View childView = viewGroup.getChildAt(i);
                    ArrayList<View> recursiveChildViews = getRecursiveChildViews(childView, isReverse);
                    list.add(childView);
                    list.addAll(recursiveChildViews);
                }
            } else {
                for (int i = 0; i < count; i++) {
                    View childView = viewGroup.getChildAt(i);
                    ArrayList<View> recursiveChildViews = getRecursiveChildViews(childView, isReverse);
                    list.add(childView);
                    list.addAll(recursiveChildViews);
                }
            }
        }
        return list;
    }

    /**
     * The new params are not attached to any view.
     */
    public static ViewGroup.LayoutParams getLayoutParams(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }

    public static ViewGroup.LayoutParams getLayoutParams(View view) {
        return getLayoutParams(view, WRAP_CONTENT, WRAP_CONTENT);
    }

    /**
     * Returns the view's own params object when it has one, so changing it changes the view.
     * Otherwise it returns a fresh, unattached object built from width and height.
     */
    public static ViewGroup.LayoutParams getLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = getLayoutParams(width, height);
        }
        return params;
    }

    public static ViewGroup.MarginLayoutParams getMarginLayoutParams(View view) {
        return getMarginLayoutParams(view, WRAP_CONTENT, WRAP_CONTENT);
    }

    /**
     * When the view has params that are not MarginLayoutParams, the result is a new object with
     * the given width and height. The view's current size is not carried over, so a margin setter
     * that stores it resizes the view to these values.
     */
    public static ViewGroup.MarginLayoutParams getMarginLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) params;
        } else {
            return new ViewGroup.MarginLayoutParams(width, height);
        }
    }

    /**
     * ids() resolves the ids under viewGroup and drops those it cannot find, so missing views are
     * skipped.
     */
    public static void clickViews(ViewGroup viewGroup, int[] ids, View.OnClickListener listener) {
        for (Iterator iterator = CcArrayUtils.foreach(ids(viewGroup, ids)).iterator(); iterator.hasNext();) {
            View view = (View) iterator.next();
            view.setOnClickListener(listener);
        }
    }

    public static void clickViews(View[] views, View.OnClickListener listener) {
        for (View view : CcArrayUtils.foreach(views, new View[0])) {
            view.setOnClickListener(listener);
        }
    }

    public static void showViews(ViewGroup viewGroup, int[] ids) {
        for (Iterator iterator = CcArrayUtils.foreach(ids(viewGroup, ids)).iterator(); iterator.hasNext();) {
            View view = (View) iterator.next();
            show(view);
        }
    }

    public static void showViews(View[] views) {
        for (View view : CcArrayUtils.foreach(views, new View[0])) {
            show(view);
        }
    }

    public static void hideViews(ViewGroup viewGroup, int[] ids) {
        for (Iterator iterator = CcArrayUtils.foreach(ids(viewGroup, ids)).iterator(); iterator.hasNext();) {
            View view = (View) iterator.next();
            hide(view);
        }
    }

    public static void hideViews(View[] views) {
        for (View view : CcArrayUtils.foreach(views, new View[0])) {
            hide(view);
        }
    }

    /**
     * findViewById searches rootView and its descendants. Ids with no match are left out, so the
     * list may be shorter than ids. It follows the order of ids, and a repeated id appears twice.
     */
    public static ArrayList<View> ids(View rootView, int[] ids) {
        ArrayList<View> views = new ArrayList<>();
        for (int id : ids) {
            View view = rootView.findViewById(id);
            if (view != null) views.add(view);
        }
        return views;
    }

    public static View inflate(Context context, int resId) {
        return inflate(context, resId, null);
    }

    /**
     * attachToRoot is false, so the inflated layout's own root is returned rather than parent, and
     * its params are generated by parent. It is then added at the end of parent's children. With a
     * null parent the view comes back unattached.
     */
    public static View inflate(Context context, int resId, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(resId, parent, false);
        if (parent != null) {
            parent.addView(view);
        }
        return view;
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * GONE frees the view's space in layout, whereas invisible keeps the space and only stops
     * drawing.
     */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void invisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Both branches call setLayoutParams; in the first one this is what makes the in-place change
     * take effect and triggers a new layout pass.
     */
    public static void size(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        } else {
            params = new ViewGroup.LayoutParams(width, height);
            view.setLayoutParams(params);
        }
    }

    public static void width(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        } else {
            // Without existing params the height defaults to WRAP_CONTENT.
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
    }

    /**
     * Returns the requested width from the params, not the measured size. It can be MATCH_PARENT
     * (-1) or WRAP_CONTENT (-2), and it is 0 when the view has no params.
     */
    public static int width(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            return layoutParams.width;
        }
        return 0;
    }

    public static void height(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            view.setLayoutParams(params);
        }
    }

    /**
     * Like the width getter, this gives the params value, not the measured height.
     */
    public static int height(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            return layoutParams.height;
        }
        return 0;
    }

    /**
     * Supports only LinearLayout and FrameLayout params. Any other params type, and null params,
     * fall through to the exception.
     */
    public static void gravity(View view, int gravity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = gravity;
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        } else {
            throw new IllegalStateException("Gravity failed");
        }
        view.setLayoutParams(params);
    }

    public static void weight(View view, float weight) {
        // Params of another type fail this cast; null passes it and takes the new-params branch.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params != null) {
            params.weight = weight;
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
        }
        view.setLayoutParams(params);
    }

    /**
     * Zeroing the width or height lets the weight alone decide that dimension. In a horizontal
     * LinearLayout, two children with width 0 and weights 1 and 2 share the spare width 1:2.
     */
    public static void weight(View view, float weight, boolean isWidth) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params != null) {
            params.weight = weight;
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
        }
        if (isWidth) {
            params.width = 0;
        } else {
            params.height = 0;
        }
        view.setLayoutParams(params);
    }

    public static void margin(View view, int left, int top, int right, int bottom) {
        // Uses getMarginLayoutParams, so the margin params may be new ones sized WRAP_CONTENT.
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams(view);
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        view.setLayoutParams(params);
    }

    public static void marginLeft(View view, int margin) {
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams(view);
        params.leftMargin = margin;
        view.setLayoutParams(params);
    }

    /**
     * A view without margin params reads 0, the default margin of the new object.
     */
    public static int marginLeft(View view) {
        return getMarginLayoutParams(view).leftMargin;
    }

    public static void marginTop(View view, int margin) {
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams(view);
        params.topMargin = margin;
        view.setLayoutParams(params);
    }

    public static int marginTop(View view) {
        return getMarginLayoutParams(view).topMargin;
    }

    public static void marginRight(View view, int margin) {
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams(view);
        params.rightMargin = margin;
        view.setLayoutParams(params);
    }

    public static int marginRight(View view) {
        return getMarginLayoutParams(view).rightMargin;
    }

    public static void marginBottom(View view, int margin) {
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams(view);
        params.bottomMargin = margin;
        view.setLayoutParams(params);
    }

    public static int marginBottom(View view) {
        return getMarginLayoutParams(view).bottomMargin;
    }

    public static void padding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Builds the listener for the master checkbox. Each child's listener is removed while it is
     * set to the master's state, so dependentListener does not fire once per child and reset the
     * master mid-loop. It is attached again afterwards. The caller's listener is then notified
     * once, with the master as buttonView.
     */
    static CompoundButton.OnCheckedChangeListener getSourceDependentListener(CompoundButton.OnCheckedChangeListener dependentListener, CompoundButton.OnCheckedChangeListener listener, CheckBox... checkBoxes) {
        return (buttonView, isChecked) -> {
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(isChecked);
                checkBox.setOnCheckedChangeListener(dependentListener);
            }

            if(listener != null) {
                listener.onCheckedChanged(buttonView, isChecked);
            }
        };
    }

    public static void setDependentCheckbox(CheckBox target, CheckBox... checkBoxes) {
        setDependentCheckbox(target, null, checkBoxes);
    }

    /**
     * Links target to checkBoxes as a check-all box. Toggling target copies its state to every
     * child, and toggling a child rechecks target only when all children are checked. With three
     * checked children and target checked, unchecking the second child unchecks target silently
     * and leaves the other two checked.
     */
    public static void setDependentCheckbox(CheckBox target, CompoundButton.OnCheckedChangeListener listener, CheckBox... checkBoxes) {
        // An anonymous class is used rather than a lambda so that this refers to the listener
        // itself, which is then passed on so the children get this same instance back.
        CompoundButton.OnCheckedChangeListener dependentListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Starts true and clears on the first unchecked child, so the loop can stop there.
                boolean isAllCheck = true;
                for(CheckBox checkBox : checkBoxes) {
                    if (!checkBox.isChecked()) {
                        isAllCheck = false;
                        break;
                    }
                }

                // Target's listener is removed while its state is set. Otherwise unchecking one
                // child would uncheck target, and target would push that onto every child.
                target.setOnCheckedChangeListener(null);
                target.setChecked(isAllCheck);
                // A fresh wrapper around this is attached each time, keeping the pairing between
                // target and children intact.
                target.setOnCheckedChangeListener(getSourceDependentListener(this, listener, checkBoxes));

                // Here buttonView is the child that changed, not target.
                if(listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        };

        // Target and children point at each other's listeners, so both directions are wired before
        // any change can fire.
        target.setOnCheckedChangeListener(getSourceDependentListener(dependentListener, listener, checkBoxes));

        for (CheckBox checkBox : checkBoxes) {
            checkBox.setOnCheckedChangeListener(dependentListener);
        }
    }

    /**
     * setLayerType exists only from API 11, so older devices are left unchanged.
     */
    public static void grayScale(View view, boolean enabled) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        if (enabled) {
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 turns every color into its gray value.
            colorMatrix.setSaturation(0);

            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

            // The filter goes on a hardware layer's paint, so the view and all its children are
            // drawn through it.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            // Dropping the layer also drops the filter paint. This replaces any other layer type
            // the view had.
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * Reports the view's size in pixels after its first layout pass following this call, and only
     * once.
     */
    public static void setGlobalLayoutListener(View view, CcCallback<CcMeasure.Point> callback) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // The listener removes itself before the callback runs. A relayout the
                            // callback causes therefore cannot trigger it again. Below API 16 the
                            // older method name is used.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        callback.callback(new CcMeasure.Point(view.getWidth(), view.getHeight()));
                    }
                });
    }
}
