/*
 * Maps data binding layouts and variable ids for this package, delegating to the base adapters
 * mapper returned from collectDependencies. Both layout tables here start empty, so getLayoutId
 * yields 0 for any tag, and getDataBinder yields null once its tag check passes.
 */
package com.zendelio.module.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return arrayList;
  }

  @Override
  public String convertBrIdToString(int id) { return InnerBrLookup.sKeys.get(id); }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Throws only when the layout id maps to a positive entry and the view carries no tag;
    // otherwise null tells the caller this mapper has no binding for it.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 &&
            view.getTag() == null)
      throw new RuntimeException("view must have a tag");
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer integer;
    int layoutId = 0;
    if (tag == null)
      return 0;
    if ((integer = InnerLayoutIdLookup.sKeys.get(tag)) != null)
      layoutId = integer.intValue();
    return layoutId;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Same check as the single-view form, applied to the first view; a null or empty array skips
    // it.
    if (views != null && views.length != 0 &&
            INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 &&
            views[0].getTag() == null)
      throw new RuntimeException("view must have a tag");
    return null;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(0);
  }
}
