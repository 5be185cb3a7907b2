package app.shopping.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaren.common.data.data.ToolbarData;
import com.zendelio.module.adapter.BR;

import app.shop.ShopViewModel;

/**
 * Binding of layout shopping_activity_toolbar_item: one cell of the toolbar grid.
 */
public abstract class ToolbarItemBinding extends ViewDataBinding {
    public final ImageView toolbarImg;
    public final TextView toolbarTxt;

    protected ToolbarData mItem;
    protected ShopViewModel mViewModel;

    protected ToolbarItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView toolbarImg, TextView toolbarTxt) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarImg = toolbarImg;
        this.toolbarTxt = toolbarTxt;
    }

    public abstract void setItem(ToolbarData item);

    public abstract void setViewModel(ShopViewModel viewModel);

    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((ToolbarData) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ShopViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
