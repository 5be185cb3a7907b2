/*
 * View binding for one gallery grid cell. It inflates photo_gallery_adapter_item, whose root is a
 * CcBorderFrameLayout holding the img image view and the selected text view. inflate hands the new
 * view to bind, which resolves both children by id and throws if either is missing.
 */
package com.zendelio.module.photogallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendelio.module.photogallery.R;
import com.zendelio.module.view.CcBorderFrameLayout;

public final class PhotoGalleryAdapterItemBinding implements ViewBinding {
  @NonNull
  private final CcBorderFrameLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView selected;

  private PhotoGalleryAdapterItemBinding(@NonNull CcBorderFrameLayout rootView,
      @NonNull ImageView img, @NonNull TextView selected) {
    this.rootView = rootView;
    this.img = img;
    this.selected = selected;
  }

  @Override
  @NonNull
  public CcBorderFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoGalleryAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoGalleryAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached either way. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.photo_gallery_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoGalleryAdapterItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in order, img then selected, so a layout lacking both reports img.
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.selected;
      TextView selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CcBorderFrameLayout.
      return new PhotoGalleryAdapterItemBinding((CcBorderFrameLayout) rootView, img, selected);
    }
    // The exception names the missing view by its resource name, not by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
