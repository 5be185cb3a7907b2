package app.view;

import com.quadaren.modagi.R;

/**
 * The toolbar grid's height.
 */
public final class DimenIds {
  public static final int toolbar_height = R.dimen.toolbar_height;

  private DimenIds() {}
}
