/*
 * Binds an inflated row whose root is a RelativeLayout to its two required children, an
 * AutoLoadImageView and an ImageView. Both inflate overloads end in bind, which finds each child
 * by id and only then calls the private constructor. As a result, an instance always holds
 * non-null views from a single tree, and a missing child aborts with an exception instead of
 * producing a partial binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewUploadLocationPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView imageview;

  @NonNull
  public final ImageView ivDelete;

  private ItemviewUploadLocationPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView imageview, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewUploadLocationPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewUploadLocationPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets that parent's layout params. Attaching is done by
    // hand below, and with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.itemview_upload_location_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewUploadLocationPictureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the first missing view. For
    // example, if imageview is found but ivDelete is absent, the message reports R.id.ivDelete.
    missingId: {
      id = R.id.imageview;
      AutoLoadImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ItemviewUploadLocationPictureBinding((RelativeLayout) rootView, imageview,
          ivDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
