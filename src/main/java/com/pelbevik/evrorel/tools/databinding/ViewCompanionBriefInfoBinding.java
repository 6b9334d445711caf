/*
 * Collects typed references to the children of the view_companion_brief_info layout, including
 * widget types such as ImageFilterView, CircleAvatarImageView and ShapeButton. inflate puts the
 * layout's content into a required parent and hands that parent to bind. bind resolves each id in
 * turn and either builds the binding through the private constructor or throws for the first id it
 * cannot resolve. Because the binding is built only after every lookup has returned a view, its
 * public fields are final and never null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewCompanionBriefInfoBinding implements ViewBinding {
  /**
   * Whatever view bind received; when the binding comes from inflate this is the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout allSigned;

  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final CircleAvatarImageView ivLeaderAvatar;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final ShapeButton sbStatus;

  @NonNull
  public final TextView tvBriefInfo;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvHaveTrack;

  @NonNull
  public final TextView tvLeaderName;

  @NonNull
  public final TextView tvSignedCounts;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance and every field has passed its lookup
   * first.
   */
  private ViewCompanionBriefInfoBinding(@NonNull View rootView,
      @NonNull LinearLayout allSigned, @NonNull ImageFilterView ivCover,
      @NonNull CircleAvatarImageView ivLeaderAvatar, @NonNull RelativeLayout rlData,
      @NonNull ShapeButton sbStatus, @NonNull TextView tvBriefInfo, @NonNull TextView tvCost,
      @NonNull TextView tvHaveTrack, @NonNull TextView tvLeaderName, @NonNull TextView tvSignedCounts,
      @NonNull TextView tvState, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.allSigned = allSigned;
    this.ivCover = ivCover;
    this.ivLeaderAvatar = ivLeaderAvatar;
    this.rlData = rlData;
    this.sbStatus = sbStatus;
    this.tvBriefInfo = tvBriefInfo;
    this.tvCost = tvCost;
    this.tvHaveTrack = tvHaveTrack;
    this.tvLeaderName = tvLeaderName;
    this.tvSignedCounts = tvSignedCounts;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with parent as root, which attaches the content to parent, then binds against parent
   * rather than against a new root view.
   */
  @NonNull
  public static ViewCompanionBriefInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since it is both the attach target and the view later given
    // to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_companion_brief_info, parent);
    return ViewCompanionBriefInfoBinding.bind(parent);
  }

  /**
   * Each block sets id and then looks up that view; a null result jumps past the return to the
   * error path, so the lookups after the first missing one are skipped. For example, if tvCost is
   * absent, id equals R.id.tvCost at the break and the lookups from tvHaveTrack to tvTitle never
   * run.
   */
  @NonNull
  public static ViewCompanionBriefInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allSigned;
      LinearLayout allSigned = ViewBindings.findChildViewById(rootView, id);
      if (allSigned == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivLeaderAvatar;
      CircleAvatarImageView ivLeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivLeaderAvatar == null) {
        break missingId;
      }

      id = R.id.rlData;
      RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.sbStatus;
      ShapeButton sbStatus = ViewBindings.findChildViewById(rootView, id);
      if (sbStatus == null) {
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

      id = R.id.tvHaveTrack;
      TextView tvHaveTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveTrack == null) {
        break missingId;
      }

      id = R.id.tvLeaderName;
      TextView tvLeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderName == null) {
        break missingId;
      }

      id = R.id.tvSignedCounts;
      TextView tvSignedCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvSignedCounts == null) {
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

      // All lookups have returned a view; the rootView passed in is kept as the binding root.
      return new ViewCompanionBriefInfoBinding(rootView, allSigned, ivCover, ivLeaderAvatar,
          rlData, sbStatus, tvBriefInfo, tvCost, tvHaveTrack, tvLeaderName, tvSignedCounts,
          tvState, tvTitle);
    }
    // getResourceName gives the "package:id/name" form, for example
    // "com.pelbevik.evrorel.tools:id/tvCost".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
