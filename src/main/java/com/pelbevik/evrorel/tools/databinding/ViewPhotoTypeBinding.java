/*
 * Binds the view_photo_type layout, a ConstraintLayout holding a picture view and a play icon, to
 * typed fields. inflate creates the layout detached, adds it to parent only when asked, and passes
 * the root to bind. bind requires both children and fails on the first absent one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewPhotoTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  private ViewPhotoTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoLoadImageView ivPic, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Example: inflate(inflater) passes null and false, so the view is built with no parent to
    // supply layout params and is never attached. The caller must add getRoot() where it belongs.
    View root = inflater.inflate(R.layout.view_photo_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If ivPic is missing, ivPlay is never looked up and the error names ivPic.
      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after both children are found, so a root of
      // another type fails with ClassCastException rather than the missing-view error.
      return new ViewPhotoTypeBinding((ConstraintLayout) rootView, ivPic, ivPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
