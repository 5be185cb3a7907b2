/*
 * Holds the two tip drawables, on and off, as int constants; the private constructor prevents
 * instances.
 */
package app.view;

import com.quadaren.modagi.R;

/**
 * The menu tip icons.
 */
public final class DrawableResources {
  public static final int navi_tip_on = R.drawable.navi_tip_on;
  public static final int navi_tip_off = R.drawable.navi_tip_off;

  private DrawableResources() {}
}
