/*
 * Wraps the item_interest_point_attache layout in typed references to its six required children.
 * inflate creates the tree and delegates to bind. bind finds each child in order and builds the
 * binding through the private constructor, or throws naming the first missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemInterestPointAttacheBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbChecked;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final View vMaskBg;

  private ItemInterestPointAttacheBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbChecked, @NonNull AutoLoadImageView ivPic, @NonNull ImageView ivType,
      @NonNull TextView tvDuration, @NonNull TextView tvMore, @NonNull View vMaskBg) {
    this.rootView = rootView;
    this.cbChecked = cbChecked;
    this.ivPic = ivPic;
    this.ivType = ivType;
    this.tvDuration = tvDuration;
    this.tvMore = tvMore;
    this.vMaskBg = vMaskBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterestPointAttacheBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the root is neither attached nor given a
    // container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInterestPointAttacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; the inflater uses parent only for layout parameters, and
    // the addView below does the attaching.
    View root = inflater.inflate(R.layout.item_interest_point_attache, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterestPointAttacheBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run from cbChecked to vMaskBg; the first null skips the rest and leaves id at that
      // view's ID.
      id = R.id.cbChecked;
      CheckBox cbChecked = ViewBindings.findChildViewById(rootView, id);
      if (cbChecked == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.vMaskBg;
      View vMaskBg = ViewBindings.findChildViewById(rootView, id);
      if (vMaskBg == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown.
      return new ItemInterestPointAttacheBinding((ConstraintLayout) rootView, cbChecked, ivPic,
          ivType, tvDuration, tvMore, vMaskBg);
    }
    // For a missing ivType, for example, the message names the entry id/ivType under the app's
    // package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
