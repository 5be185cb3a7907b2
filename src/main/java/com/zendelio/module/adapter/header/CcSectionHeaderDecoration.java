/*
 * Draws section headers over a vertical linear RecyclerView, reserving space above the first row
 * of each section in getItemOffsets and painting the headers in onDrawOver. Header views are
 * created, bound and measured once per header id and cached, so both passes share the same views
 * and sizes. In sticky mode the topmost header stays pinned at the top, shrinking toward a minimum
 * height and being pushed up by the next header. Each draw records header bounds so taps can be
 * mapped back to an adapter position.
 */
package com.zendelio.module.adapter.header;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CcSectionHeaderDecoration extends RecyclerView.ItemDecoration {
    OnSectionHeaderChangeListener mOnSectionHeaderChangeListener;

    /**
     * Cache of header views keyed by header id, emptied by clearHeaderViewCache.
     */
    LongSparseArray<HeaderView> mHeaderViews = new LongSparseArray<>();

    /**
     * Screen bounds of the headers drawn in the last onDrawOver, keyed by adapter position.
     */
    SparseArray<Rect> mHeaderRects = new SparseArray<>();

    /**
     * Child view id whose height becomes mMinHeight; reset to 0 once a nonzero height is read.
     */
    private int mMinHeightViewId;

    /**
     * -1 means no minimum has been set or read yet.
     */
    private int mMinHeight = -1;

    private boolean mIsSticky;

    /**
     * Checks the setup the drawing relies on: a CcSectionHeaderAdapter and a LinearLayoutManager
     * with vertical orientation (value 1).
     */
    private void throwIllegalStateException(RecyclerView recyclerView) {
        if (!(recyclerView.getAdapter() instanceof CcSectionHeaderAdapter))
            throw new IllegalStateException("adapter is not CcSectionHeaderAdapter");
        RecyclerView.LayoutManager layoutManager;
        if (!((layoutManager = recyclerView.getLayoutManager()) instanceof LinearLayoutManager))
            throw new IllegalStateException("layout manager is not LinearLayoutManager");
        if (((LinearLayoutManager)layoutManager).getOrientation() != 1)
            throw new IllegalStateException("linear layout manager is not vertical");
    }

    void addTouchableRect(int position, int left, int top, int right, int bottom) {
        this.mHeaderRects.put(position, new Rect(left, top, right, bottom));
    }

    public void clearHeaderViewCache() {
        this.mHeaderViews.clear();
    }

    /**
     * Returns the cached header for the position's header id, or creates one: the holder is bound
     * with this position, measured at full width and wrapped height, then cached, so later
     * positions with the same id reuse this binding.
     */
    HeaderView getHeaderView(RecyclerView recyclerView, CcSectionHeaderAdapter adapter, int position) {
        long headerId = adapter.getHeaderId(position);
        HeaderView headerView;
        if ((headerView = this.mHeaderViews.get(headerId)) != null)
            return headerView;
        RecyclerView.ViewHolder viewHolder = adapter.onCreateHeaderViewHolder(recyclerView);
        adapter.onBindHeaderViewHolder(viewHolder, position);
        View view = viewHolder.itemView;
        measureHeaderView(recyclerView, view, -1, -2);
        headerView = new HeaderView(viewHolder);
        this.mHeaderViews.put(headerId, headerView);
        // The minimum height is taken once from the configured child view of the first measured header
        if (this.mMinHeightViewId != 0) {
            View minHeightView = view.findViewById(this.mMinHeightViewId);
            if (minHeightView == null)
                throw new IllegalStateException("minHeightViewId is not found");
            int height;
            // A zero height leaves the id set, so the next newly created header tries again.
            if ((height = minHeightView.getHeight()) == 0)
                return headerView;
            this.mMinHeight = height;
            this.mMinHeightViewId = 0;
        }
        return headerView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        if (recyclerView.getAdapter() == null)
            return;
        if (recyclerView.getLayoutManager() == null)
            return;
        throwIllegalStateException(recyclerView);
        CcSectionHeaderAdapter<?> adapter = (CcSectionHeaderAdapter)recyclerView.getAdapter();
        int position;
        if ((position = recyclerView.getChildAdapterPosition(view)) == -1)
            return;
        // Only the first row of a section gets room above it, equal to the header's originally
        // measured height.
        if (hasHeaderView(adapter, position))
            outRect.top += getHeaderView(recyclerView, adapter, position).getHeight();
    }

    /**
     * Existing layout params are kept; new ones are made from the arguments only for a view
     * without any.
     */
    ViewGroup.LayoutParams getLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams;
        if ((layoutParams = view.getLayoutParams()) == null)
            layoutParams = new ViewGroup.LayoutParams(width, height);
        return layoutParams;
    }

    public int getMinHeight() {
        return this.mMinHeight;
    }

    /**
     * Scans the recorded rects in ascending position order and returns the first containing the
     * point, or -1.
     */
    public int getTouchItemPosition(int x, int y) {
        int size = this.mHeaderRects.size();
        for (int index = 0; index < size; index++) {
            int position = this.mHeaderRects.keyAt(index);
            Rect rect;
            if ((rect = this.mHeaderRects.get(position)).contains(x, y))
                return position;
        }
        return -1;
    }

    /**
     * Position 0 always starts a section; otherwise a section starts where the header id differs
     * from the previous row, e.g. ids 5, 5, 7 give headers at positions 0 and 2.
     */
    boolean hasHeaderView(CcSectionHeaderAdapter adapter, int position) {
        if (position == 0)
            return true;
        long headerId = adapter.getHeaderId(position);
        long previousHeaderId = adapter.getHeaderId(position - 1);
        return (headerId != previousHeaderId);
    }

    public boolean isSticky() {
        return this.mIsSticky;
    }

    /**
     * Width is measured exactly at the RecyclerView width and height unspecified, both reduced by
     * its padding; -1 and -2 as child sizes mean match parent and wrap content. Laying out at 0,0
     * gives the view a size so it can be drawn by translating the canvas.
     */
    void measureHeaderView(RecyclerView recyclerView, View view, int width, int height) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), 1073741824);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), 0);
        widthSpec = ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), width);
        heightSpec = ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), height);
        view.setLayoutParams(getLayoutParams(view, width, height));
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int childIndex;
        int nextHeaderTop;
        super.onDrawOver(canvas, recyclerView, state);
        if (recyclerView.getAdapter() == null)
            return;
        if (recyclerView.getLayoutManager() == null)
            return;
        throwIllegalStateException(recyclerView);
        CcSectionHeaderAdapter<?> adapter = (CcSectionHeaderAdapter)recyclerView.getAdapter();
        // Rects are rebuilt on every draw so touch lookup matches what is on screen.
        this.mHeaderRects.clear();
        // Children are walked bottom-up so that a lower header can push the one above it
        for (childIndex = recyclerView.getChildCount() - 1, nextHeaderTop = 0; childIndex >= 0; childIndex--) {
            View child = recyclerView.getChildAt(childIndex);
            int position;
            if ((position = recyclerView.getChildAdapterPosition(child)) == -1)
                continue;
            // The topmost visible child also gets its section header, even mid-section, so it can
            // be drawn at the top.
            if (childIndex == 0 || hasHeaderView(adapter, position)) {
                HeaderView headerView = getHeaderView(recyclerView, adapter, position);
                // A header whose bottom (its current height, as it is laid out at 0) reaches the
                // top of the header drawn below it is pushed up to sit just above it;
                // nextHeaderTop 0 means no such header yet.
                if (headerView.getView().getBottom() >= nextHeaderTop && nextHeaderTop != 0) {
                    int top = nextHeaderTop - headerView.getViewHeight();
                    canvas.save();
                    canvas.translate(0.0F, top);
                    headerView.getView().draw(canvas);
                    canvas.restore();
                    addTouchableRect(position, 0, top, headerView.getWidth(), top + headerView.getViewHeight());
                } else {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
                    int top = child.getTop() - marginLayoutParams.topMargin - headerView.getHeight();
                    if (this.mIsSticky) {
                        int previousViewHeight = headerView.getViewHeight();
                        // The header would start at or above the list top, so it is pinned at 0
                        // and shrunk. With height 100 and minimum 40: top -40 shows 60, above 40,
                        // so it is resized by -40 to 60; top -80 shows 20, so it is resized by 40
                        // - 100 = -60 to 40.
                        if (top <= 0) {
                            int visibleHeight = top + headerView.getHeight();
                            if (this.mMinHeight == -1 || visibleHeight <= this.mMinHeight) {
                                resizeHeaderView(recyclerView, adapter, position, this.mMinHeight - headerView.getHeight());
                            } else {
                                resizeHeaderView(recyclerView, adapter, position, top);
                            }
                            top = 0;
                        } else {
                            // Fully visible again: restore the original measured height.
                            resizeHeaderView(recyclerView, adapter, position, 0);
                        }
                        // The listener fires only when the drawn height actually changed.
                        if (this.mOnSectionHeaderChangeListener != null && previousViewHeight != headerView.getViewHeight()) {
                            this.mOnSectionHeaderChangeListener.onSectionHeaderChanged(headerView.getViewHolder(), headerView);
                        }
                        // Only sticky mode records this top, so headers push each other only when
                        // sticky.
                        nextHeaderTop = top;
                        top = nextHeaderTop;
                    }
                    canvas.save();
                    canvas.translate(0.0F, top);
                    headerView.getView().draw(canvas);
                    canvas.restore();
                    addTouchableRect(position, 0, top, headerView.getWidth(), top + headerView.getViewHeight());
                }
            }
        }
    }

    /**
     * Remeasures the cached header to its original height plus the delta; the header for this
     * position's id must already be cached.
     */
    void resizeHeaderView(RecyclerView recyclerView, CcSectionHeaderAdapter adapter, int position, int heightDelta) {
        long headerId = adapter.getHeaderId(position);
        HeaderView headerView = this.mHeaderViews.get(headerId);
        measureHeaderView(recyclerView, headerView.getView(), -1, headerView.getHeight() + heightDelta);
    }

    public void setMinHeight(int minHeight) {
        this.mMinHeight = minHeight;
    }

    public void setMinHeightViewId(int minHeightViewId) {
        this.mMinHeightViewId = minHeightViewId;
    }

    public void setOnSectionHeaderChangeListener(OnSectionHeaderChangeListener listener) {
        this.mOnSectionHeaderChangeListener = listener;
    }

    public void setSticky(boolean sticky) {
        this.mIsSticky = sticky;
    }

    /**
     * Keeps the width and height measured at creation, while the view getters report the current,
     * possibly resized, size.
     */
    public class HeaderView {
        private RecyclerView.ViewHolder mViewHolder;

        private int mHeight;

        private int mWidth;

        public HeaderView(RecyclerView.ViewHolder viewHolder) {
          this.mViewHolder = viewHolder;
          this.mWidth = this.mViewHolder.itemView.getWidth();
          this.mHeight = this.mViewHolder.itemView.getHeight();
        }

        public int getHeight() { return this.mHeight; }

        public int getMinHeight() { return CcSectionHeaderDecoration.this.mMinHeight; }

        public View getView() { return this.mViewHolder.itemView; }

        public int getViewHeight() { return this.mViewHolder.itemView.getHeight(); }

        public RecyclerView.ViewHolder getViewHolder() { return this.mViewHolder; }

        public int getViewWidth() { return this.mViewHolder.itemView.getWidth(); }

        public int getWidth() { return this.mWidth; }
    }

    public static interface OnSectionHeaderChangeListener {
        void onSectionHeaderChanged(RecyclerView.ViewHolder viewHolder, CcSectionHeaderDecoration.HeaderView headerView);
    }
}
