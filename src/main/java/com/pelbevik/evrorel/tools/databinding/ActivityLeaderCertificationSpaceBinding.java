/*
 * Gives an activity typed, final references to every view in one inflated layout, so it can reach
 * each one without repeated lookups. Callers either inflate the layout through one of the two
 * inflate overloads or pass an already inflated root to bind. Both paths end in bind, which looks
 * up each child by id in a fixed order and hands them all to the private constructor. If an id is
 * absent, bind stops at the first missing one and throws, naming that id's resource, so a returned
 * instance holds a non-null reference in every field. The root must be a RelativeLayout, because
 * bind casts it just before construction.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

/**
 * Holds the root plus 51 child views. Every field is final and set once in the constructor, so a
 * binding never points at a different view after creation; re-inflating the layout requires a new
 * binding.
 */
public final class ActivityLeaderCertificationSpaceBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view object that was passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLineLayout allLeaderCertificate;

  @NonNull
  public final CircleAvatarImageView civLeaderPic;

  @NonNull
  public final FrameLayout flLeaderIntroduce;

  @NonNull
  public final ImageView ivCertification;

  @NonNull
  public final ImageView ivEdit;

  /**
   * Declared as ShapeButton, not ImageView, so callers use ShapeButton's API here. Changing the
   * widget type in the layout means changing this field, the constructor parameter and the lookup
   * in bind together. The same applies to ivLeaderRights and ivSeniorRights.
   */
  @NonNull
  public final ShapeButton ivIntermediateRights;

  @NonNull
  public final ShapeButton ivLeaderRights;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ShapeButton ivSeniorRights;

  @NonNull
  public final LinearLayout llCertificationNum;

  @NonNull
  public final LinearLayout llLeaderCertification;

  @NonNull
  public final LinearLayout llLeaderGuidelines;

  /**
   * Only the scroll container is held here; its single content child is reached through the other
   * fields, not through this one.
   */
  @NonNull
  public final NestedScrollView nsvDatas;

  @NonNull
  public final RelativeLayout rlCertification;

  @NonNull
  public final RelativeLayout rlHistoricalCompanions;

  @NonNull
  public final RelativeLayout rlLeaderName;

  @NonNull
  public final RelativeLayout rlLeaderRights;

  @NonNull
  public final RelativeLayout rlLeaderYears;

  @NonNull
  public final RelativeLayout rlLevel;

  @NonNull
  public final RelativeLayout rlMyCertificate;

  @NonNull
  public final RelativeLayout rlOuting;

  @NonNull
  public final RelativeLayout rlPositiveRating;

  @NonNull
  public final RelativeLayout rlServicePersonnel;

  /**
   * Only the view itself is bound; no adapter or layout manager is attached here, so the caller
   * must set both before items can appear.
   */
  @NonNull
  public final RecyclerView rvHistoricalCompanions;

  @NonNull
  public final RecyclerView rvRights;

  @NonNull
  public final ShapeButton sbApplyForCertification;

  /**
   * Typed as the project's TitleBar widget, so the layout must use that class or a subclass at
   * this id, or bind fails with a ClassCastException.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvExamine;

  @NonNull
  public final TextView tvIntermediateRights;

  @NonNull
  public final TextView tvLeaderCertification;

  @NonNull
  public final TextView tvLeaderGuidelines;

  @NonNull
  public final TextView tvLeaderIntroduce;

  @NonNull
  public final TextView tvLeaderName;

  @NonNull
  public final TextView tvLeaderRights;

  @NonNull
  public final TextView tvLeaderYearsNum;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMyCertificateNum;

  @NonNull
  public final TextView tvOutingNum;

  @NonNull
  public final TextView tvPositiveRatingNum;

  @NonNull
  public final TextView tvReleaseOuting;

  @NonNull
  public final TextView tvSeniorRights;

  @NonNull
  public final TextView tvServicePersonnelNum;

  @NonNull
  public final TextView tvTime;

  /**
   * vLine1 through vLine7 are plain View fields, so the lookups accept any widget type at those
   * ids and only generic View methods are available on them.
   */
  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vLine4;

  @NonNull
  public final View vLine5;

  @NonNull
  public final View vLine6;

  @NonNull
  public final View vLine7;

  /**
   * Private, so bind is the only way to build an instance, and bind guarantees every argument is
   * non-null. Many parameters share a type, for example the 19 TextViews, so swapping two
   * arguments still compiles but wires the wrong views; the argument order in bind must match this
   * list exactly.
   */
  private ActivityLeaderCertificationSpaceBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLineLayout allLeaderCertificate, @NonNull CircleAvatarImageView civLeaderPic,
      @NonNull FrameLayout flLeaderIntroduce, @NonNull ImageView ivCertification,
      @NonNull ImageView ivEdit, @NonNull ShapeButton ivIntermediateRights,
      @NonNull ShapeButton ivLeaderRights, @NonNull ImageView ivLevel,
      @NonNull ShapeButton ivSeniorRights, @NonNull LinearLayout llCertificationNum,
      @NonNull LinearLayout llLeaderCertification, @NonNull LinearLayout llLeaderGuidelines,
      @NonNull NestedScrollView nsvDatas, @NonNull RelativeLayout rlCertification,
      @NonNull RelativeLayout rlHistoricalCompanions, @NonNull RelativeLayout rlLeaderName,
      @NonNull RelativeLayout rlLeaderRights, @NonNull RelativeLayout rlLeaderYears,
      @NonNull RelativeLayout rlLevel, @NonNull RelativeLayout rlMyCertificate,
      @NonNull RelativeLayout rlOuting, @NonNull RelativeLayout rlPositiveRating,
      @NonNull RelativeLayout rlServicePersonnel, @NonNull RecyclerView rvHistoricalCompanions,
      @NonNull RecyclerView rvRights, @NonNull ShapeButton sbApplyForCertification,
      @NonNull TitleBar titleBar, @NonNull TextView tvAddress, @NonNull TextView tvExamine,
      @NonNull TextView tvIntermediateRights, @NonNull TextView tvLeaderCertification,
      @NonNull TextView tvLeaderGuidelines, @NonNull TextView tvLeaderIntroduce,
      @NonNull TextView tvLeaderName, @NonNull TextView tvLeaderRights,
      @NonNull TextView tvLeaderYearsNum, @NonNull TextView tvLevel,
      @NonNull TextView tvMyCertificateNum, @NonNull TextView tvOutingNum,
      @NonNull TextView tvPositiveRatingNum, @NonNull TextView tvReleaseOuting,
      @NonNull TextView tvSeniorRights, @NonNull TextView tvServicePersonnelNum,
      @NonNull TextView tvTime, @NonNull View vLine1, @NonNull View vLine2, @NonNull View vLine3,
      @NonNull View vLine4, @NonNull View vLine5, @NonNull View vLine6, @NonNull View vLine7) {
    // Plain assignments with no checks. The non-null contract of the fields rests entirely on the
    // null checks in bind.
    this.rootView = rootView;
    this.allLeaderCertificate = allLeaderCertificate;
    this.civLeaderPic = civLeaderPic;
    this.flLeaderIntroduce = flLeaderIntroduce;
    this.ivCertification = ivCertification;
    this.ivEdit = ivEdit;
    this.ivIntermediateRights = ivIntermediateRights;
    this.ivLeaderRights = ivLeaderRights;
    this.ivLevel = ivLevel;
    this.ivSeniorRights = ivSeniorRights;
    this.llCertificationNum = llCertificationNum;
    this.llLeaderCertification = llLeaderCertification;
    this.llLeaderGuidelines = llLeaderGuidelines;
    this.nsvDatas = nsvDatas;
    this.rlCertification = rlCertification;
    this.rlHistoricalCompanions = rlHistoricalCompanions;
    this.rlLeaderName = rlLeaderName;
    this.rlLeaderRights = rlLeaderRights;
    this.rlLeaderYears = rlLeaderYears;
    this.rlLevel = rlLevel;
    this.rlMyCertificate = rlMyCertificate;
    this.rlOuting = rlOuting;
    this.rlPositiveRating = rlPositiveRating;
    this.rlServicePersonnel = rlServicePersonnel;
    this.rvHistoricalCompanions = rvHistoricalCompanions;
    this.rvRights = rvRights;
    this.sbApplyForCertification = sbApplyForCertification;
    this.titleBar = titleBar;
    this.tvAddress = tvAddress;
    this.tvExamine = tvExamine;
    this.tvIntermediateRights = tvIntermediateRights;
    this.tvLeaderCertification = tvLeaderCertification;
    this.tvLeaderGuidelines = tvLeaderGuidelines;
    this.tvLeaderIntroduce = tvLeaderIntroduce;
    this.tvLeaderName = tvLeaderName;
    this.tvLeaderRights = tvLeaderRights;
    this.tvLeaderYearsNum = tvLeaderYearsNum;
    this.tvLevel = tvLevel;
    this.tvMyCertificateNum = tvMyCertificateNum;
    this.tvOutingNum = tvOutingNum;
    this.tvPositiveRatingNum = tvPositiveRatingNum;
    this.tvReleaseOuting = tvReleaseOuting;
    this.tvSeniorRights = tvSeniorRights;
    this.tvServicePersonnelNum = tvServicePersonnelNum;
    this.tvTime = tvTime;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLine4 = vLine4;
    this.vLine5 = vLine5;
    this.vLine6 = vLine6;
    this.vLine7 = vLine7;
  }

  /**
   * The covariant RelativeLayout return type narrows ViewBinding's View return, so callers can use
   * RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. With a null parent, LayoutInflater does not build
   * layout params for the root, so the root's layout_* attributes from the layout resource are not
   * applied until something adds it to a parent.
   */
  @NonNull
  public static ActivityLeaderCertificationSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaderCertificationSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. That way the
    // inflater returns the layout's own root rather than the parent, and a non-null parent is
    // still used to create matching layout params.
    View root = inflater.inflate(R.layout.activity_leader_certification_space, parent, false);
    // If attachToParent is true while parent is null, the addView call fails with a
    // NullPointerException before any binding is attempted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment. If a required view is missing, the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * Works on any inflated root, not only one from inflate. ViewBindings.findChildViewById searches
   * the root's descendants, so the root's own id is never matched by these lookups. A root that is
   * not a RelativeLayout passes every lookup and then fails with a ClassCastException at the final
   * cast.
   */
  @NonNull
  public static ActivityLeaderCertificationSpaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labelled block is exited in only two ways: the return at its end when every view is
    // found, or a break on the first null. Code after the block therefore runs only when a view is
    // missing. For example, if rlLevel is absent, every lookup before it succeeded, id equals
    // R.id.rlLevel, and no later lookup runs.
    missingId: {
      // Lookup order decides which id is reported when several are missing. If both ivEdit and
      // tvTime are absent, only ivEdit is named, because the break happens there.
      id = R.id.allLeaderCertificate;
      // findChildViewById is generic, so its return type is inferred from this local. A view with
      // the right id but an incompatible class throws a ClassCastException on assignment instead
      // of taking the missing-view path.
      AutoLineLayout allLeaderCertificate = ViewBindings.findChildViewById(rootView, id);
      if (allLeaderCertificate == null) {
        break missingId;
      }

      id = R.id.civLeaderPic;
      CircleAvatarImageView civLeaderPic = ViewBindings.findChildViewById(rootView, id);
      if (civLeaderPic == null) {
        break missingId;
      }

      id = R.id.flLeaderIntroduce;
      FrameLayout flLeaderIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (flLeaderIntroduce == null) {
        break missingId;
      }

      id = R.id.ivCertification;
      ImageView ivCertification = ViewBindings.findChildViewById(rootView, id);
      if (ivCertification == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivIntermediateRights;
      // The layout must use ShapeButton or a subclass at this id; a plain ImageView here would
      // cast-fail rather than be reported as missing.
      ShapeButton ivIntermediateRights = ViewBindings.findChildViewById(rootView, id);
      if (ivIntermediateRights == null) {
        break missingId;
      }

      id = R.id.ivLeaderRights;
      ShapeButton ivLeaderRights = ViewBindings.findChildViewById(rootView, id);
      if (ivLeaderRights == null) {
        break missingId;
      }

      id = R.id.ivLevel;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.ivSeniorRights;
      ShapeButton ivSeniorRights = ViewBindings.findChildViewById(rootView, id);
      if (ivSeniorRights == null) {
        break missingId;
      }

      id = R.id.llCertificationNum;
      LinearLayout llCertificationNum = ViewBindings.findChildViewById(rootView, id);
      if (llCertificationNum == null) {
        break missingId;
      }

      id = R.id.llLeaderCertification;
      LinearLayout llLeaderCertification = ViewBindings.findChildViewById(rootView, id);
      if (llLeaderCertification == null) {
        break missingId;
      }

      id = R.id.llLeaderGuidelines;
      LinearLayout llLeaderGuidelines = ViewBindings.findChildViewById(rootView, id);
      if (llLeaderGuidelines == null) {
        break missingId;
      }

      id = R.id.nsvDatas;
      NestedScrollView nsvDatas = ViewBindings.findChildViewById(rootView, id);
      if (nsvDatas == null) {
        break missingId;
      }

      id = R.id.rlCertification;
      RelativeLayout rlCertification = ViewBindings.findChildViewById(rootView, id);
      if (rlCertification == null) {
        break missingId;
      }

      id = R.id.rlHistoricalCompanions;
      RelativeLayout rlHistoricalCompanions = ViewBindings.findChildViewById(rootView, id);
      if (rlHistoricalCompanions == null) {
        break missingId;
      }

      id = R.id.rlLeaderName;
      RelativeLayout rlLeaderName = ViewBindings.findChildViewById(rootView, id);
      if (rlLeaderName == null) {
        break missingId;
      }

      id = R.id.rlLeaderRights;
      RelativeLayout rlLeaderRights = ViewBindings.findChildViewById(rootView, id);
      if (rlLeaderRights == null) {
        break missingId;
      }

      id = R.id.rlLeaderYears;
      RelativeLayout rlLeaderYears = ViewBindings.findChildViewById(rootView, id);
      if (rlLeaderYears == null) {
        break missingId;
      }

      id = R.id.rlLevel;
      RelativeLayout rlLevel = ViewBindings.findChildViewById(rootView, id);
      if (rlLevel == null) {
        break missingId;
      }

      id = R.id.rlMyCertificate;
      RelativeLayout rlMyCertificate = ViewBindings.findChildViewById(rootView, id);
      if (rlMyCertificate == null) {
        break missingId;
      }

      id = R.id.rlOuting;
      RelativeLayout rlOuting = ViewBindings.findChildViewById(rootView, id);
      if (rlOuting == null) {
        break missingId;
      }

      id = R.id.rlPositiveRating;
      RelativeLayout rlPositiveRating = ViewBindings.findChildViewById(rootView, id);
      if (rlPositiveRating == null) {
        break missingId;
      }

      id = R.id.rlServicePersonnel;
      RelativeLayout rlServicePersonnel = ViewBindings.findChildViewById(rootView, id);
      if (rlServicePersonnel == null) {
        break missingId;
      }

      id = R.id.rvHistoricalCompanions;
      // RecyclerView lookups follow the same rule. The id must resolve to a RecyclerView or
      // subclass anywhere below the root, not necessarily a direct child.
      RecyclerView rvHistoricalCompanions = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoricalCompanions == null) {
        break missingId;
      }

      id = R.id.rvRights;
      RecyclerView rvRights = ViewBindings.findChildViewById(rootView, id);
      if (rvRights == null) {
        break missingId;
      }

      id = R.id.sbApplyForCertification;
      ShapeButton sbApplyForCertification = ViewBindings.findChildViewById(rootView, id);
      if (sbApplyForCertification == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvExamine;
      TextView tvExamine = ViewBindings.findChildViewById(rootView, id);
      if (tvExamine == null) {
        break missingId;
      }

      id = R.id.tvIntermediateRights;
      TextView tvIntermediateRights = ViewBindings.findChildViewById(rootView, id);
      if (tvIntermediateRights == null) {
        break missingId;
      }

      id = R.id.tvLeaderCertification;
      TextView tvLeaderCertification = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderCertification == null) {
        break missingId;
      }

      id = R.id.tvLeaderGuidelines;
      TextView tvLeaderGuidelines = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderGuidelines == null) {
        break missingId;
      }

      id = R.id.tvLeaderIntroduce;
      TextView tvLeaderIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderIntroduce == null) {
        break missingId;
      }

      id = R.id.tvLeaderName;
      TextView tvLeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderName == null) {
        break missingId;
      }

      id = R.id.tvLeaderRights;
      TextView tvLeaderRights = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderRights == null) {
        break missingId;
      }

      id = R.id.tvLeaderYearsNum;
      TextView tvLeaderYearsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderYearsNum == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMyCertificateNum;
      TextView tvMyCertificateNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCertificateNum == null) {
        break missingId;
      }

      id = R.id.tvOutingNum;
      TextView tvOutingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingNum == null) {
        break missingId;
      }

      id = R.id.tvPositiveRatingNum;
      TextView tvPositiveRatingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPositiveRatingNum == null) {
        break missingId;
      }

      id = R.id.tvReleaseOuting;
      TextView tvReleaseOuting = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseOuting == null) {
        break missingId;
      }

      id = R.id.tvSeniorRights;
      TextView tvSeniorRights = ViewBindings.findChildViewById(rootView, id);
      if (tvSeniorRights == null) {
        break missingId;
      }

      id = R.id.tvServicePersonnelNum;
      TextView tvServicePersonnelNum = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePersonnelNum == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vLine1;
      // Because the target type is View, any widget at vLine1 through vLine7 satisfies the lookup;
      // only absence triggers the break.
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.vLine3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.vLine4;
      View vLine4 = ViewBindings.findChildViewById(rootView, id);
      if (vLine4 == null) {
        break missingId;
      }

      id = R.id.vLine5;
      View vLine5 = ViewBindings.findChildViewById(rootView, id);
      if (vLine5 == null) {
        break missingId;
      }

      id = R.id.vLine6;
      View vLine6 = ViewBindings.findChildViewById(rootView, id);
      if (vLine6 == null) {
        break missingId;
      }

      id = R.id.vLine7;
      View vLine7 = ViewBindings.findChildViewById(rootView, id);
      if (vLine7 == null) {
        break missingId;
      }

      // Reached only when all 51 lookups returned non-null. The RelativeLayout cast happens here,
      // after the searches. The argument list must stay in the constructor's parameter order.
      return new ActivityLeaderCertificationSpaceBinding((RelativeLayout) rootView,
          allLeaderCertificate, civLeaderPic, flLeaderIntroduce, ivCertification, ivEdit,
          ivIntermediateRights, ivLeaderRights, ivLevel, ivSeniorRights, llCertificationNum,
          llLeaderCertification, llLeaderGuidelines, nsvDatas, rlCertification,
          rlHistoricalCompanions, rlLeaderName, rlLeaderRights, rlLeaderYears, rlLevel,
          rlMyCertificate, rlOuting, rlPositiveRating, rlServicePersonnel, rvHistoricalCompanions,
          rvRights, sbApplyForCertification, titleBar, tvAddress, tvExamine, tvIntermediateRights,
          tvLeaderCertification, tvLeaderGuidelines, tvLeaderIntroduce, tvLeaderName,
          tvLeaderRights, tvLeaderYearsNum, tvLevel, tvMyCertificateNum, tvOutingNum,
          tvPositiveRatingNum, tvReleaseOuting, tvSeniorRights, tvServicePersonnelNum, tvTime,
          vLine1, vLine2, vLine3, vLine4, vLine5, vLine6, vLine7);
    }
    // getResourceName turns the numeric id into its full resource name in the package:type/entry
    // form, such as a name ending in id/rlLevel, so the message identifies the view by name rather
    // than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException whose message is "Missing required view with
    // ID: " followed by that resource name. Code that wants to detect a layout mismatch must catch
    // this type, not a resource-lookup exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
