/*
 * Resolves data-binding classes for seven layouts of this module. A layout resource ID is first
 * turned into a local index from 1 to 7 through layoutIds. The view's tag, which must read exactly
 * "layout/<name>_0", then decides whether the matching binding class is built. getLayoutId runs
 * the other way, from such a tag back to the resource ID, and binding-variable IDs are turned back
 * into names through a fixed table. collectDependencies names three further mappers that the data
 * binding framework also consults.
 */
package com.quadaren.common.presentation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.BookmarkDialogViewBinding;
import databinding.BuyingMenuItemBinding;
import databinding.ChildFragmentBinding;
import databinding.FinishDialogViewBinding;
import databinding.ShoppingActivitySubWebviewBinding;
import databinding.ShoppingActivityToolbarItemBinding;
import app.shopping.ui.ShoppingActivityBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource IDs and values are the case numbers of the switch in getDataBinder;
   * SparseIntArray.get yields 0 for an absent key, so 0 is never used as a value.
   */
  private static final SparseIntArray layoutIds;

  static {
    layoutIds = new SparseIntArray(7);
    layoutIds.put(app.view.LayoutResources.bookmark_dialog_view, 1);
    layoutIds.put(app.view.LayoutResources.buying_menu_item, 2);
    layoutIds.put(app.view.LayoutResources.child_fragment, 3);
    layoutIds.put(app.view.LayoutResources.finish_dialog_view, 4);
    layoutIds.put(app.view.LayoutResources.shopping_activity_sub_webview, 5);
    layoutIds.put(app.view.LayoutResources.shopping_activity_toolbar_item, 6);
    layoutIds.put(app.view.LayoutResources.shopping_fragment, 7);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zendelio.module.adapter.DataBinderMapperImpl());
    result.add(new com.zendelio.module.architecture.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any ID outside 0 to 3.
    String localizedName = InnerBrLookup.sKeys.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An unknown layout ID gives 0 and falls through to a null result.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is an error only for layouts this mapper has registered.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Example: bookmark_dialog_view maps to 1, and only a view tagged exactly
          // "layout/bookmark_dialog_view_0" gets a BookmarkDialogViewBinding; any other tag
          // throws.
          if ("layout/bookmark_dialog_view_0".equals(tag)) {
            return new BookmarkDialogViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bookmark_dialog_view is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/buying_menu_item_0".equals(tag)) {
            return new BuyingMenuItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for buying_menu_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/child_fragment_0".equals(tag)) {
            return new ChildFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for child_fragment is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/finish_dialog_view_0".equals(tag)) {
            return new FinishDialogViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for finish_dialog_view is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/shopping_activity_sub_webview_0".equals(tag)) {
            return new ShoppingActivitySubWebviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shopping_activity_sub_webview is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/shopping_activity_toolbar_item_0".equals(tag)) {
            return new ShoppingActivityToolbarItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shopping_activity_toolbar_item is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/shopping_fragment_0".equals(tag)) {
            // The shopping_fragment layout is built as ShoppingActivityBinding.
            return new ShoppingActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shopping_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // Null and unregistered tags both give 0, the same value layoutIds returns for a layout it
      // does not hold.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, this overload returns null for every layout; a registered layout whose
      // first view has no tag still throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    /**
     * Keys are binding-variable IDs; ID 0 names all variables at once.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "item");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag string back to its layout resource ID; its seven entries mirror layoutIds.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/bookmark_dialog_view_0", app.view.LayoutResources.bookmark_dialog_view);
      sKeys.put("layout/buying_menu_item_0", app.view.LayoutResources.buying_menu_item);
      sKeys.put("layout/child_fragment_0", app.view.LayoutResources.child_fragment);
      sKeys.put("layout/finish_dialog_view_0", app.view.LayoutResources.finish_dialog_view);
      sKeys.put("layout/shopping_activity_sub_webview_0", app.view.LayoutResources.shopping_activity_sub_webview);
      sKeys.put("layout/shopping_activity_toolbar_item_0", app.view.LayoutResources.shopping_activity_toolbar_item);
      sKeys.put("layout/shopping_fragment_0", app.view.LayoutResources.shopping_fragment);
    }
  }
}
