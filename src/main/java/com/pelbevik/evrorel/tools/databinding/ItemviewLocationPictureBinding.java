/*
 * Wraps the itemview_location_picture layout, whose root is itself a LocationPicturesUploadView.
 * Both inflate overloads end in bind, and bind is also the entry point for a view inflated
 * elsewhere.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.LocationPicturesUploadView;

public final class ItemviewLocationPictureBinding implements ViewBinding {
  @NonNull
  private final LocationPicturesUploadView rootView;

  @NonNull
  public final LocationPicturesUploadView lpuvLocationPictures;

  private ItemviewLocationPictureBinding(@NonNull LocationPicturesUploadView rootView,
      @NonNull LocationPicturesUploadView lpuvLocationPictures) {
    this.rootView = rootView;
    this.lpuvLocationPictures = lpuvLocationPictures;
  }

  @Override
  @NonNull
  public LocationPicturesUploadView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLocationPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLocationPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new view rather than the parent, and the
    // parent only supplies layout params; attaching is done by addView below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_location_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLocationPictureBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the root is cast, so lpuvLocationPictures and getRoot return the
    // same object, and a root of another type throws ClassCastException.
    LocationPicturesUploadView lpuvLocationPictures = (LocationPicturesUploadView) rootView;

    return new ItemviewLocationPictureBinding((LocationPicturesUploadView) rootView, lpuvLocationPictures);
  }
}
