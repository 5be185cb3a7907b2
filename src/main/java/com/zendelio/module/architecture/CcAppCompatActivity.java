/*
 * Base activity that builds a view model from its first generic type argument, forwards lifecycle
 * callbacks and new intents to it, and maps the view model's loading events onto one shared
 * loading view. That view is created on first use by any loading method and attached to the
 * content once onPostCreate runs. Fragments draw distinct loading ids from a counter here.
 */
package com.zendelio.module.architecture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zendelio.module.architecture.rx.CcAsyncSchedulerTransformer;
import com.zendelio.module.common.CcUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class CcAppCompatActivity<VM extends CcViewModel>
        extends RxAppCompatActivity
{
    //
    // Loading
    //

    public <T> CcAsyncSchedulerTransformer<T> applyAsyncScheduler() {
        return new CcAsyncSchedulerTransformer<>();
    }

    /**
     * Fragment 등에서 Loading 기능을 사용하기 위해
     * Activity 에서 Loading Id 를 생성할 수 있는 Method 를 제공한다.
     */
    private AtomicInteger mFragmentLoadingId = new AtomicInteger(100000);
    public int getFragmentLoadingId() {
        return mFragmentLoadingId.getAndIncrement();
    }

    protected View getLoadingView() {
        initLoadingViewIfNeed();
        return mLoading.getView();
    }

    protected void hideLoading(int loadingId) {
        initLoadingViewIfNeed();
        mLoading.hide(loadingId);
    }

    protected void hideLoading() {
        initLoadingViewIfNeed();
        mLoading.hide();
    }

    protected boolean isLoading() {
        initLoadingViewIfNeed();
        return mLoading.isVisible();
    }

    protected void showLoading(int loadingId) {
        initLoadingViewIfNeed();
        mLoading.show(loadingId);
    }

    protected void showLoading() {
        initLoadingViewIfNeed();
        mLoading.show();
    }

    /**
     * Override to supply another view; the default is a 30 dp square ProgressBar built with the
     * application context.
     */
    protected View createLoadingView() {
        int size = CcUtils.dp2px(30f);
        ProgressBar loading = new ProgressBar(getApplicationContext());
        loading.setLayoutParams(new ViewGroup.LayoutParams(size, size));

        return loading;
    }

    private boolean mReadyForLoading;


    /**
     * 로딩 오브젝트를 생성하기 위해 내부적으로 사용되는 메서드
     */
    synchronized void initLoadingViewIfNeed() {
        // Creates the loading holder once, starting hidden, so a loading call made before
        // onPostCreate still has an object to act on.
        if (this.mLoading == null) {
            View loading = createLoadingView();
            loading.setVisibility(View.GONE);
            this.mLoading = new CcLoading(loading);
        }

        // The view is added to the content only after onPostCreate raises this flag, and clearing
        // the flag here keeps it from being added twice; it is centred and wraps its content.
        if (this.mReadyForLoading) {
            this.mReadyForLoading = false;
            this.addContentView(this.mLoading.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    protected CcLoading mLoading;

    protected VM mViewModel;

    protected void initViewModel(Bundle savedInstanceState) {
        try {
            // Checks only the runtime class's direct superclass; its first type argument must be a
            // class with a public constructor taking exactly a Context, which receives this
            // activity.
            if (CcArchitectureUtils.isGenericType(this)) {
                mViewModel = CcArchitectureUtils.createGenericInstance(this, 0, Context.class, this);
                mViewModel.onCreate(savedInstanceState);
                mViewModel.onIntent(getIntent());
                // Each event is a pair: true shows and false hides the loading view for the id
                // held in the second value.
                mViewModel.loading().subscribe(data -> {
                    if (data.first) {
                        showLoading(data.second);
                    } else {
                        hideLoading(data.second);
                    }
                });
            }
        } catch (Exception e) {
            throw new RuntimeException("create viewModel is failed", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stop, pause and destroy reach the view model before super; start and resume reach it
        // after. Null means no view model was built.
        if (mViewModel != null) mViewModel.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mViewModel != null) mViewModel.onIntent(intent);
    }

    @Override
    protected void onPause() {
        if (mViewModel != null) mViewModel.onPause();
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.mReadyForLoading = true;
        initLoadingViewIfNeed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mViewModel != null) mViewModel.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mViewModel != null) mViewModel.onStart();
    }

    @Override
    protected void onStop() {
        if (mViewModel != null) mViewModel.onStop();
        super.onStop();
    }
}
