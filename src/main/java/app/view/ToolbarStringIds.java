/*
 * Despite the class name, each of the fourteen constants holds an R.drawable id, not a string id.
 * They are the icons for the toolbar grid's items, which ToolbarItemBinding shows in its image
 * view.
 */
package app.view;

import com.quadaren.modagi.R;

/**
 * The toolbar grid's item icons.
 */
public final class ToolbarStringIds {
  public static final int toolbar_addr = R.drawable.toolbar_addr;
  public static final int toolbar_cal = R.drawable.toolbar_cal;
  public static final int toolbar_exc = R.drawable.toolbar_exc;
  public static final int toolbar_tariff = R.drawable.toolbar_tariff;
  public static final int toolbar_csize = R.drawable.toolbar_csize;
  public static final int toolbar_ssize = R.drawable.toolbar_ssize;
  public static final int toolbar_write = R.drawable.toolbar_write;
  public static final int toolbar_buy = R.drawable.toolbar_buy;
  public static final int toolbar_bookmark = R.drawable.toolbar_bookmark;
  public static final int toolbar_capture = R.drawable.toolbar_capture;
  public static final int toolbar_faq = R.drawable.toolbar_faq;
  public static final int toolbar_beginner = R.drawable.toolbar_beginner;
  public static final int toolbar_inquire = R.drawable.toolbar_inquire;
  public static final int toolbar_setting = R.drawable.toolbar_setting;

  /**
   * The private constructor prevents instances; the ids are read as static fields.
   */
  private ToolbarStringIds() {}
}
