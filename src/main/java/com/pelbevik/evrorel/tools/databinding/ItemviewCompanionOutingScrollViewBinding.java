/*
 * Wraps the inflated itemview_companion_outing_scroll_view layout so callers reach its root and
 * eight child views through typed final fields instead of repeated id lookups. Both inflate
 * overloads end in bind. bind looks up each required child by id in a fixed order and calls the
 * private constructor only when every one is found, so a built instance never holds a null field.
 * rlData is not looked up but is the root itself, so it and getRoot return the same
 * RelativeLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemviewCompanionOutingScrollViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  /**
   * The same object as rootView; bind fills it by casting the root rather than by searching the
   * children.
   */
  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvLeaderName;

  @NonNull
  public final TextView tvStartAddress;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBackground;

  private ItemviewCompanionOutingScrollViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView ivCover, @NonNull CircleAvatarImageView ivUserPic,
      @NonNull RelativeLayout rlData, @NonNull TextView tvCost, @NonNull TextView tvLeaderName,
      @NonNull TextView tvStartAddress, @NonNull TextView tvState, @NonNull TextView tvTitle,
      @NonNull View vBackground) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivUserPic = ivUserPic;
    this.rlData = rlData;
    this.tvCost = tvCost;
    this.tvLeaderName = tvLeaderName;
    this.tvStartAddress = tvStartAddress;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCompanionOutingScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCompanionOutingScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, while parent still supplies layout
    // params. With true, inflate would return parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.itemview_companion_outing_scroll_view, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCompanionOutingScrollViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivCover;
      // findChildViewById searches below rootView and returns null when no view has the id, which
      // sends control past the block.
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      // The root itself serves as rlData. This cast throws ClassCastException when the view passed
      // in is not a RelativeLayout, and it does so before the remaining ids are checked.
      RelativeLayout rlData = (RelativeLayout) rootView;

      id = R.id.tvCost;
      TextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvLeaderName;
      TextView tvLeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderName == null) {
        break missingId;
      }

      id = R.id.tvStartAddress;
      TextView tvStartAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStartAddress == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      return new ItemviewCompanionOutingScrollViewBinding((RelativeLayout) rootView, ivCover,
          ivUserPic, rlData, tvCost, tvLeaderName, tvStartAddress, tvState, tvTitle, vBackground);
    }
    // id still holds the last id tried. Example: if ivCover and ivUserPic are found but tvCost is
    // absent, id is R.id.tvCost and the message ends with its name in package:id/tvCost form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
