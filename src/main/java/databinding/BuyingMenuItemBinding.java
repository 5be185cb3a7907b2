/*
 * Binds one menu entry to a TextView: the entry's button text is shown, and a click passes the
 * entry's script to the view model. Setting the entity or the view model marks the binding dirty
 * and asks for a rebind; executeBindings later reads both fields and updates the view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.quadaren.common.domain.entity.DhMenuEntity;

import app.shop.ShopViewModel;
import app.view.ViewIds;

/**
 * Layout buying_menu_item: the entity's button text; a tap injects its script.
 */
public class BuyingMenuItemBinding extends app.shopping.ui.BuyingMenuItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Any nonzero value means a rebind is pending; a single bit serves because both variables are
     * rebound together every time.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(ViewIds.dh_menu_script, 1);
    }

    public BuyingMenuItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private BuyingMenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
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
    public void setEntity(DhMenuEntity entity) {
        this.mEntity = entity;
        invalidateAll();
    }

    @Override
    public void setViewModel(ShopViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the fields are read, so a setter called during this pass
        // marks the binding dirty again and is picked up by the next pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final DhMenuEntity entity = mEntity;
        final ShopViewModel viewModel = mViewModel;
        // A null entity clears the text.
        dhMenuScript.setText(entity != null ? entity.getButton() : null);
        // The listener captures the entity and view model of this pass, so a later change takes
        // effect only after the next rebind; a click does nothing while either is null.
        dhMenuScript.setOnClickListener(v -> {
            if (viewModel != null && entity != null) viewModel.injectMenuScript(entity.getScript());
        });
    }
}
