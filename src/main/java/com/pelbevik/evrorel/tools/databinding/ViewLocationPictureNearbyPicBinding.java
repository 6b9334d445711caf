/*
 * Binds the view_location_picture_nearby_pic layout, whose root is a RoundAngleFrameLayout, to its
 * two child views. inflate builds the tree unattached, optionally adds it to a parent, and calls
 * bind. bind finds ivNearbyPic and then ivPlayBtn by ID and throws a NullPointerException naming
 * the first one that is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewLocationPictureNearbyPicBinding implements ViewBinding {
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final AutoLoadImageView ivNearbyPic;

  @NonNull
  public final ImageView ivPlayBtn;

  private ViewLocationPictureNearbyPicBinding(@NonNull RoundAngleFrameLayout rootView,
      @NonNull AutoLoadImageView ivNearbyPic, @NonNull ImageView ivPlayBtn) {
    this.rootView = rootView;
    this.ivNearbyPic = ivNearbyPic;
    this.ivPlayBtn = ivPlayBtn;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationPictureNearbyPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationPictureNearbyPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent only supplies layout params. The view
    // is added below when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_location_picture_nearby_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationPictureNearbyPicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivNearbyPic;
      AutoLoadImageView ivNearbyPic = ViewBindings.findChildViewById(rootView, id);
      if (ivNearbyPic == null) {
        break missingId;
      }

      id = R.id.ivPlayBtn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      // The root is cast, so binding a view that is not a RoundAngleFrameLayout throws
      // ClassCastException after both lookups succeed.
      return new ViewLocationPictureNearbyPicBinding((RoundAngleFrameLayout) rootView, ivNearbyPic,
          ivPlayBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
