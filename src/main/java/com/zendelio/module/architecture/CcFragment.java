/*
 * Base fragment that builds a view model from its first generic type argument, forwards attach,
 * view, lifecycle and detach callbacks to it, and shows or hides loading through the host activity
 * when that activity is a CcAppCompatActivity. Loading requests without an id use one id per
 * fragment, fetched from the activity on first need and then reused. The nested Builder gathers
 * values into an arguments Bundle and sets it on a fragment in one step.
 */
package com.zendelio.module.architecture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zendelio.module.architecture.rx.CcAsyncSchedulerTransformer;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;

public class CcFragment<VM extends CcFragmentViewModel>
        extends RxFragment
{
    /**
     * 현재 Fragment 에서 사용되는 로딩 Id
     */
    private int mLoadingId = -1;

    //
    // Loading
    //

    public <T> CcAsyncSchedulerTransformer<T> applyAsyncScheduler() {
        return new CcAsyncSchedulerTransformer<>();
    }

    protected boolean isLoading() {
        // Returns false when the fragment has no activity or the host is another kind of activity;
        // otherwise asks the activity.
        if (getActivity() instanceof  CcAppCompatActivity) {
            return ((CcAppCompatActivity) getActivity()).isLoading();
        }
        return false;
    }

    protected void hideLoading(int loadingId) {
        // With no CcAppCompatActivity host, including when detached, the request is dropped
        // without effect.
        if (getActivity() instanceof  CcAppCompatActivity) {
            CcAppCompatActivity activity = (CcAppCompatActivity) getActivity();
            if (loadingId != -1              ) activity.hideLoading(loadingId);
            else {
                // 고정 Id 가 없으면 Activity 에서 하나를 받아 계속 사용한다.
                if (mLoadingId == -1) mLoadingId = activity.getFragmentLoadingId();
                activity.hideLoading(mLoadingId);
            }
        }
    }

    protected void showLoading(int loadingId) {
        if (getActivity() instanceof  CcAppCompatActivity) {
            CcAppCompatActivity activity = (CcAppCompatActivity) getActivity();
            if (loadingId != -1              ) activity.showLoading(loadingId);
            else {
                // 고정 Id 가 없으면 Activity 에서 하나를 받아 계속 사용한다.
                if (mLoadingId == -1) mLoadingId = activity.getFragmentLoadingId();
                activity.showLoading(mLoadingId);
            }
        }
    }

    protected void hideLoading() {
        // Passes mLoadingId: the first call, while it is still -1, makes hideLoading(int) fetch
        // and store an id such as 100000, and later calls send 100000 directly, so show and hide
        // agree.
        hideLoading(mLoadingId);
    }

    protected void showLoading() {
        showLoading(mLoadingId);
    }

    protected VM mViewModel;

    protected void initViewModel(Bundle savedInstanceState) {
        try {
            if (CcArchitectureUtils.isGenericType(this)) {
                // The view model's public Context constructor receives getContext(), which is
                // available because onCreate follows onAttach; any failure is rethrown as a
                // RuntimeException.
                mViewModel = CcArchitectureUtils.createGenericInstance(this, 0, Context.class, getContext());
                mViewModel.onCreate(savedInstanceState);
                // Arguments reach the view model only when the fragment was given some, for
                // example through Builder.build.
                if (getArguments() != null) {
                    mViewModel.onArguments(getArguments());
                }
                // A loading event whose id is -1 falls back to this fragment's own id in
                // showLoading or hideLoading.
                mViewModel.loading().subscribe(data -> {
                    if (data.first) {
                        showLoading(data.second);
                    } else {
                        hideLoading(data.second);
                    }
                });
            }
        } catch (Exception e) {
            throw new RuntimeException("create mViewModel is failed", e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On the first attach mViewModel is still null, because initViewModel runs later in
        // onCreate, so the view model misses that call.
        if (mViewModel != null) mViewModel.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Teardown callbacks reach the view model before super, and setup callbacks reach it after
        // super.
        if (mViewModel != null) mViewModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (mViewModel != null) mViewModel.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (mViewModel != null) mViewModel.onDetach();
        super.onDetach();
    }

    @Override
    public void onPause() {
        if (mViewModel != null) mViewModel.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewModel != null) mViewModel.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mViewModel != null) mViewModel.onStart();
    }

    @Override
    public void onStop() {
        if (mViewModel != null) mViewModel.onStop();
        super.onStop();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mViewModel != null) mViewModel.onViewCreated(view, savedInstanceState);
    }

    public <T extends View> T findViewById(int id) {
        // getView() is null before onCreateView returns a view and after onDestroyView, so calling
        // this at those times throws NullPointerException.
        return getView().findViewById(id);
    }

    /**
     * Collects values into its own Bundle; a later put with the same key replaces the earlier
     * value, and build sets that Bundle as the fragment's arguments and returns the same fragment.
     */
    public static class Builder<T extends Fragment>
    {
        Bundle mBundle;
        T mFragment;

        public Builder(T fragment) {
            mBundle = new Bundle();
            mFragment = fragment;
        }

        public T build() {
            // Calling build again sets the same Bundle, now holding any puts made since the last
            // call.
            mFragment.setArguments(mBundle);
            return mFragment;
        }

        public Builder<T> put(Bundle bundle) {
            // Copies every entry of the given bundle, overwriting keys already set.
            mBundle.putAll(bundle);
            return this;
        }

        public Builder<T> put(Intent intent) {
            // An intent without extras gives null here, and then there is nothing to copy.
            Bundle extras = intent.getExtras();
            if (extras != null) mBundle.putAll(extras);
            return this;
        }

        public Builder<T> put(String key, int num) {
            // Which put runs is fixed by the value's static type, so put(key, 1) stores an int and
            // put(key, 1L) a long; the matching Bundle getter must be used to read it back.
            mBundle.putInt(key, num);
            return this;
        }

        public Builder<T> put(String key, long num) {
            mBundle.putLong(key, num);
            return this;
        }

        public Builder<T> put(String key, float num) {
            mBundle.putFloat(key, num);
            return this;
        }

        public Builder<T> put(String key, double num) {
            mBundle.putDouble(key, num);
            return this;
        }

        public Builder<T> put(String key, boolean state) {
            mBundle.putBoolean(key, state);
            return this;
        }

        public Builder<T> put(String key, String string) {
            mBundle.putString(key, string);
            return this;
        }

        public Builder<T> put(String key, Parcelable data) {
            mBundle.putParcelable(key, data);
            return this;
        }

        public Builder<T> put(String key, int[] nums) {
            mBundle.putIntArray(key, nums);
            return this;
        }

        public Builder<T> put(String key, long[] nums) {
            mBundle.putLongArray(key, nums);
            return this;
        }

        public Builder<T> put(String key, float[] nums) {
            mBundle.putFloatArray(key, nums);
            return this;
        }

        public Builder<T> put(String key, double[] nums) {
            mBundle.putDoubleArray(key, nums);
            return this;
        }

        public Builder<T> put(String key, boolean[] states) {
            mBundle.putBooleanArray(key, states);
            return this;
        }

        public Builder<T> put(String key, String[] strings) {
            mBundle.putStringArray(key, strings);
            return this;
        }

        public Builder<T> put(String key, Parcelable[] datum) {
            mBundle.putParcelableArray(key, datum);
            return this;
        }

        public Builder<T> put(String key, ArrayList<? extends Parcelable> data) {
            mBundle.putParcelableArrayList(key, data);
            return this;
        }

    }



}
