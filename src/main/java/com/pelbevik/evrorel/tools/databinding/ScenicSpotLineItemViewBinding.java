/*
 * Holds typed references to the five child views of the scenic_spot_line_item_view layout, whose
 * root must be a ConstraintLayout. Both inflate overloads create the layout and pass its root to
 * bind. bind looks up each child by id in a fixed order and throws an exception naming the first
 * one that is missing. The caller decides whether the new root is added to a parent, and getRoot
 * returns that root for placing in a hierarchy.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ScenicSpotLineItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final RoundAngleFrameLayout raflCover;

  @NonNull
  public final TextView tvMaxElevation;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvTrackName;

  private ScenicSpotLineItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoLoadImageView ivCover, @NonNull RoundAngleFrameLayout raflCover,
      @NonNull TextView tvMaxElevation, @NonNull TextView tvMileage, @NonNull TextView tvTrackName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.raflCover = raflCover;
    this.tvMaxElevation = tvMaxElevation;
    this.tvMileage = tvMileage;
    this.tvTrackName = tvTrackName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenicSpotLineItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenicSpotLineItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent so it can build fitting layout parameters, but false keeps
    // attachment under this method's control. If attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.scenic_spot_line_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenicSpotLineItemViewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, and the first null breaks out to the throw. For example, if both
    // raflCover and tvMileage are missing, the message names raflCover only.
    missingId: {
      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.raflCover;
      RoundAngleFrameLayout raflCover = ViewBindings.findChildViewById(rootView, id);
      if (raflCover == null) {
        break missingId;
      }

      id = R.id.tvMaxElevation;
      TextView tvMaxElevation = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxElevation == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      // This cast throws ClassCastException when bind is given a root that is not a
      // ConstraintLayout.
      return new ScenicSpotLineItemViewBinding((ConstraintLayout) rootView, ivCover, raflCover,
          tvMaxElevation, tvMileage, tvTrackName);
    }
    // id still holds the value whose lookup failed, so the message names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
