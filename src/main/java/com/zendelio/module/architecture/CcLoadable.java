package com.zendelio.module.architecture;

/**
 * Each showLoading(id) is expected to be matched by a hideLoading with the same id.
 */
public interface CcLoadable {
  /**
   * Show loading.
   */
  void showLoading();
  /**
   * Hide loading.
   */
  void hideLoading();
  /**
   * Show loading for specific id.
   *
   * @param id unique identifier for loading
   */
  void showLoading(int id);
  /**
   * Hide loading for specific id.
   *
   * @param id unique identifier for loading
   */
  void hideLoading(int id);
}
