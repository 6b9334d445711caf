/*
 * Binds the itemview_location_picture_nearby_pic layout, whose only exposed view is its root, a
 * LocationPictureNearbyPicView. The binding has no child fields, so bind does no id lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.locationpictures.LocationPictureNearbyPicView;

public final class ItemviewLocationPictureNearbyPicBinding implements ViewBinding {
  @NonNull
  private final LocationPictureNearbyPicView rootView;

  private ItemviewLocationPictureNearbyPicBinding(@NonNull LocationPictureNearbyPicView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LocationPictureNearbyPicView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLocationPictureNearbyPicBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLocationPictureNearbyPicBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_location_picture_nearby_pic, parent, false);
    // Attaching separately keeps the inflated view, not the parent, as what bind receives; parent
    // must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLocationPictureNearbyPicBinding bind(@NonNull View rootView) {
    // An explicit check gives a NullPointerException naming rootView instead of failing later; a
    // non-null root of another type throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewLocationPictureNearbyPicBinding((LocationPictureNearbyPicView) rootView);
  }
}
