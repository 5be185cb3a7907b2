package app.shopping.ui;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaren.common.domain.entity.DhMenuEntity;
import com.zendelio.module.adapter.BR;

import app.shop.ShopViewModel;

/**
 * Binding of layout buying_menu_item: one DH menu button.
 */
public abstract class BuyingMenuItemBinding extends ViewDataBinding {
    public final TextView dhMenuScript;

    protected DhMenuEntity mEntity;
    protected ShopViewModel mViewModel;

    protected BuyingMenuItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView dhMenuScript) {
        super(bindingComponent, root, localFieldCount);
        this.dhMenuScript = dhMenuScript;
    }

    public abstract void setEntity(DhMenuEntity entity);

    public abstract void setViewModel(ShopViewModel viewModel);

    public DhMenuEntity getEntity() {
        return mEntity;
    }

    public ShopViewModel getViewModel() {
        return mViewModel;
    }

    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((ShopViewModel) variable);
        return true;
    }
}
