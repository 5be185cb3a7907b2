package com.zendelio.module.architecture;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * An arguments builder for setting arguments on {@link Fragment}s.
 */
@Deprecated
public class CcFragmentArguments<T extends Fragment> {

  /**
   * Collects every put until getFragment attaches it. Later puts under the same key replace
   * earlier ones, whichever overload made them.
   */
  Bundle mBundle;
  T      mFragment;

  /**
   * Private so that instances come only from create, which infers T from the fragment passed in.
   */
  private CcFragmentArguments(T fragment) {
    mBundle = new Bundle();
    mFragment = fragment;
  }

  /**
   * Create a new {@link CcFragmentArguments}
   *
   * @param fragment The {@link Fragment}
   * @return A new {@link CcFragmentArguments}
   */
  public static <T extends Fragment> CcFragmentArguments<T> create(T fragment) {
    return new CcFragmentArguments<>(fragment);
  }

  /**
   * Sets the collected arguments on the {@link Fragment} and returns it.
   *
   * @return The {@link Fragment} instance
   */
  public T getFragment() {
    // This is the only place arguments reach the fragment. Nothing put before this call is visible
    // to the fragment until it runs.
    mFragment.setArguments(mBundle);
    return mFragment;
  }

  /**
   * @see Bundle#putAll(Bundle)
   */
  public CcFragmentArguments<T> put(Bundle bundle) {
    // Bundle.putAll overwrites existing keys. A bundle copied after a typed put wins for any
    // shared key.
    mBundle.putAll(bundle);
    return this;
  }

  /**
   * @see Bundle#putAll(Bundle)
   */
  public CcFragmentArguments<T> put(Intent intent) {
    Bundle extras = intent.getExtras();
    // An intent without extras has nothing to copy
    if (extras != null) {
      mBundle.putAll(extras);
    }
    return this;
  }

  /**
   * @see Bundle#putInt(String, int)
   */
  public CcFragmentArguments<T> put(String key, int value) {
    mBundle.putInt(key, value);
    return this;
  }

  /**
   * @see Bundle#putLong(String, long)
   */
  public CcFragmentArguments<T> put(String key, long value) {
    mBundle.putLong(key, value);
    return this;
  }

  /**
   * @see Bundle#putFloat(String, float)
   */
  public CcFragmentArguments<T> put(String key, float value) {
    mBundle.putFloat(key, value);
    return this;
  }

  /**
   * @see Bundle#putDouble(String, double)
   */
  public CcFragmentArguments<T> put(String key, double value) {
    mBundle.putDouble(key, value);
    return this;
  }

  /**
   * @see Bundle#putBoolean(String, boolean)
   */
  public CcFragmentArguments<T> put(String key, boolean value) {
    mBundle.putBoolean(key, value);
    return this;
  }

  /**
   * @see Bundle#putString(String, String)
   */
  public CcFragmentArguments<T> put(String key, String value) {
    mBundle.putString(key, value);
    return this;
  }

  /**
   * @see Bundle#putParcelable(String, Parcelable)
   */
  public CcFragmentArguments<T> put(String key, Parcelable value) {
    // Overloads are picked by static type. A bare null value is ambiguous among the reference
    // overloads, so a cast is needed.
    mBundle.putParcelable(key, value);
    return this;
  }

  /**
   * @see Bundle#putIntArray(String, int[])
   */
  public CcFragmentArguments<T> put(String key, int[] values) {
    mBundle.putIntArray(key, values);
    return this;
  }

  /**
   * @see Bundle#putLongArray(String, long[])
   */
  public CcFragmentArguments<T> put(String key, long[] values) {
    mBundle.putLongArray(key, values);
    return this;
  }

  /**
   * @see Bundle#putFloatArray(String, float[])
   */
  public CcFragmentArguments<T> put(String key, float[] values) {
    mBundle.putFloatArray(key, values);
    return this;
  }

  /**
   * @see Bundle#putDoubleArray(String, double[])
   */
  public CcFragmentArguments<T> put(String key, double[] values) {
    mBundle.putDoubleArray(key, values);
    return this;
  }

  /**
   * @see Bundle#putBooleanArray(String, boolean[])
   */
  public CcFragmentArguments<T> put(String key, boolean[] values) {
    mBundle.putBooleanArray(key, values);
    return this;
  }

  /**
   * @see Bundle#putStringArray(String, String[])
   */
  public CcFragmentArguments<T> put(String key, String[] values) {
    mBundle.putStringArray(key, values);
    return this;
  }

  /**
   * @see Bundle#putParcelableArray(String, Parcelable[])
   */
  public CcFragmentArguments<T> put(String key, Parcelable[] values) {
    mBundle.putParcelableArray(key, values);
    return this;
  }

  /**
   * @see Bundle#putParcelableArrayList(String, ArrayList)
   */
  public CcFragmentArguments<T> put(String key, ArrayList<? extends Parcelable> values) {
    // Accepts a list of any Parcelable subtype, so callers need not widen their list type.
    mBundle.putParcelableArrayList(key, values);
    return this;
  }

}
