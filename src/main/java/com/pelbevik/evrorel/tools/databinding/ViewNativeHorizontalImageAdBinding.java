/*
 * Binds the view_native_horizontal_image_ad layout: a RelativeLayout root, a media FrameLayout,
 * two image views and an AutoLoadImageView. bind resolves the four children by id and reuses the
 * root itself as rlAdContainer. It throws on the first child that cannot be found, so a returned
 * binding has every field non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewNativeHorizontalImageAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMediaContainer;

  @NonNull
  public final ImageView ivAdTarget;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoLoadImageView ivImage;

  @NonNull
  public final RelativeLayout rlAdContainer;

  private ViewNativeHorizontalImageAdBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flMediaContainer, @NonNull ImageView ivAdTarget,
      @NonNull ImageView ivClose, @NonNull AutoLoadImageView ivImage,
      @NonNull RelativeLayout rlAdContainer) {
    this.rootView = rootView;
    this.flMediaContainer = flMediaContainer;
    this.ivAdTarget = ivAdTarget;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.rlAdContainer = rlAdContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNativeHorizontalImageAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNativeHorizontalImageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the ad layout's root; with attachToParent true a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.view_native_horizontal_image_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNativeHorizontalImageAdBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.flMediaContainer;
      FrameLayout flMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMediaContainer == null) {
        break missingId;
      }

      id = R.id.ivAdTarget;
      ImageView ivAdTarget = ViewBindings.findChildViewById(rootView, id);
      if (ivAdTarget == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AutoLoadImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // rlAdContainer is the root view itself, not looked up, so it can never be missing and is
      // the same object getRoot() returns. id is not changed, so it can never be named in the
      // error.
      RelativeLayout rlAdContainer = (RelativeLayout) rootView;

      // A root that is not a RelativeLayout throws ClassCastException here, before the constructor
      // runs.
      return new ViewNativeHorizontalImageAdBinding((RelativeLayout) rootView, flMediaContainer,
          ivAdTarget, ivClose, ivImage, rlAdContainer);
    }
    // Only the four searched ids can reach this line. For example, if ivClose is absent, id is
    // R.id.ivClose and ivImage is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
