/*
 * Binds free_outing_item_view, a ConstraintLayout with ten required children: a FrameLayout, a
 * RoundAngleFrameLayout, an AutoLoadImageView, an ImageView, five TextViews and a UserPictureView.
 * inflate creates the layout, optionally attaches it, and passes the root to bind. bind looks the
 * children up one at a time in a fixed order and builds the holder through the private constructor
 * only when all ten are found. On the first miss it leaves the labeled block and throws with that
 * child's resource name, so a built holder never has a null field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

/**
 * Each public field refers to a view inside the root and is set once in the constructor; the root
 * itself is reachable only through getRoot.
 */
public final class FreeOutingItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final ImageView ivRecommendState;

  @NonNull
  public final RoundAngleFrameLayout raflCover;

  @NonNull
  public final TextView tvBriefInfo;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvLeaderName;

  @NonNull
  public final TextView tvOutingName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final UserPictureView upvLeaderAvatar;

  /**
   * Takes the root and the ten views in the same order as the fields. bind is the only caller, so
   * if a view is added or removed, the argument order must still match its call.
   */
  private FreeOutingItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flCover, @NonNull AutoLoadImageView ivCover,
      @NonNull ImageView ivRecommendState, @NonNull RoundAngleFrameLayout raflCover,
      @NonNull TextView tvBriefInfo, @NonNull TextView tvCost, @NonNull TextView tvLeaderName,
      @NonNull TextView tvOutingName, @NonNull TextView tvState,
      @NonNull UserPictureView upvLeaderAvatar) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.ivRecommendState = ivRecommendState;
    this.raflCover = raflCover;
    this.tvBriefInfo = tvBriefInfo;
    this.tvCost = tvCost;
    this.tvLeaderName = tvLeaderName;
    this.tvOutingName = tvOutingName;
    this.tvState = tvState;
    this.upvLeaderAvatar = upvLeaderAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeOutingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeOutingItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent only for layout parameters, not attaching, keeps the inflated
    // ConstraintLayout as the returned view even when a parent is given.
    View root = inflater.inflate(R.layout.free_outing_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeOutingItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The lookups run in this order: flCover, ivCover, ivRecommendState, raflCover, then the
      // five TextViews, with upvLeaderAvatar last. A layout missing both ivCover and tvState
      // therefore reports ivCover.
      id = R.id.flCover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivRecommendState;
      ImageView ivRecommendState = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendState == null) {
        break missingId;
      }

      id = R.id.raflCover;
      RoundAngleFrameLayout raflCover = ViewBindings.findChildViewById(rootView, id);
      if (raflCover == null) {
        break missingId;
      }

      id = R.id.tvBriefInfo;
      TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefInfo == null) {
        break missingId;
      }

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

      id = R.id.tvOutingName;
      TextView tvOutingName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingName == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.upvLeaderAvatar;
      UserPictureView upvLeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (upvLeaderAvatar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast assumes the layout root is a
      // ConstraintLayout.
      return new FreeOutingItemViewBinding((ConstraintLayout) rootView, flCover, ivCover,
          ivRecommendState, raflCover, tvBriefInfo, tvCost, tvLeaderName, tvOutingName, tvState,
          upvLeaderAvatar);
    }
    // id is the last ID assigned before the break, and getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
