/*
 * Draws divider lines between the cells of a RecyclerView laid out by a LinearLayoutManager or
 * GridLayoutManager, in either orientation, and reserves matching space around each cell.
 * getItemOffsets picks an offset routine by manager type and orientation, and onDraw walks the
 * visible positions and paints lines into the gaps those offsets left. Both sides rely on two
 * helpers: getSpanIndex tells whether a cell starts or ends its row, and getSpanPosition tells
 * whether that row is the first or last of the list. The header flag adds a line before the first
 * row and the footer flag one after the last, while between rows a line is drawn unless
 * getDrawable yields null for that position.
 */
package com.zendelio.module.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendelio.module.common.CcUtils;

public class CcDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Returned for every position unless getDrawable(int) is overridden; the colour constructors
     * make it square, so its intrinsic width and height give the same thickness.
     */
    Drawable mDivider;
    /**
     * Off by default: no gap or line before the first row or column.
     */
    boolean mHeaderEnabled;
    /**
     * On by default: a gap and line also follow the last row or column.
     */
    boolean mFooterEnabled = true;

    public CcDividerItemDecoration(Context context) {

        // Takes the theme's android:listDivider drawable; if the theme defines none this is null,
        // and then no item gets offsets or lines.
        final TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    public CcDividerItemDecoration(int color) {

        // Line thickness defaults to CcUtils.dp2px(1).
        this(color, CcUtils.dp2px(1));
    }

    public CcDividerItemDecoration(int color, int lineWidth) {

        // A solid rectangle of the colour with both intrinsic sides set to lineWidth; for example
        // lineWidth 3 gives intrinsic width and height 3.
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.setIntrinsicWidth(lineWidth);
        drawable.setIntrinsicHeight(lineWidth);
        drawable.getPaint().setColor(color);
        mDivider = drawable;
    }

    /**
     * Per-position hook: this version returns the same divider for every position, and a subclass
     * returning null for a position gives that item no offsets and no lines.
     */
    public Drawable getDrawable(int position) {

        return mDivider;
    }

    /**
     * Only LinearLayoutManager and its subclass GridLayoutManager are handled; any other layout
     * manager gets no lines, drawn beneath the item views in the space getItemOffsets reserved.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {

            final LinearLayoutManager manager = (LinearLayoutManager)layoutManager;
            if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {

                drawVerticalLayoutLine(c, parent, manager);
            } else {

                drawHorizontalLayoutLine(c, parent, manager);
            }
        }
    }

    void drawVerticalLayoutLine(Canvas c, RecyclerView parent, LinearLayoutManager manager) {

        // Only visible positions are visited; -1 means nothing is visible, for example when the
        // list is empty.
        final int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
        final int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition == -1) {

            return;
        }

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {

            final View childAt = manager.findViewByPosition(i);
            // A null drawable for this position skips the cell entirely.
            final Drawable drawable = getDrawable(parent, childAt);
            if (drawable != null) {

                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)childAt.getLayoutParams();

                // A line to the right of the cell, as tall as the cell plus its vertical margins,
                // is drawn unless the cell ends its row; with a plain LinearLayoutManager every
                // cell ends its row, so only horizontal lines appear. Example: right edge 300,
                // right margin 0 and thickness 2 give x bounds 300 to 302.
                final SpanPosition spanIndex = getSpanIndex(manager, i);
                if (!spanIndex.last) {

                    final int right = childAt.getRight() + layoutParams.rightMargin;
                    final int left = right + drawable.getIntrinsicHeight();
                    drawable.setBounds(right, childAt.getTop() - layoutParams.topMargin, left, childAt.getBottom() + layoutParams.bottomMargin);
                    drawable.draw(c);
                }

                // Full-width horizontal lines are drawn only by the cell at span index 0, so each
                // row paints them once rather than once per column.
                if (spanIndex.first) {

                    final SpanPosition spanPosition = getSpanPosition(manager, i);
                    final boolean header = mHeaderEnabled && spanPosition.first;
                    // Between rows a line is always drawn; after the final row only when the
                    // footer flag is on.
                    final boolean footer = mFooterEnabled || !spanPosition.last;
                    if (header) {

                        final int width = parent.getWidth();
                        // Sits just above the first row's top margin, inside the top gap
                        // setVerticalGridLayoutOffset reserved.
                        final int top = childAt.getTop() - layoutParams.topMargin - drawable.getIntrinsicHeight();
                        drawable.setBounds(0, top, width, top + drawable.getIntrinsicHeight());
                        drawable.draw(c);
                    }
                    if (footer) {

                        final int width = parent.getWidth();
                        final int top = childAt.getBottom() + layoutParams.bottomMargin;
                        drawable.setBounds(0, top, width, top + drawable.getIntrinsicHeight());
                        drawable.draw(c);
                    }
                }
            }
        }
    }

    void drawHorizontalLayoutLine(Canvas c, RecyclerView parent, LinearLayoutManager manager) {

        final int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
        final int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition == -1) {

            return;
        }

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {

            final View childAt = manager.findViewByPosition(i);
            final Drawable drawable = getDrawable(parent, childAt);
            if (drawable != null) {

                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)childAt.getLayoutParams();

                // Mirror of the vertical case: a line under the cell, as wide as the cell plus its
                // side margins, is drawn unless the cell ends its column, with the intrinsic width
                // as its thickness.
                final SpanPosition spanIndex = getSpanIndex(manager, i);
                if (!spanIndex.last) {

                    final int left = childAt.getLeft() - layoutParams.leftMargin;
                    final int right = childAt.getRight() + layoutParams.rightMargin;
                    final int top = childAt.getBottom() + layoutParams.bottomMargin;
                    drawable.setBounds(left, top, right, top + drawable.getIntrinsicWidth());
                    drawable.draw(c);
                }
                // Full-height vertical lines are drawn once per column by its cell at span index
                // 0: before the first column when the header flag is on, and after each column but
                // the last, plus after the last when the footer flag is on.
                if (spanIndex.first) {

                    final SpanPosition spanPosition = getSpanPosition(manager, i);
                    final boolean header = mHeaderEnabled && spanPosition.first;
                    final boolean footer = mFooterEnabled || !spanPosition.last;
                    if (header) {

                        final int left = childAt.getLeft() - layoutParams.leftMargin - drawable.getIntrinsicWidth();
                        final int right = left + drawable.getIntrinsicWidth();
                        drawable.setBounds(left, 0, right, parent.getHeight());
                        drawable.draw(c);
                    }
                    if (footer) {

                        final int left = childAt.getRight() + layoutParams.rightMargin;
                        final int right = left + drawable.getIntrinsicWidth();
                        drawable.setBounds(left, 0, right, parent.getHeight());
                        drawable.draw(c);
                    }
                }
            }
        }
    }

    /**
     * Reserves the space onDraw paints into; a null drawable leaves outRect untouched so the item
     * gets no gap. GridLayoutManager is tested first because it is also a LinearLayoutManager.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        final Drawable drawable = getDrawable(parent, view);
        if (drawable == null) {

            return;
        }

        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            final GridLayoutManager manager = (GridLayoutManager)layoutManager;
            if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {

                setVerticalGridLayoutOffset(outRect, view, drawable, manager);
            } else {

                setHorizontalGridLayoutOffset(outRect, view, drawable, manager);
            }
        } else if (layoutManager instanceof LinearLayoutManager) {

            setLinearLayoutOffset(outRect, view, drawable, (LinearLayoutManager)layoutManager);
        }
    }



    // child 의 drawable 을 반환한다.
    Drawable getDrawable(RecyclerView parent, View view) {

        // Turns the view into its position so the hook getDrawable(int) can choose the drawable.
        final int position = parent.getLayoutManager().getPosition(view);
        return getDrawable(position);
    }

    // LinearLayoutManager 의 Item Offset 설정한다. (header, footer only)
    void setLinearLayoutOffset(Rect outRect, View view, Drawable drawable, LinearLayoutManager manager) {

        final int position = manager.getPosition(view);
        final boolean isFirst = position == 0;
        // isLast is true for every position before the final one, so the trailing gap goes to all
        // items but the last, and to the last too when the footer flag is on. Example: 4 items
        // with the footer off give positions 0 to 2 a trailing gap and position 3 none.
        final boolean isLast = position < (manager.getItemCount() - 1);

        // left and right hold the leading and trailing gaps, both the intrinsic height; in
        // vertical orientation they are applied as top and bottom.
        final int left = mHeaderEnabled && isFirst ? drawable.getIntrinsicHeight() : 0;
        final int right = mFooterEnabled || isLast ? drawable.getIntrinsicHeight() : 0;
        if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {

            outRect.set(0, left, 0, right);
        } else {

            outRect.set(left, 0, right, 0);
        }
    }

    // GridLayoutManager 의 Item Offset 설정한다. (세로 방향)
    void setVerticalGridLayoutOffset(Rect outRect, View view, Drawable drawable, GridLayoutManager manager) {

        final int position = manager.getPosition(view);

        final SpanPosition spanPosition = getSpanPosition(manager, position);

        // Offsets follow the span index, so every cell loses about the same width and each gap
        // between columns equals the line width. Example: width 3 and 3 spans give left/right
        // 0/2 for the first column, 1/1 for the middle and 2/0 for the last.
        final GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        final int spanCount = manager.getSpanCount();
        final int index = lookup.getSpanIndex(position, spanCount);
        final int space = drawable.getIntrinsicWidth();

        // Integer division still makes each column gap exactly the line width: width 2 with 3
        // spans gives left/right 0/2, 0/1 and 1/0, so both gaps are 2.
        final int left = index * space / spanCount;
        final int right = space - (index + lookup.getSpanSize(position)) * space / spanCount;
        // Header gap only above the first row; bottom gap under every row except the last, and
        // under the last as well when the footer flag is on.
        final int top = mHeaderEnabled && spanPosition.first ? drawable.getIntrinsicHeight() : 0;
        final int bottom = mFooterEnabled || !spanPosition.last ? drawable.getIntrinsicHeight() : 0;

        outRect.set(left, top, right, bottom);
    }

    // GridLayoutManager 의 Item Offset 설정한다. (가로 방향)
    void setHorizontalGridLayoutOffset(Rect outRect, View view, Drawable drawable, GridLayoutManager manager) {

        final int position = manager.getPosition(view);

        final SpanPosition spanPosition = getSpanPosition(manager, position);

        final GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        final int spanCount = manager.getSpanCount();
        final int index = lookup.getSpanIndex(position, spanCount);
        // The span direction is split the same way as columns in the vertical case, using the
        // intrinsic height. Example: height 4 with 2 spans gives top/bottom 0/2 and 2/0.
        final int space = drawable.getIntrinsicHeight();

        // Leading gap only before the first column; trailing gap after every column but the last,
        // and after the last too when the footer flag is on.
        final int left = mHeaderEnabled && spanPosition.first ? drawable.getIntrinsicWidth() : 0;
        final int right = mFooterEnabled || !spanPosition.last ? drawable.getIntrinsicWidth() : 0;
        final int top = index * space / spanCount;
        final int bottom = space - (index + lookup.getSpanSize(position)) * space / spanCount;

        outRect.set(left, top, right, bottom);
    }

    // 행(열) 안에서 span 의 첫/끝 여부를 반환한다.
    SpanPosition getSpanIndex(LinearLayoutManager manager, int position) {

        // Defaults for a plain LinearLayoutManager: each item is alone across its row, so it both
        // starts and ends it.
        boolean first = true;
        boolean last = true;
        if (manager instanceof GridLayoutManager) {

            final GridLayoutManager gridLayoutManager = (GridLayoutManager)manager;
            final GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            final int spanCount = gridLayoutManager.getSpanCount();
            first = lookup.getSpanIndex(position, spanCount) == 0;
            // A cell ends its row when its span index plus span size reaches the span count.
            // Example: 3 spans, index 1, size 2 gives 1 + 2 = 3, so last is true while first is
            // false.
            last = spanCount == (lookup.getSpanIndex(position, spanCount) + lookup.getSpanSize(position));
        }
        return new SpanPosition(first, last);
    }

    // 전체 목록에서 행(열)의 첫/끝 여부를 반환한다.
    SpanPosition getSpanPosition(LinearLayoutManager manager, int position) {

        boolean first = false;
        boolean last = false;
        if (manager instanceof GridLayoutManager) {

            final GridLayoutManager gridLayoutManager = (GridLayoutManager)manager;
            final GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            final int spanCount = gridLayoutManager.getSpanCount();
            // Rows are compared by span group index, and the last row is the one holding the final
            // item. Example: 7 items of size 1 in 3 spans fill groups 0, 1 and 2, so only position
            // 6 is in the last row.
            first = lookup.getSpanGroupIndex(position, spanCount) == 0;
            last = lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(manager.getItemCount() - 1, spanCount);
        } else {

            // In a plain list each row is one item, so the first and last positions are the first
            // and last rows.
            first = position == 0;
            last = position == (manager.getItemCount() - 1);
        }
        return new SpanPosition(first, last);
    }

    /**
     * Drawable 설정한다.
     */
    public void setDrawable(Drawable drawable) {

        // Only replaces the reference; the new drawable is used the next time the RecyclerView
        // computes offsets and draws, and nothing here requests that.
        mDivider = drawable;
    }

    /**
     * 좌우(위아래) header 활성화 여부 설정한다.
     */
    public void setHeaderEnabled(boolean headerEnabled) {

        // Affects both the leading gap in getItemOffsets and the leading line in onDraw.
        mHeaderEnabled = headerEnabled;
    }

    /**
     * 좌우(위아래) footer 활성화 여부 설정한다.
     */
    public void setFooterEnabled(boolean footerEnabled) {

        // Affects both the trailing gap in getItemOffsets and the trailing line in onDraw.
        mFooterEnabled = footerEnabled;
    }



    // header, footer 여부를 담는다.
    class SpanPosition {

        /**
         * From getSpanIndex these mean start and end of a row; from getSpanPosition, first and
         * last row of the list.
         */
        boolean first;
        boolean last;

        public SpanPosition(boolean first, boolean last) {

            this.first = first;
            this.last = last;
        }
    }

}
