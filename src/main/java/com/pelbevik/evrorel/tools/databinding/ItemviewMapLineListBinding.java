/*
 * Binds the itemview_map_line_list layout: a LinearLayout root and seventeen required descendants,
 * each exposed as a public final field. The inflate overloads inflate the layout and hand it to
 * bind, which resolves every field by id in one fixed sequence and then passes them all to the
 * private constructor. The first id not found aborts the whole bind with a NullPointerException
 * naming it. The fields are set once and never looked up again.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemviewMapLineListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDetail;

  /**
   * Typed as the ConstraintLayout utility ImageFilterView, so the view with this id must be that
   * class or a subclass.
   */
  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final CircleAvatarImageView ivCreatorPic;

  @NonNull
  public final ImageView ivPremiumRoute;

  @NonNull
  public final AutoLineLayout llType;

  @NonNull
  public final RelativeLayout rlUserInfo;

  @NonNull
  public final ShapeRelativeLayout srlData;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvCumulativeClimb;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvSuitableMonth;

  @NonNull
  public final TextView tvTimeUsed;

  @NonNull
  public final TextView tvTotalMileage;

  @NonNull
  public final TextView tvUseful;

  @NonNull
  public final TextView tvWalkThroughAndCollect;

  /**
   * Declared as plain View, so the view with this id may be of any type; only its presence is
   * checked.
   */
  @NonNull
  public final View vLine;

  /**
   * Arguments go straight into the fields of the same names. The constructor is private, so bind
   * is its only caller and must pass the views in this exact order; most share the type TextView,
   * so a swapped pair would still compile.
   */
  private ItemviewMapLineListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDetail,
      @NonNull ImageFilterView ivCover, @NonNull CircleAvatarImageView ivCreatorPic,
      @NonNull ImageView ivPremiumRoute, @NonNull AutoLineLayout llType,
      @NonNull RelativeLayout rlUserInfo, @NonNull ShapeRelativeLayout srlData,
      @NonNull TextView tvCreatorName, @NonNull TextView tvCumulativeClimb,
      @NonNull TextView tvDifficulty, @NonNull TextView tvLineName,
      @NonNull TextView tvSuitableMonth, @NonNull TextView tvTimeUsed,
      @NonNull TextView tvTotalMileage, @NonNull TextView tvUseful,
      @NonNull TextView tvWalkThroughAndCollect, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.ivCover = ivCover;
    this.ivCreatorPic = ivCreatorPic;
    this.ivPremiumRoute = ivPremiumRoute;
    this.llType = llType;
    this.rlUserInfo = rlUserInfo;
    this.srlData = srlData;
    this.tvCreatorName = tvCreatorName;
    this.tvCumulativeClimb = tvCumulativeClimb;
    this.tvDifficulty = tvDifficulty;
    this.tvLineName = tvLineName;
    this.tvSuitableMonth = tvSuitableMonth;
    this.tvTimeUsed = tvTimeUsed;
    this.tvTotalMileage = tvTotalMileage;
    this.tvUseful = tvUseful;
    this.tvWalkThroughAndCollect = tvWalkThroughAndCollect;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMapLineListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMapLineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated LinearLayout rather than parent;
    // parent still supplies layout params, and it must be non-null when attachToParent is true
    // because addView is called on it.
    View root = inflater.inflate(R.layout.itemview_map_line_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMapLineListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break carries the failing id out of the labeled
    // block. The lookups run in field order, so a layout missing both tvDifficulty and vLine
    // reports tvDifficulty, the earlier one.
    missingId: {
      id = R.id.btnDetail;
      // ViewBindings.findChildViewById searches only below the root, and a null result, not an
      // exception, signals an absent id.
      TextView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivCreatorPic;
      // As with the other typed fields, a view with this id but of another class throws
      // ClassCastException at this assignment rather than taking the missing-id path.
      CircleAvatarImageView ivCreatorPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCreatorPic == null) {
        break missingId;
      }

      id = R.id.ivPremiumRoute;
      ImageView ivPremiumRoute = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumRoute == null) {
        break missingId;
      }

      id = R.id.llType;
      AutoLineLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.rlUserInfo;
      RelativeLayout rlUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlUserInfo == null) {
        break missingId;
      }

      id = R.id.srlData;
      ShapeRelativeLayout srlData = ViewBindings.findChildViewById(rootView, id);
      if (srlData == null) {
        break missingId;
      }

      id = R.id.tvCreatorName;
      TextView tvCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorName == null) {
        break missingId;
      }

      id = R.id.tvCumulativeClimb;
      TextView tvCumulativeClimb = ViewBindings.findChildViewById(rootView, id);
      if (tvCumulativeClimb == null) {
        break missingId;
      }

      id = R.id.tvDifficulty;
      TextView tvDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tvLineName;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tvSuitableMonth;
      TextView tvSuitableMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSuitableMonth == null) {
        break missingId;
      }

      id = R.id.tvTimeUsed;
      TextView tvTimeUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUsed == null) {
        break missingId;
      }

      id = R.id.tvTotalMileage;
      TextView tvTotalMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileage == null) {
        break missingId;
      }

      id = R.id.tvUseful;
      TextView tvUseful = ViewBindings.findChildViewById(rootView, id);
      if (tvUseful == null) {
        break missingId;
      }

      id = R.id.tvWalkThroughAndCollect;
      TextView tvWalkThroughAndCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkThroughAndCollect == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is the last check; reaching the return below means all seventeen ids resolved.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, after every child check has passed.
      return new ItemviewMapLineListBinding((LinearLayout) rootView, btnDetail, ivCover, ivCreatorPic,
          ivPremiumRoute, llType, rlUserInfo, srlData, tvCreatorName, tvCumulativeClimb,
          tvDifficulty, tvLineName, tvSuitableMonth, tvTimeUsed, tvTotalMileage, tvUseful,
          tvWalkThroughAndCollect, vLine);
    }
    // Reached only by a break; getResourceName maps the stored int id to its package:type/entry
    // name, which is appended after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
