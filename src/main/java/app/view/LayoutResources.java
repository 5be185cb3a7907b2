/*
 * Collects the shopping and child screens' layout ids, including the dialogs, menu item, sub web
 * view and toolbar cell, as int constants.
 */
package app.view;

import com.quadaren.modagi.R;

/**
 * The shopping screens' layouts.
 */
public final class LayoutResources {
  public static final int shopping_activity = R.layout.shopping_activity;
  public static final int child_activity = R.layout.child_activity;
  /**
   * ShoppingFragmentBinding.inflate passes this id to DataBindingUtil.
   */
  public static final int shopping_fragment = R.layout.shopping_fragment;
  public static final int child_fragment = R.layout.child_fragment;
  public static final int bookmark_dialog_view = R.layout.bookmark_dialog_view;
  public static final int buying_menu_item = R.layout.buying_menu_item;
  public static final int finish_dialog_view = R.layout.finish_dialog_view;
  public static final int shopping_activity_sub_webview = R.layout.shopping_activity_sub_webview;
  public static final int shopping_activity_toolbar_item = R.layout.shopping_activity_toolbar_item;

  /**
   * The private constructor prevents instances; the class only holds constants.
   */
  private LayoutResources() {}
}
