/*
 * Binds the outing-selection row, a RelativeLayout root with a picture, a selection mark, a name,
 * brief info and a type label. bind checks each child in turn and fails with the name of the first
 * one missing; only then does it build the holder, so every field of a returned binding is
 * non-null. llOutingInfo is not a child lookup but the root itself.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewSelectOutingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivOutingPic;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RelativeLayout llOutingInfo;

  @NonNull
  public final TextView tvBriefInfo;

  @NonNull
  public final TextView tvOutingName;

  @NonNull
  public final ShapeTextView tvOutingType;

  private ItemviewSelectOutingBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivOutingPic, @NonNull ImageView ivSelected,
      @NonNull RelativeLayout llOutingInfo, @NonNull TextView tvBriefInfo,
      @NonNull TextView tvOutingName, @NonNull ShapeTextView tvOutingType) {
    this.rootView = rootView;
    this.ivOutingPic = ivOutingPic;
    this.ivSelected = ivSelected;
    this.llOutingInfo = llOutingInfo;
    this.tvBriefInfo = tvBriefInfo;
    this.tvOutingName = tvOutingName;
    this.tvOutingType = tvOutingType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSelectOutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSelectOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false but passing parent gives the root layout params from that parent
    // without attaching it. The explicit addView attaches it only on request and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.itemview_select_outing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSelectOutingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the ID of the first missing view to the
    // message below. The order of these checks decides which view is reported when several are
    // missing: with both tvBriefInfo and tvOutingType absent, the message names tvBriefInfo.
    missingId: {
      id = R.id.ivOutingPic;
      AutoLoadImageView ivOutingPic = ViewBindings.findChildViewById(rootView, id);
      if (ivOutingPic == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // llOutingInfo is the root cast again rather than a lookup, so it needs no null check and is
      // the same object that getRoot() returns.
      RelativeLayout llOutingInfo = (RelativeLayout) rootView;

      id = R.id.tvBriefInfo;
      TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefInfo == null) {
        break missingId;
      }

      id = R.id.tvOutingName;
      TextView tvOutingName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingName == null) {
        break missingId;
      }

      id = R.id.tvOutingType;
      ShapeTextView tvOutingType = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingType == null) {
        break missingId;
      }

      return new ItemviewSelectOutingBinding((RelativeLayout) rootView, ivOutingPic, ivSelected,
          llOutingInfo, tvBriefInfo, tvOutingName, tvOutingType);
    }
    // Reached only by a break. The ID is turned into its resource name so the exception says which
    // required view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
