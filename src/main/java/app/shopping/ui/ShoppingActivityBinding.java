/*
 * Binds a ShopViewModel to the views of the shopping screen and its included sub web view layout,
 * and routes clicks and web view events back to the view model. Each observed LiveData owns one
 * registration slot and one matching bit of mDirtyFlags; a change sets that bit through
 * onFieldChange and schedules a rebind. executeBindings then takes the flags, recomputes only the
 * values whose mask has a set bit, and writes only the views those values feed. Setting the view
 * model raises one reserved bit and invalidateAll another, and every mask in the first derivation
 * block contains both, so either one recomputes every value. Click and web view listeners are
 * attached only on invalidateAll, and they carry numeric source ids that onClick switches on to
 * pick the view model call.
 */
package app.shopping.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendelio.module.animator.CcAnimator;
import com.zendelio.module.view.CcViewPager;
import com.zendelio.module.view.CcViewPagerIndicator;
import com.zendelio.module.webview.CcWebView;
import com.quadaren.common.data.data.CustomNotifyData;
import com.quadaren.common.data.data.TipData;
import com.quadaren.common.domain.entity.DhMenuEntity;
import com.quadaren.common.tools.livedata.ProtectedLiveData;

import app.binding.BindingAdapters;
import app.binding.PageFinishedListener;
import app.binding.PageStartedListener;
import app.binding.ProgressListener;
import app.binding.WebViewBackListener;
import app.binding.WebViewBindingAdapters;
import app.binding.WebViewForwardListener;
import app.callback.BackCallback;
import app.callback.CheckedChangeCallback;
import app.callback.ClickCallback;
import app.callback.ForwardCallback;
import app.callback.PageFinishedCallback;
import app.callback.PageStartedCallback;
import app.callback.ProgressCallback;
import app.callback.UrlCallback;
import app.script.HtmlFetcher;
import app.shop.ShopViewModel;
import com.zendelio.module.adapter.BR;
import app.view.DrawableResources;
import app.view.LayoutResources;
import app.view.ViewIds;

import java.util.List;

/**
 * Generated-style binding that adds the expression logic on top of ShoppingFragmentBinding, which
 * holds the view fields and mViewModel; the Listener interfaces let the callback objects created
 * in the constructor call back into this instance with their source id.
 */
