package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zendelio.module.adapter.BR;
import com.zendelio.module.webview.CcWebView;

import app.binding.BindingAdapters;
import app.binding.WebViewBindingAdapters;
import app.browser.viewmodel.UriActionViewModel;
import app.view.LayoutResources;
import app.view.ViewIds;

/**
 * Layout child_fragment: the navigation bar (shown while loading is true, as high as progress)
 * with its close button, and the web view whose URLs go to the view model's classifyUrl.
 */
public class ChildFragmentBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    public final LinearLayout naviLayout;
    public final ImageView closeButton;
    public final ProgressBar progressBar;
    public final CcWebView webview;

    protected UriActionViewModel mViewModel;

    static {
        sViewsWithIds.put(ViewIds.child_webview_wrapper_layout, 1);
        sViewsWithIds.put(ViewIds.child_webview_close, 2);
        sViewsWithIds.put(ViewIds.child_webview_progress, 3);
        sViewsWithIds.put(ViewIds.webview, 4);
    }

    public ChildFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ChildFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        naviLayout = (LinearLayout) bindings[1];
        closeButton = (ImageView) bindings[2];
        progressBar = (ProgressBar) bindings[3];
        webview = (CcWebView) bindings[4];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ChildFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, LayoutResources.child_fragment, root, attachToRoot);
    }

    public UriActionViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(UriActionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((UriActionViewModel) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 7L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final UriActionViewModel viewModel = mViewModel;
        if ((dirtyFlags & 5L) != 0) {
            LiveData<Boolean> loading = viewModel != null ? viewModel.getLoading() : null;
            updateLiveDataRegistration(0, loading);
            naviLayout.setVisibility(safeUnbox(loading != null ? loading.getValue() : null) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 6L) != 0) {
            LiveData<Integer> height = viewModel != null ? viewModel.getProgress() : null;
            updateLiveDataRegistration(1, height);
            if (height != null && height.getValue() != null) {
                BindingAdapters.setLayoutHeight(naviLayout, height.getValue());
            }
        }
        if ((dirtyFlags & 4L) != 0) {
            closeButton.setOnClickListener(v -> {
                if (viewModel != null) viewModel.emitClose();
            });
            WebViewBindingAdapters.setShouldOverrideUrl(webview, url -> viewModel != null && url != null && viewModel.classifyUrl(url));
        }
    }
}
