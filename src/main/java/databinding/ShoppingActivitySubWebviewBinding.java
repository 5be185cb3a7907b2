/*
 * Binds the sub web view panel to a ShopViewModel: the panel root is shown or hidden from the view
 * model's visibility LiveData, and the close button calls closeSubWebView. Dirty value 1 marks a
 * change of that LiveData and 2 a new view model; executeBindings copies and clears the flags,
 * then runs only the blocks they select.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.zendelio.module.webview.CcWebView;

import app.shop.ShopViewModel;
import app.shopping.ui.ShoppingSubWebviewBinding;
import app.view.ViewIds;

/**
 * Layout shopping_activity_sub_webview: shown while the view model's sub web view is visible;
 * its close button closes it.
 */
public class ShoppingActivitySubWebviewBinding extends ShoppingSubWebviewBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(ViewIds.sub_title, 1);
        sViewsWithIds.put(ViewIds.sub_webview, 2);
        sViewsWithIds.put(ViewIds.sub_progress, 3);
        sViewsWithIds.put(ViewIds.sub_close, 4);
    }

    public ShoppingActivitySubWebviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ShoppingActivitySubWebviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed LiveData slots; the four views come from slots 1 to 4 as
        // registered above.
        super(bindingComponent, root, 1, (TextView) bindings[1], (CcWebView) bindings[2], (ProgressBar) bindings[3], (ImageView) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 3 sets both bits, forcing a full bind.
            mDirtyFlags = 3L;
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
    public void setViewModel(ShopViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Only one field is observed, so any change sets value 1 whatever localFieldId is, and
            // returning true asks for a rebind.
            mDirtyFlags |= 1L;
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
        final ShopViewModel viewModel = mViewModel;
        // Runs for either bit: a new view model needs a fresh LiveData registration, and a
        // LiveData change needs the new value. A null view model or value hides the panel.
        if ((dirtyFlags & 3L) != 0) {
            LiveData<Boolean> visible = viewModel != null ? viewModel.getSubWebViewVisible() : null;
            updateLiveDataRegistration(0, visible);
            // Visibility is set on the root, so the whole panel, including title, web view and
            // progress bar, appears or disappears together.
            getRoot().setVisibility(safeUnbox(visible != null ? visible.getValue() : null) ? View.VISIBLE : View.GONE);
        }
        // Only a new view model resets the listener, because the listener captures the view model.
        if ((dirtyFlags & 2L) != 0) {
            subClose.setOnClickListener(v -> {
                if (viewModel != null) viewModel.closeSubWebView();
            });
        }
    }
}
