/*
 * Binds a layout with a FrameLayout root that holds an AutoLoadImageView and a TextView. Inflation
 * passes the new root to bind, which looks up alivPic first and then tvMask. It returns a binding
 * only when both are found; otherwise the exception names the first absent one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class AutoLoadImageViewWithMaskCoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoLoadImageView alivPic;

  @NonNull
  public final TextView tvMask;

  private AutoLoadImageViewWithMaskCoverBinding(@NonNull FrameLayout rootView,
      @NonNull AutoLoadImageView alivPic, @NonNull TextView tvMask) {
    this.rootView = rootView;
    this.alivPic = alivPic;
    this.tvMask = tvMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoLoadImageViewWithMaskCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoLoadImageViewWithMaskCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params only; attaching is done below so that bind works on the
    // inflated FrameLayout rather than on the parent.
    View root = inflater.inflate(R.layout.auto_load_image_view_with_mask_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoLoadImageViewWithMaskCoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If alivPic is missing, the block breaks at once and tvMask is never looked up, so the
    // message names alivPic even when both views are absent.
    missingId: {
      id = R.id.alivPic;
      AutoLoadImageView alivPic = ViewBindings.findChildViewById(rootView, id);
      if (alivPic == null) {
        break missingId;
      }

      id = R.id.tvMask;
      TextView tvMask = ViewBindings.findChildViewById(rootView, id);
      if (tvMask == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new AutoLoadImageViewWithMaskCoverBinding((FrameLayout) rootView, alivPic, tvMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
