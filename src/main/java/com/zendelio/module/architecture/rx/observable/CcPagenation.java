/*
 * Emits page numbers to load as a RecyclerView driven by a LinearLayoutManager is scrolled near
 * its end. Subscribing attaches a scroll listener. On each scroll, the code checks whether the
 * last visible position falls within mPageLoadScope items of the end. If it does, it derives the
 * next page from the item count and page size and emits it only when it is higher than the last
 * page emitted. Disposal removes the listener and resets that marker. A Retryable lets the caller
 * emit the current page again after a failed load.
 */
package com.zendelio.module.architecture.rx.observable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposable;

public class CcPagenation {
    RecyclerView.OnScrollListener mScrollListener;
    RecyclerView mRecyclerView;
    Disposable mDisposable;
    Retryable mRetryable;

    /**
     * Highest page emitted so far; it drops repeats while scrolling continues before new items
     * arrive.
     */
    int mLoadingPage;
    /**
     * Items per page, used as the divisor for page numbers; it must be positive.
     */
    int mPageScale;
    /**
     * How many items from the end the last visible position must reach to trigger a load.
     */
    int mPageLoadScope;

    private CcPagenation(Builder builder) {
        this.mRecyclerView = builder.mRecyclerView;
        this.mRetryable = builder.mRetryable;
        this.mPageScale = builder.mPageScale;
        this.mPageLoadScope = builder.mPageLoadScope;
    }

    public static Observable<Integer> get(RecyclerView recyclerView, int pageScale) {
        return new Builder(recyclerView, pageScale).build();
    }

    public static Observable<Integer> get(RecyclerView recyclerView, int pageScale, int pageLoadScope) {
        return new Builder(recyclerView, pageScale).setPageLoadScope(pageLoadScope).build();
    }

    void computeScroll(Emitter<Integer> emitter) {
        // A layout manager of the wrong type fails on the first scroll, not at subscribe time.
        throwNotSupportedLayout();

        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        int itemCount = mRecyclerView.getAdapter().getItemCount();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

        // Example: itemCount 40 and scope 10 trigger once the last visible position reaches 30.
        if (lastVisiblePos >= itemCount - mPageLoadScope) {
            loadNextPage(emitter);
        }
    }

    Observable<Integer> create() {
        // Nothing is emitted until the listener's onScrolled runs.
        return Observable.create(emitter -> {
            Disposable disposable = new MainThreadDisposable() {
                @Override
                protected void onDispose() {
                    if(mScrollListener != null) {
                        mRecyclerView.removeOnScrollListener(mScrollListener);
                        mScrollListener = null;
                        // Resetting lets a later subscription emit from the current page again.
                        mLoadingPage = 0;
                    }
                }
            };
            mDisposable = disposable;
            emitter.setDisposable(disposable);

            // add listener
            mScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    computeScroll(emitter);
                };
            };
            mRecyclerView.addOnScrollListener(mScrollListener);

            if (mRetryable != null) {
                // A later subscription overwrites the Retryable's target, so retry emits only on
                // the newest one.
                mRetryable.setPageObservable(CcPagenation.this, emitter);
            }
        });
    }

    void loadNextPage(Emitter<Integer> emitter) {
        // Scroll callbacks still queued after disposal emit nothing.
        if(mDisposable.isDisposed() == false) {
            int itemCount = mRecyclerView.getAdapter().getItemCount();
            // A partial page counts as loaded: itemCount 25 with scale 10 gives ceil(2.5) + 1 = 4,
            // itemCount 20 gives 3, and 0 gives 1.
            int nextPage = (int)Math.ceil((1f * itemCount) / mPageScale) + 1;

            // A recomputed page at or below the marker, for example after items are removed, is
            // not emitted.
            if (nextPage > mLoadingPage) {
                mLoadingPage = nextPage;
                emitter.onNext(nextPage);
            }
        }
    }

    void throwNotSupportedLayout() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager == false) {
            throw new IllegalStateException("Supported LinearLayoutManager only");
        }
    }

    public static class Builder {
        RecyclerView mRecyclerView;
        int mPageScale;
        int mPageLoadScope;
        Retryable mRetryable;

        public Builder(RecyclerView mRecyclerView, int pageScale) {
            this.mRecyclerView = mRecyclerView;
            this.mPageScale = pageScale;
            // Default trigger distance of 10 items when setPageLoadScope is not called.
            this.mPageLoadScope = 10;
        }

        public Observable<Integer> build() {
            return new CcPagenation(this).create();
        }

        public Builder setPageLoadScope(int pageLoadScope) {
            mPageLoadScope = pageLoadScope;
            return this;
        }

        public Builder setRetryable(Retryable retryable) {
            mRetryable = retryable;
            return this;
        }
    }

    public static class Retryable {
        CcPagenation mObservable;
        Emitter<Integer> mEmitter;

        /**
         * Works only after the Observable built with this Retryable has been subscribed. Clearing
         * the marker makes loadNextPage emit the recomputed page even when it equals the last one.
         */
        public void retry() {
            mObservable.mLoadingPage = 0;
            mObservable.loadNextPage(mEmitter);
        }

        void setPageObservable(CcPagenation observable, Emitter<Integer> emitter) {
            mObservable = observable;
            mEmitter = emitter;
        }
    }
}
