package app.shopping.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendelio.module.adapter.BR;
import com.zendelio.module.webview.CcWebView;

import app.shop.ShopViewModel;

/**
 * Binding of layout shopping_activity_sub_webview, included in shopping_fragment.
 */
public abstract class ShoppingSubWebviewBinding extends ViewDataBinding {
    public final TextView subTitle;
    public final CcWebView subWebview;
    public final ProgressBar subProgressBar;
    public final ImageView subClose;

    protected ShopViewModel mViewModel;

    protected ShoppingSubWebviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView subTitle, CcWebView subWebview, ProgressBar subProgressBar, ImageView subClose) {
        super(bindingComponent, root, localFieldCount);
        this.subTitle = subTitle;
        this.subWebview = subWebview;
        this.subProgressBar = subProgressBar;
        this.subClose = subClose;
    }

    public abstract void setViewModel(ShopViewModel viewModel);

    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((ShopViewModel) variable);
        return true;
    }
}
