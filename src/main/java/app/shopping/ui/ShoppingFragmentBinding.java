package app.shopping.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendelio.module.adapter.BR;
import com.zendelio.module.view.CcViewPager;
import com.zendelio.module.view.CcViewPagerIndicator;
import com.zendelio.module.webview.CcWebView;

import app.shop.ShopViewModel;
import app.view.LayoutResources;

/**
 * Binding of layout shopping_fragment (the views it binds or finds by id); ShoppingActivityBinding
 * is its implementation.
 */
public abstract class ShoppingFragmentBinding extends ViewDataBinding {
    public final ImageView bottomBackButton;
    public final ImageView bottomRefreshButton;
    public final ImageView bottomForwardButton;
    public final ImageView bottomHomeButton;
    public final FrameLayout loadingLayout;
    public final FrameLayout bottomBarLayout;
    public final FrameLayout menuOpenButton;
    public final ImageView bottomShareButton;
    public final ImageView bottomMoreButton;
    public final ImageView loadingImage;
    public final LinearLayout dhMenuLayout;
    public final ImageView notifyLaterButton;
    public final CheckBox notifyCheckBox;
    public final LinearLayout setMsgLayout;
    public final ImageView notifySetButton;
    public final ImageView notifyResetButton;
    public final TextView setMsgText;
    public final LinearLayout notifyLayout;
    public final TextView addMsgText;
    public final View overlayView;
    public final ImageView backgroundImage;
    public final CcViewPager pager;
    public final ProgressBar progressBar;
    public final LinearLayout bottomButtonLayout;
    public final ShoppingSubWebviewBinding subWebviewLayout;
    public final CheckBox tipCheckBox;
    public final LinearLayout tipLayout;
    public final ImageView tipGuideButton;
    public final TextView tipText;
    public final ImageView titleImage;
    public final ImageButton backButton;
    public final ImageButton closeButton;
    public final ImageButton forwardButton;
    public final RelativeLayout toolbarLayout;
    public final ImageButton reloadButton;
    public final TextView titleView;
    public final LinearLayout naviPanel;
    public final CcViewPagerIndicator toolbarPage;
    public final CcWebView webview;

    protected ShopViewModel mViewModel;

    protected ShoppingFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView bottomBackButton, ImageView bottomRefreshButton, ImageView bottomForwardButton, ImageView bottomHomeButton, FrameLayout loadingLayout, FrameLayout bottomBarLayout, FrameLayout menuOpenButton, ImageView bottomShareButton, ImageView bottomMoreButton, ImageView loadingImage, LinearLayout dhMenuLayout, ImageView notifyLaterButton, CheckBox notifyCheckBox, LinearLayout setMsgLayout, ImageView notifySetButton, ImageView notifyResetButton, TextView setMsgText, LinearLayout notifyLayout, TextView addMsgText, View overlayView, ImageView backgroundImage, CcViewPager pager, ProgressBar progressBar, LinearLayout bottomButtonLayout, ShoppingSubWebviewBinding subWebviewLayout, CheckBox tipCheckBox, LinearLayout tipLayout, ImageView tipGuideButton, TextView tipText, ImageView titleImage, ImageButton backButton, ImageButton closeButton, ImageButton forwardButton, RelativeLayout toolbarLayout, ImageButton reloadButton, TextView titleView, LinearLayout naviPanel, CcViewPagerIndicator toolbarPage, CcWebView webview) {
        super(bindingComponent, root, localFieldCount);
        this.bottomBackButton = bottomBackButton;
        this.bottomRefreshButton = bottomRefreshButton;
        this.bottomForwardButton = bottomForwardButton;
        this.bottomHomeButton = bottomHomeButton;
        this.loadingLayout = loadingLayout;
        this.bottomBarLayout = bottomBarLayout;
        this.menuOpenButton = menuOpenButton;
        this.bottomShareButton = bottomShareButton;
        this.bottomMoreButton = bottomMoreButton;
        this.loadingImage = loadingImage;
        this.dhMenuLayout = dhMenuLayout;
        this.notifyLaterButton = notifyLaterButton;
        this.notifyCheckBox = notifyCheckBox;
        this.setMsgLayout = setMsgLayout;
        this.notifySetButton = notifySetButton;
        this.notifyResetButton = notifyResetButton;
        this.setMsgText = setMsgText;
        this.notifyLayout = notifyLayout;
        this.addMsgText = addMsgText;
        this.overlayView = overlayView;
        this.backgroundImage = backgroundImage;
        this.pager = pager;
        this.progressBar = progressBar;
        this.bottomButtonLayout = bottomButtonLayout;
        this.subWebviewLayout = subWebviewLayout;
        this.tipCheckBox = tipCheckBox;
        this.tipLayout = tipLayout;
        this.tipGuideButton = tipGuideButton;
        this.tipText = tipText;
        this.titleImage = titleImage;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.forwardButton = forwardButton;
        this.toolbarLayout = toolbarLayout;
        this.reloadButton = reloadButton;
        this.titleView = titleView;
        this.naviPanel = naviPanel;
        this.toolbarPage = toolbarPage;
        this.webview = webview;
    }

    public abstract void setViewModel(ShopViewModel viewModel);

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

    public static ShoppingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, LayoutResources.shopping_fragment, root, attachToRoot);
    }
}