public class ShoppingActivityBinding extends ShoppingFragmentBinding implements ClickCallback.Listener,
        UrlCallback.Listener, BackCallback.Listener, ForwardCallback.Listener, PageFinishedCallback.Listener,
        PageStartedCallback.Listener, ProgressCallback.Listener, CheckedChangeCallback.Listener {
    /**
     * Sized for the 41 binding indexes that mapBindings fills; the include table is filled in the
     * static block below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(41);
    /**
     * Maps view ids that carry no binding expression to their binding indexes, so mapBindings
     * still stores those views for the base constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits 0 to 21 each mark one LiveData slot, bit 22 (0x400000) marks a new view model, and bit
     * 23 (0x800000) marks a full invalidation; the starting value -1 is replaced by invalidateAll
     * at the end of the constructor, and every access is inside synchronized (this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Root view at binding index 0; it is not passed to the base constructor, so this class keeps
     * it itself.
     */
    private final RelativeLayout mboundView0;
    /**
     * View at binding index 34, not passed to the base constructor; executeBindings sets its
     * layout gravity and its tip icon drawable, and uses its Context to resolve that drawable.
     */
    private final ImageView mboundView34;
    /**
     * Each mCallbackN field holds a callback built with source id N in the constructor; when its
     * view fires, the callback calls back into one of this class's Listener methods with N, which
     * onClick uses to choose the view model call.
     */
    private final View.OnClickListener mCallback20;
    /**
     * Attached to the web view as its URL override handler; its result comes back through
     * onCheckedTextChanged, which returns false when no view model is set.
     */
    private final CcWebView.CcUrlListener mCallback8;
    private final View.OnClickListener mCallback23;
    private final WebViewBackListener mCallback9;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback24;
    private final View.OnClickListener mCallback18;
    private final WebViewForwardListener mCallback6;
    private final View.OnClickListener mCallback1;
    private final PageFinishedListener mCallback7;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback12;
    private final PageStartedListener mCallback5;
    private final View.OnClickListener mCallback17;
    private final ProgressListener mCallback10;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback22;
    /**
     * The single checked-change callback here, attached to notifyCheckBox together with the click
     * listeners.
     */
    private final CompoundButton.OnCheckedChangeListener mCallback13;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback11;

    static {
        // Index 0 (the root) contains the included sub web view layout, whose binding mapBindings
        // stores at index 37.
        sIncludes.setIncludes(0, new String[]{"shopping_activity_sub_webview"}, new int[]{37}, new int[]{LayoutResources.shopping_activity_sub_webview});
        // Indexes 38 to 40 follow the 38 indexes used by expression views (0 to 37), so the three
        // arrays agree on a size of 41.
        sViewsWithIds.put(ViewIds.progress, 38);
        sViewsWithIds.put(ViewIds.pager, 39);
        sViewsWithIds.put(ViewIds.toolbar_page, 40);
    }

    public ShoppingActivityBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated tree and returns a 41-entry array laid out by binding
        // index, which the private constructor casts entry by entry.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 41, sIncludes, sViewsWithIds));
    }

    /**
     * Handles slot 1 (bit value 2); executeBindings reads that bit through masks 0xc00002 and
     * 0xc10002 to recompute the bookmarked state, the tip icon, the circular reveal, the navi
     * panel and the overlay.
     */
    private boolean onChangeViewModelBottom(ProtectedLiveData<Boolean> protectedLiveData, int fieldId) {
        // LiveData observers report a change with BR._all; any other field id is ignored and
        // returns false, so no rebind is requested.
        if (fieldId != BR._all) {
            return false;
        }
        // Locked because executeBindings reads and clears the flags under the same monitor;
        // without it this bit could be set between that read and the clear and be lost.
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Returning true tells the base class that a binding depends on this slot, so it requests
        // a rebind.
        return true;
    }

    /**
     * Handles slot 2 (bit value 4), which executeBindings maps to the getShowLoading value that
     * enables bottomRefreshButton.
     */
    private boolean onChangeViewModelCanGoBack(ProtectedLiveData<Boolean> protectedLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Handles slot 3 (bit value 8), behind mask 0xc00008: the getMenuOpen value that checks
     * tipCheckBox and animates tipLayout in or out.
     */
    private boolean onChangeViewModelCanGoForward(ProtectedLiveData<Boolean> protectedLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Handles slot 19 (bit value 524288 = 0x80000), behind mask 0xc80000: the getBottomVisible
     * value that switches between the toolbar views and the bottom bar views.
     */
    private boolean onChangeViewModelCartVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 524288;
        }
        return true;
    }

    /**
     * Handles slot 11 (bit value 2048 = 0x800): the getCanGoBack value that shows or hides
     * backgroundImage.
     */
    private boolean onChangeViewModelFooter(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    /**
     * Handles slot 6 (bit value 64 = 0x40): the getCanGoBack value that drives the fade animation
     * of titleView.
     */
    private boolean onChangeViewModelLoading(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Handles slot 15 (bit value 32768 = 0x8000), behind mask 0xc08000: the getAgentData string
     * handed to the web view as its user agent.
     */
    private boolean onChangeViewModelLoadingUrl(ProtectedLiveData<String> protectedLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        return true;
    }

    /**
     * Handles slot 12 (bit value 4096 = 0x1000): the getLoadingVisible value that shows or hides
     * loadingLayout.
     */
    private boolean onChangeViewModelLoadingVisible(LiveData<Boolean> protectedLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Handles slot 7 (bit value 128); the first block of executeBindings is guarded by 0xffff7f,
     * which leaves out this bit, so on its own it recomputes nothing, and the pass only ends by
     * running the included binding.
     */
    private boolean onChangeViewModelMenu(ShoppingSubWebviewBinding shoppingSubWebviewBinding, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Handles slot 4 (bit value 16), behind mask 0xc00010: the getMenuData list that fills
     * dhMenuLayout.
     */
    private boolean onChangeViewModelMenuItems(MutableLiveData<List<DhMenuEntity>> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Handles slot 16 (bit value 65536 = 0x10000); that bit is part of mask 0xc10002, so a change
     * re-evaluates the bookmarked state and, when it is false, rereads getSubWebViewVisible for
     * the overlay.
     */
    private boolean onChangeViewModelMenuOpen(ProtectedLiveData<Boolean> protectedLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 65536;
        }
        return true;
    }

    /**
     * Handles slot 20 (bit value 1048576 = 0x100000), behind mask 0xd00000: the getDialogVisible
     * value that enables both forward buttons.
     */
    private boolean onChangeViewModelNotify(ProtectedLiveData<Boolean> protectedLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1048576;
        }
        return true;
    }

    /**
     * Handles slot 10 (bit value 1024 = 0x400): the getPageLoaded value that shows or hides
     * notifyCheckBox.
     */
    private boolean onChangeViewModelOverlay(ProtectedLiveData<Boolean> protectedLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Handles slot 8 (bit value 256 = 0x100), behind mask 0xc00100: the getTitleData URL loaded
     * into titleImage.
     */
    private boolean onChangeViewModelPageTitle(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Handles slot 18 (bit value 262144 = 0x40000); the getShowLoading value read in that slot
     * checks notifyCheckBox and feeds the notifyLayout visibility through mask 0xc60000.
     */
    private boolean onChangeViewModelPageUrl(ProtectedLiveData<Boolean> protectedLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 262144;
        }
        return true;
    }

    /**
     * Handles slot 13 (bit value 8192 = 0x2000): the getLoadingVisible value that decides whether
     * loadingImage gets the view model's animation drawable.
     */
    private boolean onChangeViewModelProgress(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    /**
     * Handles slot 21 (bit value 2097152 = 0x200000), behind mask 0xe00000: the getBrowserVisible
     * value that enables both back buttons.
     */
    private boolean onChangeViewModelRefresh(ProtectedLiveData<Boolean> protectedLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2097152;
        }
        return true;
    }

    /**
     * Handles slot 17 (bit value 131072 = 0x20000): the getPendingNavigation value that shows
     * setMsgLayout and hides notifyLayout.
     */
    private boolean onChangeViewModelSubWebView(ProtectedLiveData<Boolean> protectedLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 131072;
        }
        return true;
    }

    /**
     * Handles slot 14 (bit value 16384 = 0x4000), behind mask 0xc04000: the CustomNotifyData whose
     * two messages fill setMsgText and addMsgText.
     */
    private boolean onChangeViewModelTitle(MutableLiveData<CustomNotifyData> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        return true;
    }

    /**
     * Handles slot 5 (bit value 32 = 0x20), behind mask 0xc00020: the getLoadingImageUrl URL
     * loaded into backgroundImage.
     */
    private boolean onChangeViewModelUrl(LiveData<String> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Handles slot 0 (bit value 1), behind mask 0xc00001: the getLoadingData string shown as
     * titleView's text.
     */
    private boolean onChangeViewModelUrlText(ProtectedLiveData<String> protectedLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Handles slot 9 (bit value 512 = 0x200), behind mask 0xc00200: the TipData that sets the tip
     * text, the guide button and the tip check box.
     */
    private boolean onChangeViewModelWebView(ProtectedLiveData<TipData> protectedLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // dirtyFlags is a local copy; bits from 24 upward are set only in this copy to record
        // which branch a value took, and they are never stored back into mDirtyFlags.
        long dirtyFlags;
        // Taking the flags and clearing them under one lock means a change that arrives during
        // this pass sets a fresh bit and schedules another pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once for the whole pass; a null view model makes every LiveData null, so strings
        // and lists come out null and booleans false.
        ShopViewModel viewModel = this.mViewModel;
        // Placeholders in the branches not taken are never written to views, because each view
        // write below is guarded by the same mask as the value it uses, or by a narrower one.
        boolean showProgress;
        LiveData pendingNavigationData;
        Boolean pendingNavigationValue;
        boolean forwardEnabled;
        boolean titleVisible;
        String backgroundImageUrl;
        HtmlFetcher htmlFetcher;
        CcAnimator tipFadeOutAnimator;
        CcAnimator overlayFadeOutAnimator;
        CcAnimator overlayFadeInAnimator;
        String titleText;
        CcAnimator titleFadeInAnimator;
        CcAnimator titleFadeOutAnimator;
        CcAnimator tipFadeInAnimator;
        CcAnimator notifyFadeOutAnimator;
        CcAnimator notifyFadeInAnimator;
        String titleImageUrl;
        String tipMsg;
        int tipGuideVisibility;
        int notifyCheckBoxVisibility;
        int backgroundImageVisibility;
        String addMsg;
        String agent;
        String setMsg;
        int setMsgLayoutVisibility;
        boolean backEnabled;
        boolean showLoading;
        boolean bookmarked;
        List menuData;
        int tipIconGravity;
        int tipCheckBoxVisibility;
        int loadingVisibility;
        int bottomBarVisibility;
        int toolbarVisibility;
        CcAnimator naviPanelFadeInAnimator;
        CcAnimator naviPanelFadeOutAnimator;
        boolean notifyEnabled;
        Drawable tipIconDrawable;
        boolean menuOpen;
        // 0xffff7f covers bits 0 to 23 except bit 7, the slot of the included binding; if no other
        // bit is set, every value keeps its default and only the included binding runs.
        if ((0xffff7fL & dirtyFlags) != 0L) {
            // Each mask is 0xc00000 (the view model and full invalidation bits) plus the bit of
            // one slot, e.g. 0xc00001 = slot 0 or either reserved bit.
            if ((dirtyFlags & 0xc00001L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getLoadingData();
                } else {
                    liveData = null;
                }
                // Observes this LiveData under slot 0 and drops whatever that slot watched before;
                // a null argument leaves the slot observing nothing.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    titleText = (String) liveData.getValue();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            // 0xc10002 adds bit 16 to the bookmarked mask, so a change in slot 16 also
            // re-evaluates the bookmarked state, which the overlay visibility depends on.
            if ((dirtyFlags & 0xc10002L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getBookmarked();
                    overlayFadeOutAnimator = viewModel.getOverlayFadeOutAnimator();
                    overlayFadeInAnimator = viewModel.getOverlayFadeInAnimator();
                } else {
                    liveData = null;
                    overlayFadeOutAnimator = null;
                    overlayFadeInAnimator = null;
                }
                updateLiveDataRegistration(1, liveData);
                // safeUnbox turns a null Boolean into false, so a LiveData with no value yet reads
                // as not bookmarked.
                bookmarked = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if ((dirtyFlags & 0xc00002L) != 0L) {
                    long flags;
                    long extraFlags;
                    if (bookmarked) {
                        flags = dirtyFlags | 0x8000000L;
                        extraFlags = 8589934592L;
                    } else {
                        flags = dirtyFlags | 0x4000000L;
                        extraFlags = 4294967296L;
                    }
                    dirtyFlags = flags | extraFlags;
                }
                // Bit 28 (0x10000000) is raised only when bookmarked is false; it later triggers
                // the read of getSubWebViewVisible, which is needed only when the overlay is not
                // already forced visible.
                if ((dirtyFlags & 0xc10002L) != 0L) {
                    if (bookmarked) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                // The tip icon is recomputed only for slot 1 or the reserved bits, not for a slot
                // 16 change alone.
                if ((dirtyFlags & 0xc00002L) != 0L) {
                    if (bookmarked) {
                        tipIconGravity = Gravity.CENTER_HORIZONTAL;
                    } else {
                        tipIconGravity = Gravity.CENTER;
                    }
                    // E.g. bookmarked true gives navi_tip_on with Gravity.CENTER_HORIZONTAL, and
                    // false gives navi_tip_off with Gravity.CENTER; the drawable is resolved
                    // against the Context of mboundView34.
                    tipIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView34.getContext(), bookmarked ? DrawableResources.navi_tip_on : DrawableResources.navi_tip_off);
                } else {
                    tipIconDrawable = null;
                    tipIconGravity = 0;
                }
            } else {
                bookmarked = false;
                tipIconDrawable = null;
                overlayFadeOutAnimator = null;
                overlayFadeInAnimator = null;
                tipIconGravity = 0;
            }
            if ((dirtyFlags & 0xc00004L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getShowLoading();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                // Same getShowLoading LiveData that slot 18 observes again below; each slot has
                // its own bit, so either change is picked up.
                showLoading = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                showLoading = false;
            }
            // titleVisible comes from getCanGoBack, together with the two animators that fade
            // titleView in and out.
            if ((dirtyFlags & 0xc00040L) != 0L) {
                LiveData<Boolean> liveData;
                if (viewModel != null) {
                    titleFadeInAnimator = viewModel.getTopInAnimator();
                    liveData = viewModel.getCanGoBack();
                    titleFadeOutAnimator = viewModel.getFadeOutAnimator();
                } else {
                    liveData = null;
                    titleFadeInAnimator = null;
                    titleFadeOutAnimator = null;
                }
                // Slot 11 further down registers the same getCanGoBack LiveData a second time, for
                // the background image.
                updateLiveDataRegistration(6, liveData);
                titleVisible = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                titleVisible = false;
                titleFadeInAnimator = null;
                titleFadeOutAnimator = null;
            }
            if ((dirtyFlags & 0xc00008L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getMenuOpen();
                    tipFadeOutAnimator = viewModel.getDimOutAnimator();
                    tipFadeInAnimator = viewModel.getContentFadeInAnimator();
                } else {
                    liveData = null;
                    tipFadeOutAnimator = null;
                    tipFadeInAnimator = null;
                }
                updateLiveDataRegistration(3, liveData);
                // menuOpen both checks tipCheckBox and picks the tipLayout animation direction.
                menuOpen = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                menuOpen = false;
                tipFadeOutAnimator = null;
                tipFadeInAnimator = null;
            }
            if ((dirtyFlags & 0xc00010L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getMenuData();
                } else {
                    liveData = null;
                }
                // The list is passed as is, and can be null, to setDhMenuList together with the
                // view model.
                updateLiveDataRegistration(4, liveData);
                if (liveData != null) {
                    menuData = (List) liveData.getValue();
                } else {
                    menuData = null;
                }
            } else {
                menuData = null;
            }
            // The navi panel animators have no LiveData of their own, so they are read only when
            // the bookmarked value they animate is recomputed.
            if ((dirtyFlags & 0xc00002L) != 0L && viewModel != null) {
                naviPanelFadeInAnimator = viewModel.getMenuInAnimator();
                naviPanelFadeOutAnimator = viewModel.getMenuOutAnimator();
            } else {
                naviPanelFadeInAnimator = null;
                naviPanelFadeOutAnimator = null;
            }
            if ((dirtyFlags & 0xc00020L) != 0L) {
                LiveData<String> liveData;
                if (viewModel != null) {
                    liveData = viewModel.getLoadingImageUrl();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(5, liveData);
                if (liveData != null) {
                    backgroundImageUrl = liveData.getValue();
                } else {
                    backgroundImageUrl = null;
                }
            } else {
                backgroundImageUrl = null;
            }
            // These values are read only on a new view model or a full invalidation, since none of
            // them is observed.
            if ((dirtyFlags & 0xc00000L) != 0L && viewModel != null) {
                htmlFetcher = viewModel.getWebViewScrapService();
                notifyFadeOutAnimator = viewModel.getFooterOutAnimator();
                notifyFadeInAnimator = viewModel.getFooterInAnimator();
            } else {
                htmlFetcher = null;
                notifyFadeOutAnimator = null;
                notifyFadeInAnimator = null;
            }
            if ((dirtyFlags & 0xc00100L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getTitleData();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(8, liveData);
                if (liveData != null) {
                    titleImageUrl = (String) liveData.getValue();
                } else {
                    titleImageUrl = null;
                }
            } else {
                titleImageUrl = null;
            }
            // tipFlags is tested again inside the block, but it cannot change in between, so the
            // inner test always passes.
            long tipFlags = dirtyFlags & 0xc00200L;
            if (tipFlags != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getTipData();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(9, liveData);
                TipData tipData;
                if (liveData != null) {
                    tipData = (TipData) liveData.getValue();
                } else {
                    tipData = null;
                }
                String url;
                String enabled;
                if (tipData != null) {
                    url = tipData.getUrl();
                    tipMsg = tipData.getMsg();
                    enabled = tipData.getEnabled();
                } else {
                    enabled = null;
                    url = null;
                    tipMsg = null;
                }
                boolean urlEmpty;
                // A null URL counts as not empty, so the guide button stays visible; e.g. "" hides
                // it (GONE, 8), while null or "x" shows it (VISIBLE, 0).
                if (url != null) {
                    urlEmpty = url.isEmpty();
                } else {
                    urlEmpty = false;
                }
                if (tipFlags != 0L) {
                    dirtyFlags |= urlEmpty ? 562949953421312L : 281474976710656L;
                }
                boolean tipEnabled;
                if (enabled != null) {
                    // Exact, case-sensitive match: "true" shows the tip check box, while "TRUE",
                    // "1" or a null value hides it.
                    tipEnabled = enabled.equals("true");
                } else {
                    tipEnabled = false;
                }
                if ((dirtyFlags & 0xc00200L) != 0L) {
                    dirtyFlags |= tipEnabled ? 33554432L : 16777216L;
                }
                if (urlEmpty) {
                    tipGuideVisibility = 8;
                } else {
                    tipGuideVisibility = 0;
                }
                if (tipEnabled) {
                    tipCheckBoxVisibility = 0;
                } else {
                    tipCheckBoxVisibility = 8;
                }
            } else {
                tipCheckBoxVisibility = 0;
                tipGuideVisibility = 0;
                tipMsg = null;
            }
            long notifyVisibleFlags = dirtyFlags & 0xc00400L;
            if (notifyVisibleFlags != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getPageLoaded();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(10, liveData);
                // A null or false page-loaded value gives GONE (8) for notifyCheckBox; true gives
                // VISIBLE (0).
                boolean notifyVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (notifyVisibleFlags != 0L) {
                    dirtyFlags |= notifyVisible ? 2251799813685248L : 1125899906842624L;
                }
                if (!notifyVisible) {
                    notifyCheckBoxVisibility = 8;
                } else {
                    notifyCheckBoxVisibility = 0;
                }
            } else {
                notifyCheckBoxVisibility = 0;
            }
            long footerFlags = 0xc00800L & dirtyFlags;
            if (footerFlags != 0L) {
                LiveData<Boolean> liveData;
                if (viewModel != null) {
                    // Registered under slot 11, separate from slot 6 above, so backgroundImage
                    // visibility follows getCanGoBack on its own bit.
                    liveData = viewModel.getCanGoBack();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(11, liveData);
                boolean footer = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
                if (footerFlags != 0L) {
                    dirtyFlags |= footer ? 34359738368L : 17179869184L;
                }
                if (!footer) {
                    // E.g. getCanGoBack false hides backgroundImage with GONE (8), and true shows
                    // it with VISIBLE (0).
                    backgroundImageVisibility = 8;
                } else {
                    backgroundImageVisibility = 0;
                }
            } else {
                backgroundImageVisibility = 0;
            }
            long loadingVisibleFlags = 0xc01000L & dirtyFlags;
            if (loadingVisibleFlags != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    // getLoadingVisible is observed both here (slot 12, layout visibility) and in
                    // the next block (slot 13, animation drawable).
                    liveData = viewModel.getLoadingVisible();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(12, liveData);
                boolean loadingVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (loadingVisibleFlags != 0L) {
                    dirtyFlags |= loadingVisible ? 8796093022208L : 4398046511104L;
                }
                if (!loadingVisible) {
                    loadingVisibility = 8;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                loadingVisibility = 0;
            }
            long progressFlags = dirtyFlags & 0xc02000L;
            if (progressFlags != 0L) {
                LiveData<Boolean> liveData;
                if (viewModel != null) {
                    liveData = viewModel.getLoadingVisible();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(13, liveData);
                // When true, bit 41 (0x20000000000) is raised below so that the view model's
                // loading AnimationDrawable is read after this block.
                showProgress = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
                if (progressFlags != 0L) {
                    if (showProgress) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
            } else {
                showProgress = false;
            }
            if ((0xc04000L & dirtyFlags) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getNotifyData();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(14, liveData);
                CustomNotifyData notifyData;
                if (liveData != null) {
                    notifyData = (CustomNotifyData) liveData.getValue();
                } else {
                    notifyData = null;
                }
                // Both messages become null when there is no notify data, which clears both text
                // views.
                if (notifyData != null) {
                    setMsg = notifyData.getSetMsg();
                    addMsg = notifyData.getAddMsg();
                } else {
                    addMsg = null;
                    setMsg = null;
                }
            } else {
                addMsg = null;
                setMsg = null;
            }
            if ((dirtyFlags & 0xc08000L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getAgentData();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(15, liveData);
                if (liveData != null) {
                    agent = (String) liveData.getValue();
                } else {
                    agent = null;
                }
            } else {
                agent = null;
            }
            // The LiveData and its raw value are kept in these outer locals so that the notify
            // layout step below can reuse them when the view model is null.
            long pendingNavigationFlags = dirtyFlags & 0xc20000L;
            if (pendingNavigationFlags != 0L) {
                if (viewModel != null) {
                    pendingNavigationData = viewModel.getPendingNavigation();
                } else {
                    pendingNavigationData = null;
                }
                updateLiveDataRegistration(17, pendingNavigationData);
                if (pendingNavigationData != null) {
                    pendingNavigationValue = (Boolean) pendingNavigationData.getValue();
                } else {
                    pendingNavigationValue = null;
                }
                boolean pendingNavigation = ViewDataBinding.safeUnbox(pendingNavigationValue);
                if (pendingNavigationFlags != 0L) {
                    if (pendingNavigation) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                // setMsgLayout is visible only while a navigation is pending; null or false hides
                // it.
                if (pendingNavigation) {
                    setMsgLayoutVisibility = 0;
                } else {
                    setMsgLayoutVisibility = 8;
                }
            } else {
                pendingNavigationData = null;
                setMsgLayoutVisibility = 0;
                pendingNavigationValue = null;
            }
            // Mask 0xc60000 also contains bit 17, so a pending navigation change re-evaluates this
            // value as well, since the notify layout visibility combines the two.
            long notifyEnabledFlags = dirtyFlags & 0xc60000L;
            if (notifyEnabledFlags != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getShowLoading();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(18, liveData);
                // notifyEnabled is the value of getShowLoading; when it is true, bit 45
                // (0x200000000000) triggers a second read of the pending navigation value below.
                notifyEnabled = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (notifyEnabledFlags != 0L) {
                    if (notifyEnabled) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
            } else {
                notifyEnabled = false;
            }
            // The toolbar and the bottom bar are always shown as opposites from this one value.
            long cartVisibleFlags = dirtyFlags & 0xc80000L;
            if (cartVisibleFlags != 0L) {
                LiveData<Boolean> liveData;
                if (viewModel != null) {
                    liveData = viewModel.getBottomVisible();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(19, liveData);
                boolean cartVisible = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
                if (cartVisibleFlags != 0L) {
                    long flags;
                    long extraFlags;
                    if (cartVisible) {
                        flags = dirtyFlags | 0x2000000000L;
                        extraFlags = 140737488355328L;
                    } else {
                        flags = dirtyFlags | 0x1000000000L;
                        extraFlags = 70368744177664L;
                    }
                    dirtyFlags = flags | extraFlags;
                }
                // E.g. getBottomVisible true gives toolbar and dhMenuLayout VISIBLE (0) with the
                // bottom bar GONE (8); false or null gives the reverse.
                toolbarVisibility = cartVisible ? 0 : 8;
                if (cartVisible) {
                    bottomBarVisibility = 8;
                } else {
                    bottomBarVisibility = 0;
                }
            } else {
                bottomBarVisibility = 0;
                toolbarVisibility = 0;
            }
            if ((dirtyFlags & 0xd00000L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getDialogVisible();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(20, liveData);
                // forwardEnabled is the value of getDialogVisible, applied to both forward
                // buttons.
                forwardEnabled = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                forwardEnabled = false;
            }
            if ((dirtyFlags & 0xe00000L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getBrowserVisible();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(21, liveData);
                // backEnabled is the value of getBrowserVisible, applied to both back buttons.
                backEnabled = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                backEnabled = false;
            }
        } else {
            // Reached only when no slot bit other than 7 and neither reserved bit is set, so no
            // view write below runs and these defaults only satisfy definite assignment.
            backEnabled = false;
            notifyEnabled = false;
            forwardEnabled = false;
            loadingVisibility = 0;
            bottomBarVisibility = 0;
            tipIconGravity = 0;
            bookmarked = false;
            showLoading = false;
            naviPanelFadeOutAnimator = null;
            tipIconDrawable = null;
            toolbarVisibility = 0;
            naviPanelFadeInAnimator = null;
            agent = null;
            titleImageUrl = null;
            tipGuideVisibility = 0;
            tipCheckBoxVisibility = 0;
            backgroundImageVisibility = 0;
            addMsg = null;
            setMsg = null;
            setMsgLayoutVisibility = 0;
            notifyCheckBoxVisibility = 0;
            menuData = null;
            showProgress = false;
            pendingNavigationData = null;
            pendingNavigationValue = null;
            titleText = null;
            titleVisible = false;
            backgroundImageUrl = null;
            htmlFetcher = null;
            menuOpen = false;
            tipFadeOutAnimator = null;
            overlayFadeOutAnimator = null;
            overlayFadeInAnimator = null;
            titleFadeInAnimator = null;
            titleFadeOutAnimator = null;
            tipFadeInAnimator = null;
            notifyFadeOutAnimator = null;
            notifyFadeInAnimator = null;
            tipMsg = null;
        }
        // Read only when bit 41 was raised, i.e. when getLoadingVisible is true and the progress
        // mask matched.
        AnimationDrawable loadingDrawable = (dirtyFlags & 0x20000000000L) != 0L && viewModel != null ? viewModel.getLoadingDrawable() : null;
        boolean overlayVisible;
        if ((dirtyFlags & 0x10000000L) != 0L) {
            LiveData liveData;
            if (viewModel != null) {
                liveData = viewModel.getSubWebViewVisible();
            } else {
                liveData = null;
            }
            // Slot 16 is re-registered only on passes where bookmarked is false; on other passes
            // it keeps the registration it already had.
            updateLiveDataRegistration(16, liveData);
            overlayVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        } else {
            overlayVisible = false;
        }
        boolean notifyLayoutShown;
        boolean overlayShown;
        // Bit 45 is set only when notifyEnabled was computed as true, so the pending navigation
        // value is read here only when it can change the result.
        if ((dirtyFlags & 0x200000000000L) != 0L) {
            // With no view model this falls back to the LiveData from the earlier block, which is
            // then also null, so the saved raw value is used instead.
            LiveData liveData = viewModel != null ? viewModel.getPendingNavigation() : pendingNavigationData;
            updateLiveDataRegistration(17, liveData);
            boolean pendingNavigation = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : pendingNavigationValue);
            if ((dirtyFlags & 0xc20000L) != 0L) {
                dirtyFlags |= pendingNavigation ? 549755813888L : 274877906944L;
            }
            // true is the seed for overlayShown; the next step keeps it only when bookmarked is
            // true.
            overlayShown = true;
            // E.g. showLoading true and no pending navigation gives notifyLayoutShown true; a
            // pending navigation gives false.
            notifyLayoutShown = !pendingNavigation;
        } else {
            overlayShown = true;
            notifyLayoutShown = false;
        }
        // Results in overlayShown = bookmarked || overlayVisible; e.g. bookmarked false with the
        // sub web view visible gives true, and both false gives false.
        if ((dirtyFlags & 0xc10002L) != 0L) {
            if (!bookmarked) {
                overlayShown = overlayVisible;
            }
        } else {
            overlayShown = false;
        }
        AnimationDrawable progressDrawable;
        if ((dirtyFlags & 0xc02000L) != 0L) {
            // A false or null loading-visible value clears the drawable, so setAnimationDrawable
            // receives null.
            progressDrawable = !showProgress ? null : loadingDrawable;
        } else {
            progressDrawable = null;
        }
        long notifyLayoutFlags = dirtyFlags & 0xc60000L;
        int notifyLayoutVisibility;
        if (notifyLayoutFlags != 0L) {
            // If notifyEnabled is false, notifyLayoutShown is forced false, so notifyLayout is
            // visible only when getShowLoading is true and no navigation is pending.
            if (!notifyEnabled) {
                notifyLayoutShown = false;
            }
            if (notifyLayoutFlags != 0L) {
                dirtyFlags |= notifyLayoutShown ? 2147483648L : 1073741824L;
            }
            // E.g. showLoading true and pendingNavigation false gives VISIBLE (0); showLoading
            // false gives GONE (8) whatever the pending value.
            notifyLayoutVisibility = notifyLayoutShown ? 0 : 8;
        } else {
            notifyLayoutVisibility = 0;
        }
        // Each view write is guarded by the mask of the value it uses, so a pass only touches
        // views whose inputs may have changed.
        if ((dirtyFlags & 0xe00000L) != 0L) {
            bottomBackButton.setEnabled(backEnabled);
            backButton.setEnabled(backEnabled);
        }
        // Only invalidateAll sets bit 23, so listeners are attached on the first pass and after
        // each invalidateAll; setViewModel alone does not reattach them, which works because the
        // callbacks read mViewModel at event time.
        if ((dirtyFlags & 0x800000L) != 0L) {
            bottomBackButton.setOnClickListener(mCallback19);
            bottomRefreshButton.setOnClickListener(mCallback22);
            bottomForwardButton.setOnClickListener(mCallback20);
            bottomHomeButton.setOnClickListener(mCallback18);
            menuOpenButton.setOnClickListener(mCallback24);
            bottomShareButton.setOnClickListener(mCallback21);
            bottomMoreButton.setOnClickListener(mCallback23);
            notifyLaterButton.setOnClickListener(mCallback14);
            // Attaches mCallback13 as the checked-change listener and passes null for the second
            // listener argument.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(notifyCheckBox, mCallback13, null);
            notifySetButton.setOnClickListener(mCallback15);
            notifyResetButton.setOnClickListener(mCallback16);
            overlayView.setOnClickListener(mCallback17);
            tipCheckBox.setOnClickListener(mCallback11);
            tipGuideButton.setOnClickListener(mCallback12);
            backButton.setOnClickListener(mCallback1);
            closeButton.setOnClickListener(mCallback4);
            forwardButton.setOnClickListener(mCallback2);
            reloadButton.setOnClickListener(mCallback3);
            // The web view gets its URL override callback first, then the page started, finished,
            // progress, back and forward callbacks in the order setPageListener takes them.
            WebViewBindingAdapters.setShouldOverrideUrl(webview, mCallback8);
            WebViewBindingAdapters.setPageListener(webview, mCallback5, mCallback7, mCallback10, mCallback9, mCallback6);
        }
        if ((dirtyFlags & 0xc00004L) != 0L) {
            bottomRefreshButton.setEnabled(showLoading);
        }
        if ((0xd00000L & dirtyFlags) != 0L) {
            bottomForwardButton.setEnabled(forwardEnabled);
            forwardButton.setEnabled(forwardEnabled);
        }
        if ((0xc01000L & dirtyFlags) != 0L) {
            loadingLayout.setVisibility(loadingVisibility);
        }
        // bottomBarLayout and bottomButtonLayout share one visibility, and dhMenuLayout and
        // toolbarLayout share the opposite one.
        if ((0xc80000L & dirtyFlags) != 0L) {
            bottomBarLayout.setVisibility(bottomBarVisibility);
            dhMenuLayout.setVisibility(toolbarVisibility);
            bottomButtonLayout.setVisibility(bottomBarVisibility);
            toolbarLayout.setVisibility(toolbarVisibility);
        }
        if ((dirtyFlags & 0xc00002L) != 0L) {
            // The reveal is anchored on menuOpenButton and driven by the bookmarked value; the
            // naviPanel animation below uses the same value.
            BindingAdapters.circularRevealView(bottomBarLayout, menuOpenButton, bookmarked, null);
            BindingAdapters.setLayoutGravity(mboundView34, tipIconGravity);
            mboundView34.setImageDrawable(tipIconDrawable);
            BindingAdapters.animateView(naviPanel, bookmarked, naviPanelFadeInAnimator, naviPanelFadeOutAnimator);
        }
        if ((dirtyFlags & 0xc02000L) != 0L) {
            BindingAdapters.setAnimationDrawable(loadingImage, progressDrawable);
        }
        if ((0xc00010L & dirtyFlags) != 0L) {
            BindingAdapters.setDhMenuList(dhMenuLayout, menuData, viewModel);
        }
        if ((0xc00400L & dirtyFlags) != 0L) {
            notifyCheckBox.setVisibility(notifyCheckBoxVisibility);
        }
        if ((0xc40000L & dirtyFlags) != 0L) {
            // Uses the getShowLoading value of slot 18, under mask 0xc40000, which lies inside the
            // 0xc60000 mask it was computed under.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(notifyCheckBox, notifyEnabled);
        }
        if ((dirtyFlags & 0xc20000L) != 0L) {
            setMsgLayout.setVisibility(setMsgLayoutVisibility);
        }
        if ((0xc04000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(setMsgText, setMsg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(addMsgText, addMsg);
        }
        if ((dirtyFlags & 0xc60000L) != 0L) {
            notifyLayout.setVisibility(notifyLayoutVisibility);
        }
        if ((0xc00000L & dirtyFlags) != 0L) {
            // Passes a constant false to animateView for notifyLayout, so its fade runs only on a
            // new view model or a full invalidation, never on a LiveData change.
            BindingAdapters.animateView(notifyLayout, false, notifyFadeInAnimator, notifyFadeOutAnimator);
            // Passes the view model down to the included binding, which binds its own views from
            // it.
            subWebviewLayout.setViewModel(viewModel);
            WebViewBindingAdapters.setScrapService(webview, htmlFetcher);
        }
        if ((dirtyFlags & 0xc10002L) != 0L) {
            // Runs the overlay fade animators according to the combined value computed above, on a
            // bookmarked change, a slot 16 change or a reserved bit.
            BindingAdapters.animateView(overlayView, overlayShown, overlayFadeInAnimator, overlayFadeOutAnimator);
        }
        if ((0xc00800L & dirtyFlags) != 0L) {
            backgroundImage.setVisibility(backgroundImageVisibility);
        }
        if ((0xc00020L & dirtyFlags) != 0L) {
            BindingAdapters.setImageViewUrl(backgroundImage, backgroundImageUrl);
        }
        if ((dirtyFlags & 0xc00200L) != 0L) {
            tipCheckBox.setVisibility(tipCheckBoxVisibility);
            tipGuideButton.setVisibility(tipGuideVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tipText, tipMsg);
        }
        if ((0xc00008L & dirtyFlags) != 0L) {
            // The same menuOpen value checks the box and picks the tipLayout animation direction,
            // so the two stay in step.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(tipCheckBox, menuOpen);
            BindingAdapters.animateView(tipLayout, menuOpen, tipFadeInAnimator, tipFadeOutAnimator);
        }
        if ((0xc00100L & dirtyFlags) != 0L) {
            BindingAdapters.setImageViewUrl(titleImage, titleImageUrl);
        }
        if ((dirtyFlags & 0xc00001L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, titleText);
        }
        if ((0xc00040L & dirtyFlags) != 0L) {
            BindingAdapters.animateView(titleView, titleVisible, titleFadeInAnimator, titleFadeOutAnimator);
        }
        if ((dirtyFlags & 0xc08000L) != 0L) {
            WebViewBindingAdapters.setUserAgent(webview, agent);
        }
        // Runs the included binding's pending bindings at the end of every pass, including passes
        // where only slot 7 changed.
        ViewDataBinding.executeBindingsOn(subWebviewLayout);
    }

    /**
     * Dispatches on the source id the callback was built with; each branch reads mViewModel at
     * click time and does nothing when it is null.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        // Ids 1 to 4 are the top toolbar buttons; they all pass the clicked view's id, so the view
        // model tells them apart by view id, not by source id, and a null view is ignored.
        if (sourceId == 1) {
            ShopViewModel viewModel = this.mViewModel;
            if (viewModel != null && view != null) {
                viewModel.onToolbarButtonClick(view.getId());
            }
        } else if (sourceId == 2) {
            ShopViewModel viewModel = this.mViewModel;
            if (viewModel != null && view != null) {
                viewModel.onToolbarButtonClick(view.getId());
            }
        } else if (sourceId == 3) {
            ShopViewModel viewModel = this.mViewModel;
            if (viewModel != null && view != null) {
                viewModel.onToolbarButtonClick(view.getId());
            }
        } else if (sourceId == 4) {
            ShopViewModel viewModel = this.mViewModel;
            if (viewModel != null && view != null) {
                viewModel.onToolbarButtonClick(view.getId());
            }
        } else if (sourceId == 11) {
            ShopViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.toggleMenu();
            }
        } else if (sourceId == 12) {
            ShopViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
                LiveData tipData = viewModel.getTipData();
                if (tipData != null) {
                    TipData value = (TipData) tipData.getValue();
                    if (value != null) {
                        viewModel.openGuide(value.getUrl());
                    }
                }
            }
        } else {
            switch (sourceId) {
                // Id 14 is notifyLaterButton; marking a pending navigation shows setMsgLayout and
                // hides notifyLayout on the next rebind.
                case 14: {
                    ShopViewModel viewModel = this.mViewModel;
                    if (viewModel != null) {
                        viewModel.markPendingNavigation();
                    }
                    return;
                }
                // Id 15 is notifySetButton; it hands the set function of the current
                // CustomNotifyData to injectScript, and does nothing without a value.
                case 15: {
                    ShopViewModel viewModel = this.mViewModel;
                    if (viewModel != null) {
                        LiveData notifyData = viewModel.getNotifyData();
                        if (notifyData != null) {
                            CustomNotifyData value = (CustomNotifyData) notifyData.getValue();
                            if (value != null) {
                                viewModel.injectScript(value.getSetFunction());
                            }
                        }
                    }
                    return;
                }
                // Id 16 is notifyResetButton.
                case 16: {
                    ShopViewModel viewModel = this.mViewModel;
                    if (viewModel != null) {
                        viewModel.resetLoadingFlags();
                    }
                    return;
                }
                // Id 17 is the overlay view; a click closes the sub web view.
                case 17: {
                    ShopViewModel viewModel = this.mViewModel;
                    if (viewModel != null) {
                        viewModel.closeSubWebView();
                    }
                    return;
                }
                // Ids 18 to 23 are the six bottom bar buttons; like ids 1 to 4, they share
                // onToolbarButtonClick and are told apart by view id.
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23: {
                    ShopViewModel viewModel = this.mViewModel;
                    if (viewModel != null && view != null) {
                        viewModel.onToolbarButtonClick(view.getId());
                    }
                    return;
                }
                // Id 24 is menuOpenButton.
                case 24: {
                    ShopViewModel viewModel = this.mViewModel;
                    if (viewModel != null) {
                        viewModel.toggleMenuOpen();
                    }
                    return;
                }
                // Any other id, including those of the non-click callbacks, is ignored.
                default:
                    return;
            }
        }
    }

    /**
     * sourceId is not consulted; the checked state is passed to setBrowserVisible, which feeds
     * slot 21 and the enabled state of the back buttons.
     */
    @Override
    public final void onCheckedChanged(int sourceId, boolean checked) {
        ShopViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.setBrowserVisible(checked);
        }
    }

    /**
     * sourceId is not consulted; the checked state is passed to setDialogVisible, the value slot
     * 20 reads for the forward buttons.
     */
    @Override
    public final void onToggled(int sourceId, boolean checked) {
        ShopViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.setDialogVisible(checked);
        }
    }

    /**
     * Forwards the new checked state to updateLoading, ignoring both sourceId and the button.
     */
    @Override
    public final void onCompoundChanged(int sourceId, CompoundButton compoundButton, boolean checked) {
        ShopViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.updateLoading(checked);
        }
    }

    /**
     * Forwards the position to onTabSelected without checking its range.
     */
    @Override
    public final void onPageSelected(int sourceId, int position) {
        ShopViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onTabSelected(position);
        }
    }

    /**
     * Forwards the string unchanged to onPageStarted when a view model is set.
     */
    @Override
    public final void onTabChanged(int sourceId, String str) {
        ShopViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onPageStarted(str);
        }
    }

    /**
     * Forwards the string unchanged to onPageFinished when a view model is set.
     */
    @Override
    public final void onTextChanged(int sourceId, String str) {
        ShopViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onPageFinished(str);
        }
    }

    /**
     * The returned boolean is the view model's URL override decision; with no view model it is
     * false.
     */
    @Override
    public final boolean onCheckedTextChanged(int sourceId, String str) {
        ShopViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            return viewModel.handleUrlOverride(str);
        }
        return false;
    }

    /**
     * Reports pending work when any own bit is set or when the included binding has pending
     * bindings of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the lock so that the read does not race with executeBindings clearing
            // the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.subWebviewLayout.hasPendingBindings();
    }

    /**
     * Requests a full rebind of this binding and the included one.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 23 alone suffices because every first-block mask
            // contains it, and it is the only bit that reattaches the listeners.
            this.mDirtyFlags = 8388608;
        }
        // The included binding is invalidated too, so its own pending work runs through
        // executeBindingsOn at the end of the next pass.
        this.subWebviewLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Maps each registration slot to the handler for its bit; each handler sets the bit equal to
     * its slot number, e.g. slot 9 sets 512.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUrlText((ProtectedLiveData) object, fieldId);
            case 1:
                return onChangeViewModelBottom((ProtectedLiveData) object, fieldId);
            case 2:
                return onChangeViewModelCanGoBack((ProtectedLiveData) object, fieldId);
            case 3:
                return onChangeViewModelCanGoForward((ProtectedLiveData) object, fieldId);
            case 4:
                return onChangeViewModelMenuItems((MutableLiveData) object, fieldId);
            case 5:
                return onChangeViewModelUrl((LiveData) object, fieldId);
            case 6:
                return onChangeViewModelLoading((LiveData) object, fieldId);
            case 7:
                return onChangeViewModelMenu((ShoppingSubWebviewBinding) object, fieldId);
            case 8:
                return onChangeViewModelPageTitle((MutableLiveData) object, fieldId);
            case 9:
                return onChangeViewModelWebView((ProtectedLiveData) object, fieldId);
            case 10:
                return onChangeViewModelOverlay((ProtectedLiveData) object, fieldId);
            case 11:
                return onChangeViewModelFooter((LiveData) object, fieldId);
            case 12:
                return onChangeViewModelLoadingVisible((LiveData) object, fieldId);
            case 13:
                return onChangeViewModelProgress((LiveData) object, fieldId);
            case 14:
                return onChangeViewModelTitle((MutableLiveData) object, fieldId);
            case 15:
                return onChangeViewModelLoadingUrl((ProtectedLiveData) object, fieldId);
            case 16:
                return onChangeViewModelMenuOpen((ProtectedLiveData) object, fieldId);
            case 17:
                return onChangeViewModelSubWebView((ProtectedLiveData) object, fieldId);
            case 18:
                return onChangeViewModelPageUrl((ProtectedLiveData) object, fieldId);
            case 19:
                return onChangeViewModelCartVisible((LiveData) object, fieldId);
            case 20:
                return onChangeViewModelNotify((ProtectedLiveData) object, fieldId);
            case 21:
                return onChangeViewModelRefresh((ProtectedLiveData) object, fieldId);
            // Ids beyond 21 do not belong to this binding and cause no rebind.
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(ShopViewModel viewModel) {
        // Stored before the flag is raised, so a pass that sees bit 22 also reads the new view
        // model.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 22 (0x400000) is in every first-block mask, so every value is recomputed and
            // every slot is re-registered against the new view model's LiveData.
            this.mDirtyFlags |= 4194304;
        }
        // Notifies property observers of this binding that its viewModel changed, then requests a
        // rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * LiveData values are observed only while a LifecycleOwner is set, so the owner is also passed
     * to the included binding, which holds LiveData slots of its own.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.subWebviewLayout.setLifecycleOwner(lifecycleOwner);
    }

    private ShoppingActivityBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 22 is the number of local observable slots (0 to 21) that onFieldChange handles; each
        // view is cast from the binding index mapBindings assigned it, so the casts must match the
        // layout's index order.
        super(bindingComponent, view, 22, (ImageView) bindings[28], (ImageView) bindings[31], (ImageView) bindings[29], (ImageView) bindings[27], (FrameLayout) bindings[24], (FrameLayout) bindings[25], (FrameLayout) bindings[33], (ImageView) bindings[30], (ImageView) bindings[32], (ImageView) bindings[36], (LinearLayout) bindings[35], (ImageView) bindings[16], (CheckBox) bindings[13], (LinearLayout) bindings[17], (ImageView) bindings[19], (ImageView) bindings[20], (TextView) bindings[18], (LinearLayout) bindings[14], (TextView) bindings[15], (View) bindings[22], (ImageView) bindings[8], (CcViewPager) bindings[39], (ProgressBar) bindings[38], (LinearLayout) bindings[26], (ShoppingSubWebviewBinding) bindings[37], (CheckBox) bindings[9], (LinearLayout) bindings[10], (ImageView) bindings[12], (TextView) bindings[11], (ImageView) bindings[5], (ImageButton) bindings[2], (ImageButton) bindings[6], (ImageButton) bindings[3], (RelativeLayout) bindings[1], (ImageButton) bindings[4], (TextView) bindings[21], (LinearLayout) bindings[23], (CcViewPagerIndicator) bindings[40], (CcWebView) bindings[7]);
        // Clears the tags the layout used to mark bound views for mapBindings, so views start with
        // no tag.
        this.bottomBackButton.setTag(null);
        this.bottomRefreshButton.setTag(null);
        this.bottomForwardButton.setTag(null);
        this.bottomHomeButton.setTag(null);
        this.loadingLayout.setTag(null);
        this.bottomBarLayout.setTag(null);
        this.menuOpenButton.setTag(null);
        this.bottomShareButton.setTag(null);
        this.bottomMoreButton.setTag(null);
        this.loadingImage.setTag(null);
        this.dhMenuLayout.setTag(null);
        this.notifyLaterButton.setTag(null);
        this.notifyCheckBox.setTag(null);
        this.setMsgLayout.setTag(null);
        this.notifySetButton.setTag(null);
        this.notifyResetButton.setTag(null);
        this.setMsgText.setTag(null);
        this.notifyLayout.setTag(null);
        this.addMsgText.setTag(null);
        this.overlayView.setTag(null);
        this.backgroundImage.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView34 = (ImageView) bindings[34];
        this.mboundView34.setTag(null);
        this.bottomButtonLayout.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.subWebviewLayout);
        this.tipCheckBox.setTag(null);
        this.tipLayout.setTag(null);
        this.tipGuideButton.setTag(null);
        this.tipText.setTag(null);
        this.titleImage.setTag(null);
        this.backButton.setTag(null);
        this.closeButton.setTag(null);
        this.forwardButton.setTag(null);
        this.toolbarLayout.setTag(null);
        this.reloadButton.setTag(null);
        this.titleView.setTag(null);
        this.naviPanel.setTag(null);
        this.webview.setTag(null);
        // Ties this binding to the root view so that it can be found again from that view.
        setRootTag(view);
        // Each source id passed here must match a case in onClick or the Listener method the
        // callback calls; the numbers match the ones used when attaching them in executeBindings.
        this.mCallback20 = new ClickCallback(this, 20);
        this.mCallback8 = new UrlCallback(this, 8);
        this.mCallback23 = new ClickCallback(this, 23);
        this.mCallback9 = new BackCallback(this, 9);
        this.mCallback21 = new ClickCallback(this, 21);
        this.mCallback2 = new ClickCallback(this, 2);
        this.mCallback24 = new ClickCallback(this, 24);
        this.mCallback18 = new ClickCallback(this, 18);
        this.mCallback6 = new ForwardCallback(this, 6);
        this.mCallback1 = new ClickCallback(this, 1);
        this.mCallback7 = new PageFinishedCallback(this, 7);
        this.mCallback19 = new ClickCallback(this, 19);
        this.mCallback16 = new ClickCallback(this, 16);
        this.mCallback4 = new ClickCallback(this, 4);
        this.mCallback12 = new ClickCallback(this, 12);
        this.mCallback5 = new PageStartedCallback(this, 5);
        this.mCallback17 = new ClickCallback(this, 17);
        this.mCallback10 = new ProgressCallback(this, 10);
        this.mCallback14 = new ClickCallback(this, 14);
        this.mCallback22 = new ClickCallback(this, 22);
        this.mCallback13 = new CheckedChangeCallback(this, 13);
        this.mCallback3 = new ClickCallback(this, 3);
        this.mCallback15 = new ClickCallback(this, 15);
        this.mCallback11 = new ClickCallback(this, 11);
        // Replaces the initial -1 with bit 23 and requests the first pass, which computes all
        // values and attaches every listener.
        invalidateAll();
    }
}
