/*
 * Binds the views of the itemview_pendant layout to typed fields so callers can reach them without
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * looks up each required child by id in a fixed order, stops at the first one missing and throws a
 * NullPointerException that names it. The outermost RelativeLayout is exposed both through getRoot
 * and as rlPendantData, so both refer to the same view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewPendantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPendantPic;

  @NonNull
  public final ImageView ivCurPendant;

  @NonNull
  public final AutoLoadImageView ivPendantPic;

  @NonNull
  public final ImageView ivSelectPendant;

  @NonNull
  public final RelativeLayout rlPendantData;

  @NonNull
  public final TextView tvPendantName;

  /**
   * Private, so instances only come from bind, which has already checked that every view is
   * present.
   */
  private ItemviewPendantBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPendantPic, @NonNull ImageView ivCurPendant,
      @NonNull AutoLoadImageView ivPendantPic, @NonNull ImageView ivSelectPendant,
      @NonNull RelativeLayout rlPendantData, @NonNull TextView tvPendantName) {
    this.rootView = rootView;
    this.flPendantPic = flPendantPic;
    this.ivCurPendant = ivCurPendant;
    this.ivPendantPic = ivPendantPic;
    this.ivSelectPendant = ivSelectPendant;
    this.rlPendantData = rlPendantData;
    this.tvPendantName = tvPendantName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewPendantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewPendantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it, while
    // attaching is done separately below. When attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.itemview_pendant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewPendantBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.flPendantPic;
      FrameLayout flPendantPic = ViewBindings.findChildViewById(rootView, id);
      if (flPendantPic == null) {
        break missingId;
      }

      id = R.id.ivCurPendant;
      ImageView ivCurPendant = ViewBindings.findChildViewById(rootView, id);
      if (ivCurPendant == null) {
        break missingId;
      }

      id = R.id.ivPendantPic;
      AutoLoadImageView ivPendantPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPendantPic == null) {
        break missingId;
      }

      id = R.id.ivSelectPendant;
      ImageView ivSelectPendant = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPendant == null) {
        break missingId;
      }

      // rlPendantData needs no lookup because it is the root itself, so the root must be a
      // RelativeLayout or this cast throws ClassCastException.
      RelativeLayout rlPendantData = (RelativeLayout) rootView;

      id = R.id.tvPendantName;
      TextView tvPendantName = ViewBindings.findChildViewById(rootView, id);
      if (tvPendantName == null) {
        break missingId;
      }

      return new ItemviewPendantBinding((RelativeLayout) rootView, flPendantPic, ivCurPendant,
          ivPendantPic, ivSelectPendant, rlPendantData, tvPendantName);
    }
    // getResourceName turns the numeric id into a name of the form package:id/tvPendantName when
    // the last lookup is the one that failed, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
