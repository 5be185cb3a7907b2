package com.zendelio.module.architecture;

import android.view.View;

import java.util.ArrayList;

/**
 * A loading class.
 *
 * It supports loading by multiple identifiers.
 */
public class CcLoading {

  /**
   * Ids currently shown. The view stays visible while this list is non-empty.
   */
  ArrayList<Integer> mIds;
  View               mView;

  public CcLoading(View view) {
    mIds = new ArrayList<>();
    mView = view;
  }

  /**
   * @return {@link #mView}
   */
  public View getView() {
    return mView;
  }

  /**
   * Hides a loading view.
   */
  public void hide() {
    hide(-1);
  }

  /**
   * @return whether this loading view is visible
   */
  public boolean isVisible() {
    return mView.getVisibility() == View.VISIBLE;
  }

  /**
   * Shows a loading view.
   */
  public void show() {
    show(-1);
  }

  /**
   * Hides a loading view by identifier.
   */
  public void hide(int id) {
    // An unknown id is ignored. The view hides only when the last id goes. For example, show(1),
    // show(2), hide(1) stays visible.
    if (mIds.contains(id)) {
      // Boxing selects remove(Object). A plain int would remove by index instead.
      mIds.remove(Integer.valueOf(id));
      if (mIds.size() == 0) {
        mView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Shows a loading view by identifier.
   */
  public void show(int id) {
    // A repeated show of one id is ignored, so a single hide undoes it.
    if (!mIds.contains(id)) {
      mIds.add(id);
      mView.setVisibility(View.VISIBLE);
    }
  }
}
