/*
 * Gives typed access to the twelve required children of the item_leader_appraise layout, whose
 * root is a RelativeLayout. Both inflate overloads create the tree and pass the root to bind. bind
 * resolves the children in a fixed order and builds the binding only once every one is found;
 * otherwise it throws with the name of the first missing ID. Besides plain widgets, the fields
 * include a RecyclerView, a LimitLinesFlowLayout, a FancyButton and the project's UserPictureView,
 * each stored under its concrete type so callers need no casts.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.zhy.view.flowlayout.LimitLinesFlowLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ItemLeaderAppraiseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnAppeal;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final LinearLayout llAppraise;

  @NonNull
  public final RecyclerView rvPics;

  @NonNull
  public final LimitLinesFlowLayout tflTag;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOutingName;

  @NonNull
  public final TextView tvSchedulingAppraise;

  @NonNull
  public final TextView tvServiceAppraise;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final UserPictureView upvAvatar;

  private ItemLeaderAppraiseBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnAppeal, @NonNull ImageView ivComment,
      @NonNull LinearLayout llAppraise, @NonNull RecyclerView rvPics,
      @NonNull LimitLinesFlowLayout tflTag, @NonNull TextView tvComment, @NonNull TextView tvName,
      @NonNull TextView tvOutingName, @NonNull TextView tvSchedulingAppraise,
      @NonNull TextView tvServiceAppraise, @NonNull TextView tvTime,
      @NonNull UserPictureView upvAvatar) {
    // bind calls this only after all twelve lookups succeed, so every field is non-null.
    this.rootView = rootView;
    this.btnAppeal = btnAppeal;
    this.ivComment = ivComment;
    this.llAppraise = llAppraise;
    this.rvPics = rvPics;
    this.tflTag = tflTag;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvOutingName = tvOutingName;
    this.tvSchedulingAppraise = tvSchedulingAppraise;
    this.tvServiceAppraise = tvServiceAppraise;
    this.tvTime = tvTime;
    this.upvAvatar = upvAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderAppraiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderAppraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the returned view is the RelativeLayout
    // root rather than parent, which is what bind and its cast expect.
    View root = inflater.inflate(R.layout.item_leader_appraise, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderAppraiseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is updated before each of the twelve lookups; when one returns null, the break leaves
      // id at that view's ID. For example, if only tvTime is missing, id is R.id.tvTime and the
      // upvAvatar lookup is skipped.
      id = R.id.btnAppeal;
      FancyButton btnAppeal = ViewBindings.findChildViewById(rootView, id);
      if (btnAppeal == null) {
        break missingId;
      }

      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.llAppraise;
      LinearLayout llAppraise = ViewBindings.findChildViewById(rootView, id);
      if (llAppraise == null) {
        break missingId;
      }

      id = R.id.rvPics;
      RecyclerView rvPics = ViewBindings.findChildViewById(rootView, id);
      if (rvPics == null) {
        break missingId;
      }

      id = R.id.tflTag;
      LimitLinesFlowLayout tflTag = ViewBindings.findChildViewById(rootView, id);
      if (tflTag == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOutingName;
      TextView tvOutingName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingName == null) {
        break missingId;
      }

      id = R.id.tvSchedulingAppraise;
      TextView tvSchedulingAppraise = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulingAppraise == null) {
        break missingId;
      }

      id = R.id.tvServiceAppraise;
      TextView tvServiceAppraise = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceAppraise == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.upvAvatar;
      UserPictureView upvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (upvAvatar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemLeaderAppraiseBinding((RelativeLayout) rootView, btnAppeal, ivComment,
          llAppraise, rvPics, tflTag, tvComment, tvName, tvOutingName, tvSchedulingAppraise,
          tvServiceAppraise, tvTime, upvAvatar);
    }
    // Resolves the failing ID to its resource name, so a missing tvTime yields a message ending in
    // id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
