/*
 * Binds one toolbar entry: its image resource and name are shown, and a tap on the whole item
 * hands the entry to the view model. Setting the item or the view model marks the binding dirty
 * and asks for a rebind; executeBindings then reads both fields once and rebuilds the views and
 * the listener.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.quadaren.common.data.data.ToolbarData;

import app.shop.ShopViewModel;
import app.shopping.ui.ToolbarItemBinding;
import app.view.ViewIds;

/**
 * Layout shopping_activity_toolbar_item: the item's icon and name; a tap hands the item to the
 * view model.
 */
public class ShoppingActivityToolbarItemBinding extends ToolbarItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(ViewIds.toolbar_img, 1);
        sViewsWithIds.put(ViewIds.toolbar_txt, 2);
    }

    public ShoppingActivityToolbarItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ShoppingActivityToolbarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    public void setItem(ToolbarData item) {
        this.mItem = item;
        invalidateAll();
    }

    @Override
    public void setViewModel(ShopViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind; a new item must come through
        // setItem.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the fields are read, so a setter called during this pass
        // causes another pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final ToolbarData item = mItem;
        final ShopViewModel viewModel = mViewModel;
        // A null item leaves whatever image and text the views already show.
        if (item != null) {
            toolbarImg.setImageResource(item.getImage());
            toolbarTxt.setText(item.getName());
        }
        // The click listener is replaced on every bind and captures this pass's item and view
        // model; a tap is ignored while either is null.
        getRoot().setOnClickListener(v -> {
            if (viewModel != null && item != null) viewModel.handleToolbarData(item);
        });
    }
}
