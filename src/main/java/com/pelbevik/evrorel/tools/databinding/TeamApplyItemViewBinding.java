/*
 * Inflates or wraps the team_apply_item_view layout and holds typed references to its
 * ShapeRelativeLayout root, five required children, and lyData. Both inflate overloads reach bind,
 * which looks the children up by ID in a fixed order and builds the holder only when all are
 * found; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class TeamApplyItemViewBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ShapeButton btnAgree;

  @NonNull
  public final CircleAvatarImageView ivPhoto;

  /**
   * Same object as the root, not a child looked up by ID, so it is set whenever bind succeeds.
   */
  @NonNull
  public final ShapeRelativeLayout lyData;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerifyMsg;

  private TeamApplyItemViewBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeButton btnAgree, @NonNull CircleAvatarImageView ivPhoto,
      @NonNull ShapeRelativeLayout lyData, @NonNull TextView tvMessage, @NonNull TextView tvTitle,
      @NonNull TextView tvVerifyMsg) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.ivPhoto = ivPhoto;
    this.lyData = lyData;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.tvVerifyMsg = tvVerifyMsg;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamApplyItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamApplyItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true adds the root with addView and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.team_apply_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamApplyItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checks run btnAgree, ivPhoto, tvMessage, tvTitle, tvVerifyMsg; if ivPhoto and tvTitle are
      // both absent, the message names ivPhoto.
      ShapeButton btnAgree = ViewBindings.findChildViewById(rootView, R.id.btnAgree);
      if (btnAgree == null) {
        id = R.id.btnAgree;
        break missingId;
      }
      CircleAvatarImageView ivPhoto = ViewBindings.findChildViewById(rootView, R.id.ivPhoto);
      if (ivPhoto == null) {
        id = R.id.ivPhoto;
        break missingId;
      }
      // Casts the root itself with no lookup, so lyData has no missing-ID branch; a root of
      // another type throws ClassCastException here, before tvMessage is searched.
      ShapeRelativeLayout lyData = (ShapeRelativeLayout) rootView;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tvMessage);
      if (tvMessage == null) {
        id = R.id.tvMessage;
        break missingId;
      }
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }
      TextView tvVerifyMsg = ViewBindings.findChildViewById(rootView, R.id.tvVerifyMsg);
      if (tvVerifyMsg == null) {
        id = R.id.tvVerifyMsg;
        break missingId;
      }
      // rootView and lyData are passed the same reference.
      return new TeamApplyItemViewBinding((ShapeRelativeLayout) rootView, btnAgree, ivPhoto, lyData, tvMessage, tvTitle, tvVerifyMsg);
    }
    // The resource name has the form <package>:id/<entry>, for example ending in id/tvVerifyMsg
    // when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
