/*
 * Holds typed references to the views of the activity_my_space_manage layout, so callers reach
 * them through fields instead of repeated id lookups. A caller gets an instance from inflate,
 * which builds the layout and hands its root to bind, or calls bind directly on a root it already
 * has. bind looks up each child view by id in a fixed order and stops at the first one that is
 * absent, throwing an exception that names it. It calls the private constructor only when every
 * lookup succeeds. The root must be a NestedScrollView, and getRoot returns that same view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.CustomProgressBar;

/**
 * Instances come only from bind, which checks every lookup first, so every public field is
 * non-null once an instance exists.
 */
public final class ActivityMySpaceManageBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivHisPointSpace;

  @NonNull
  public final ImageView ivInterestPointSpace;

  @NonNull
  public final ImageView ivPermanentCapacity;

  @NonNull
  public final ImageView ivTermCapacity;

  @NonNull
  public final ImageView ivVipCapacity;

  @NonNull
  public final RelativeLayout rlExpansionTask;

  @NonNull
  public final RelativeLayout rlMyCapacity;

  @NonNull
  public final RelativeLayout rlSpace;

  /**
   * Although it is named with the same prefix as the RelativeLayout fields around it, this field
   * is typed as a RecyclerView, and bind looks it up with that type.
   */
  @NonNull
  public final RecyclerView rlSpaceExpansion;

  @NonNull
  public final RelativeLayout rlVipEquity;

  @NonNull
  public final RecyclerView rvExpansionTask;

  @NonNull
  public final ShapeButton sbOpenVip;

  @NonNull
  public final TextView tvExpansionTask;

  @NonNull
  public final TextView tvHisPointSpace;

  @NonNull
  public final TextView tvInterestPointSpace;

  @NonNull
  public final TextView tvMyCapacity;

  @NonNull
  public final TextView tvPermanentCapacity;

  @NonNull
  public final TextView tvSpaceExpansion;

  @NonNull
  public final TextView tvSpaceOverdue;

  @NonNull
  public final TextView tvTermCapacity;

  @NonNull
  public final TextView tvUsedSpace;

  @NonNull
  public final TextView tvVipCapacity;

  @NonNull
  public final TextView tvVipEquity;

  @NonNull
  public final TextView tvVipEquityTip;

  @NonNull
  public final CustomProgressBar vCapacitySchedule;

  @NonNull
  public final CustomProgressBar vSpaceSchedule;

  /**
   * Private, so the only caller is bind, which passes views it has already checked for null; the
   * constructor itself stores them without any checks.
   */
  private ActivityMySpaceManageBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivHisPointSpace, @NonNull ImageView ivInterestPointSpace,
      @NonNull ImageView ivPermanentCapacity, @NonNull ImageView ivTermCapacity,
      @NonNull ImageView ivVipCapacity, @NonNull RelativeLayout rlExpansionTask,
      @NonNull RelativeLayout rlMyCapacity, @NonNull RelativeLayout rlSpace,
      @NonNull RecyclerView rlSpaceExpansion, @NonNull RelativeLayout rlVipEquity,
      @NonNull RecyclerView rvExpansionTask, @NonNull ShapeButton sbOpenVip,
      @NonNull TextView tvExpansionTask, @NonNull TextView tvHisPointSpace,
      @NonNull TextView tvInterestPointSpace, @NonNull TextView tvMyCapacity,
      @NonNull TextView tvPermanentCapacity, @NonNull TextView tvSpaceExpansion,
      @NonNull TextView tvSpaceOverdue, @NonNull TextView tvTermCapacity,
      @NonNull TextView tvUsedSpace, @NonNull TextView tvVipCapacity, @NonNull TextView tvVipEquity,
      @NonNull TextView tvVipEquityTip, @NonNull CustomProgressBar vCapacitySchedule,
      @NonNull CustomProgressBar vSpaceSchedule) {
    this.rootView = rootView;
    this.ivHisPointSpace = ivHisPointSpace;
    this.ivInterestPointSpace = ivInterestPointSpace;
    this.ivPermanentCapacity = ivPermanentCapacity;
    this.ivTermCapacity = ivTermCapacity;
    this.ivVipCapacity = ivVipCapacity;
    this.rlExpansionTask = rlExpansionTask;
    this.rlMyCapacity = rlMyCapacity;
    this.rlSpace = rlSpace;
    this.rlSpaceExpansion = rlSpaceExpansion;
    this.rlVipEquity = rlVipEquity;
    this.rvExpansionTask = rvExpansionTask;
    this.sbOpenVip = sbOpenVip;
    this.tvExpansionTask = tvExpansionTask;
    this.tvHisPointSpace = tvHisPointSpace;
    this.tvInterestPointSpace = tvInterestPointSpace;
    this.tvMyCapacity = tvMyCapacity;
    this.tvPermanentCapacity = tvPermanentCapacity;
    this.tvSpaceExpansion = tvSpaceExpansion;
    this.tvSpaceOverdue = tvSpaceOverdue;
    this.tvTermCapacity = tvTermCapacity;
    this.tvUsedSpace = tvUsedSpace;
    this.tvVipCapacity = tvVipCapacity;
    this.tvVipEquity = tvVipEquity;
    this.tvVipEquityTip = tvVipEquityTip;
    this.vCapacitySchedule = vCapacitySchedule;
    this.vSpaceSchedule = vSpaceSchedule;
  }

  /**
   * Returns the view that bind received, which is the view inflate created or the one the caller
   * passed in.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and is not
   * attached anywhere; the caller is responsible for placing getRoot() in a hierarchy.
   */
  @NonNull
  public static ActivityMySpaceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it supplies layout parameters for the root, and attachToParent decides
   * whether the root is then added to it. Passing true with a null parent throws
   * NullPointerException at addView, so true must be paired with a non-null parent.
   */
  @NonNull
  public static ActivityMySpaceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching because with true LayoutInflater returns the parent
    // instead of the layout root, and bind needs the root itself; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_my_space_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids, including one inflated elsewhere; a
   * layout that matches only partly never yields an instance.
   */
  @NonNull
  public static ActivityMySpaceManageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each failed check breaks out of this block to the throw below, with id still holding the id
    // that was just tried; the only normal exit is the return at the end of the block.
    missingId: {
      // Lookups run in field order, so when several views are missing the exception names the
      // earliest one in this sequence. For example, if both tvUsedSpace and vSpaceSchedule are
      // absent, id is R.id.tvUsedSpace when the break happens, and that name is reported.
      id = R.id.ivHisPointSpace;
      ImageView ivHisPointSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivHisPointSpace == null) {
        break missingId;
      }

      id = R.id.ivInterestPointSpace;
      ImageView ivInterestPointSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivInterestPointSpace == null) {
        break missingId;
      }

      id = R.id.ivPermanentCapacity;
      ImageView ivPermanentCapacity = ViewBindings.findChildViewById(rootView, id);
      if (ivPermanentCapacity == null) {
        break missingId;
      }

      id = R.id.ivTermCapacity;
      ImageView ivTermCapacity = ViewBindings.findChildViewById(rootView, id);
      if (ivTermCapacity == null) {
        break missingId;
      }

      id = R.id.ivVipCapacity;
      ImageView ivVipCapacity = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCapacity == null) {
        break missingId;
      }

      id = R.id.rlExpansionTask;
      RelativeLayout rlExpansionTask = ViewBindings.findChildViewById(rootView, id);
      if (rlExpansionTask == null) {
        break missingId;
      }

      id = R.id.rlMyCapacity;
      RelativeLayout rlMyCapacity = ViewBindings.findChildViewById(rootView, id);
      if (rlMyCapacity == null) {
        break missingId;
      }

      id = R.id.rlSpace;
      RelativeLayout rlSpace = ViewBindings.findChildViewById(rootView, id);
      if (rlSpace == null) {
        break missingId;
      }

      id = R.id.rlSpaceExpansion;
      // The generic result is cast to the declared type at assignment, so a view of another class
      // under this id fails with ClassCastException rather than with the missing-view exception.
      RecyclerView rlSpaceExpansion = ViewBindings.findChildViewById(rootView, id);
      if (rlSpaceExpansion == null) {
        break missingId;
      }

      id = R.id.rlVipEquity;
      RelativeLayout rlVipEquity = ViewBindings.findChildViewById(rootView, id);
      if (rlVipEquity == null) {
        break missingId;
      }

      id = R.id.rvExpansionTask;
      RecyclerView rvExpansionTask = ViewBindings.findChildViewById(rootView, id);
      if (rvExpansionTask == null) {
        break missingId;
      }

      id = R.id.sbOpenVip;
      ShapeButton sbOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (sbOpenVip == null) {
        break missingId;
      }

      id = R.id.tvExpansionTask;
      TextView tvExpansionTask = ViewBindings.findChildViewById(rootView, id);
      if (tvExpansionTask == null) {
        break missingId;
      }

      id = R.id.tvHisPointSpace;
      TextView tvHisPointSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvHisPointSpace == null) {
        break missingId;
      }

      id = R.id.tvInterestPointSpace;
      TextView tvInterestPointSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestPointSpace == null) {
        break missingId;
      }

      id = R.id.tvMyCapacity;
      TextView tvMyCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCapacity == null) {
        break missingId;
      }

      id = R.id.tvPermanentCapacity;
      TextView tvPermanentCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvPermanentCapacity == null) {
        break missingId;
      }

      id = R.id.tvSpaceExpansion;
      TextView tvSpaceExpansion = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceExpansion == null) {
        break missingId;
      }

      id = R.id.tvSpaceOverdue;
      TextView tvSpaceOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceOverdue == null) {
        break missingId;
      }

      id = R.id.tvTermCapacity;
      TextView tvTermCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvTermCapacity == null) {
        break missingId;
      }

      id = R.id.tvUsedSpace;
      TextView tvUsedSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedSpace == null) {
        break missingId;
      }

      id = R.id.tvVipCapacity;
      TextView tvVipCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCapacity == null) {
        break missingId;
      }

      id = R.id.tvVipEquity;
      TextView tvVipEquity = ViewBindings.findChildViewById(rootView, id);
      if (tvVipEquity == null) {
        break missingId;
      }

      id = R.id.tvVipEquityTip;
      TextView tvVipEquityTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVipEquityTip == null) {
        break missingId;
      }

      id = R.id.vCapacitySchedule;
      CustomProgressBar vCapacitySchedule = ViewBindings.findChildViewById(rootView, id);
      if (vCapacitySchedule == null) {
        break missingId;
      }

      id = R.id.vSpaceSchedule;
      CustomProgressBar vSpaceSchedule = ViewBindings.findChildViewById(rootView, id);
      if (vSpaceSchedule == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast requires the view passed to bind
      // to be a NestedScrollView; otherwise ClassCastException is thrown instead of a binding
      // being returned.
      return new ActivityMySpaceManageBinding((NestedScrollView) rootView, ivHisPointSpace,
          ivInterestPointSpace, ivPermanentCapacity, ivTermCapacity, ivVipCapacity, rlExpansionTask,
          rlMyCapacity, rlSpace, rlSpaceExpansion, rlVipEquity, rvExpansionTask, sbOpenVip,
          tvExpansionTask, tvHisPointSpace, tvInterestPointSpace, tvMyCapacity, tvPermanentCapacity,
          tvSpaceExpansion, tvSpaceOverdue, tvTermCapacity, tvUsedSpace, tvVipCapacity, tvVipEquity,
          tvVipEquityTip, vCapacitySchedule, vSpaceSchedule);
    }
    // The numeric id is turned into its resource name through the root's Resources so the message
    // is readable; this work happens only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
