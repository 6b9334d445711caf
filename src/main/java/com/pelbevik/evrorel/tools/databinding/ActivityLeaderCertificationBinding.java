/*
 * Connects the activity_leader_certification layout to typed references, so callers reach its
 * views through fields instead of repeated id lookups. Either inflate overload builds the view
 * tree and hands its root to bind. bind finds each required descendant by id, casts it to the
 * declared type and passes them all to the private constructor in one call. The resulting object
 * holds only final references; it sets no text, listeners or adapters. A missing id stops binding
 * with an exception that names the resource, so a half-filled binding never reaches the caller.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every view field is
 * public and final, set once in the constructor and never reassigned.
 */
public final class ActivityLeaderCertificationBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot with the narrower
   * RelativeLayout type; bind casts the incoming root to this type, so a layout whose top element
   * is another class fails with ClassCastException even after all children are found.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Typed as EditText, the only text-input type among the fields; in bind, the assignment from
   * findChildViewById throws ClassCastException if the view under this id has an incompatible
   * class.
   */
  @NonNull
  public final EditText etBriefIntroduction;

  @NonNull
  public final FrameLayout flDescribe;

  @NonNull
  public final ImageView ivLeaderCertification;

  @NonNull
  public final ImageView ivLevelArrow;

  @NonNull
  public final LinearLayout llLeaderCertification;

  @NonNull
  public final LinearLayout llLeaderGuidelines;

  @NonNull
  public final RelativeLayout rlAuthenticationInfo;

  @NonNull
  public final RelativeLayout rlLeaderCertificationCondition;

  @NonNull
  public final RelativeLayout rlUploadOutdoorRelatedCertificates;

  /**
   * Only the RecyclerView reference is held; this class sets no adapter or layout manager, so
   * callers must supply both before any items appear.
   */
  @NonNull
  public final RecyclerView rvOutdoorFirstAidCertificate;

  @NonNull
  public final RecyclerView rvOutdoorImages;

  /**
   * ShapeButton is the app's own view class; bind accepts the view under R.id.sbAwareAndAgree only
   * if it is a ShapeButton or a subclass of it.
   */
  @NonNull
  public final ShapeButton sbAwareAndAgree;

  @NonNull
  public final ShapeButton sbSubmitAuthenticationInfo;

  @NonNull
  public final TextView tvAuthenticationInfo;

  @NonNull
  public final TextView tvBriefIntroductionNum;

  @NonNull
  public final TextView tvBriefIntroductionTitle;

  @NonNull
  public final TextView tvDescribeTitle;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvFullNameTitle;

  @NonNull
  public final TextView tvLeaderCertification;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelTitle;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvUploadOutdoorFirstAidCertificate;

  @NonNull
  public final TextView tvUploadOutdoorFirstAidCertificateNum;

  @NonNull
  public final TextView tvUploadOutdoorRelatedCertificates;

  @NonNull
  public final TextView tvUploadOutdoorRelatedCertificatesNum;

  /**
   * Plain View references for vLine1 through vLine7; although they carry no type beyond View, bind
   * still requires each one, so removing any of them from the layout makes bind throw.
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
   * Private so instances come only from bind, which has already checked every argument for null.
   * Arguments follow the field order, and many share a type (seventeen TextView parameters in a
   * row), so swapping two in a call would still compile yet bind fields to the wrong views.
   */
  private ActivityLeaderCertificationBinding(@NonNull RelativeLayout rootLayout,
      @NonNull EditText etBriefIntroduction, @NonNull FrameLayout flDescribe,
      @NonNull ImageView ivLeaderCertification, @NonNull ImageView ivLevelArrow,
      @NonNull LinearLayout llLeaderCertification, @NonNull LinearLayout llLeaderGuidelines,
      @NonNull RelativeLayout rlAuthenticationInfo,
      @NonNull RelativeLayout rlLeaderCertificationCondition,
      @NonNull RelativeLayout rlUploadOutdoorRelatedCertificates,
      @NonNull RecyclerView rvOutdoorFirstAidCertificate, @NonNull RecyclerView rvOutdoorImages,
      @NonNull ShapeButton sbAwareAndAgree, @NonNull ShapeButton sbSubmitAuthenticationInfo,
      @NonNull TextView tvAuthenticationInfo, @NonNull TextView tvBriefIntroductionNum,
      @NonNull TextView tvBriefIntroductionTitle, @NonNull TextView tvDescribeTitle,
      @NonNull TextView tvFullName, @NonNull TextView tvFullNameTitle,
      @NonNull TextView tvLeaderCertification, @NonNull TextView tvLevel,
      @NonNull TextView tvLevelTitle, @NonNull TextView tvLocation,
      @NonNull TextView tvLocationTitle, @NonNull TextView tvPhone, @NonNull TextView tvPhoneTitle,
      @NonNull TextView tvUploadOutdoorFirstAidCertificate,
      @NonNull TextView tvUploadOutdoorFirstAidCertificateNum,
      @NonNull TextView tvUploadOutdoorRelatedCertificates,
      @NonNull TextView tvUploadOutdoorRelatedCertificatesNum, @NonNull View vLine1,
      @NonNull View vLine2, @NonNull View vLine3, @NonNull View vLine4, @NonNull View vLine5,
      @NonNull View vLine6, @NonNull View vLine7) {
    this.rootLayout = rootLayout;
    this.etBriefIntroduction = etBriefIntroduction;
    this.flDescribe = flDescribe;
    this.ivLeaderCertification = ivLeaderCertification;
    this.ivLevelArrow = ivLevelArrow;
    this.llLeaderCertification = llLeaderCertification;
    this.llLeaderGuidelines = llLeaderGuidelines;
    this.rlAuthenticationInfo = rlAuthenticationInfo;
    this.rlLeaderCertificationCondition = rlLeaderCertificationCondition;
    this.rlUploadOutdoorRelatedCertificates = rlUploadOutdoorRelatedCertificates;
    this.rvOutdoorFirstAidCertificate = rvOutdoorFirstAidCertificate;
    this.rvOutdoorImages = rvOutdoorImages;
    this.sbAwareAndAgree = sbAwareAndAgree;
    this.sbSubmitAuthenticationInfo = sbSubmitAuthenticationInfo;
    this.tvAuthenticationInfo = tvAuthenticationInfo;
    this.tvBriefIntroductionNum = tvBriefIntroductionNum;
    this.tvBriefIntroductionTitle = tvBriefIntroductionTitle;
    this.tvDescribeTitle = tvDescribeTitle;
    this.tvFullName = tvFullName;
    this.tvFullNameTitle = tvFullNameTitle;
    this.tvLeaderCertification = tvLeaderCertification;
    this.tvLevel = tvLevel;
    this.tvLevelTitle = tvLevelTitle;
    this.tvLocation = tvLocation;
    this.tvLocationTitle = tvLocationTitle;
    this.tvPhone = tvPhone;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvUploadOutdoorFirstAidCertificate = tvUploadOutdoorFirstAidCertificate;
    this.tvUploadOutdoorFirstAidCertificateNum = tvUploadOutdoorFirstAidCertificateNum;
    this.tvUploadOutdoorRelatedCertificates = tvUploadOutdoorRelatedCertificates;
    this.tvUploadOutdoorRelatedCertificatesNum = tvUploadOutdoorRelatedCertificatesNum;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLine4 = vLine4;
    this.vLine5 = vLine5;
    this.vLine6 = vLine6;
    this.vLine7 = vLine7;
  }

  /**
   * Returns the same RelativeLayout passed to bind; this is the view to hand to setContentView or
   * add to a container, since every child field lives inside it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent, so layout attributes on the root element are not resolved against
   * any container and the returned root is left unattached.
   */
  @NonNull
  public static ActivityLeaderCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaderCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false even when the caller asked to attach, then adds the
    // root by hand; parent is still passed so the root's layout parameters are generated from it.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_leader_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Also binds a view tree inflated elsewhere; rootView must be a RelativeLayout that contains
   * every id looked up below.
   */
  @NonNull
  public static ActivityLeaderCertificationBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight past the constructor call with id
    // still holding the id that failed. The label shares its name with the String declared after
    // the block, which Java allows because labels and variables live in separate namespaces.
    missingId: {
      // The order of lookups decides which id is reported: with flDescribe and tvPhone both
      // absent, the run stops at flDescribe, so only that name appears in the message.
      id = R.id.etBriefIntroduction;
      // findChildViewById searches below rootView and returns null when nothing matches; the cast
      // happens on assignment, so a view of the wrong class fails here with ClassCastException
      // rather than yielding null.
      EditText etBriefIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (etBriefIntroduction == null) {
        break missingId;
      }

      id = R.id.flDescribe;
      FrameLayout flDescribe = ViewBindings.findChildViewById(rootView, id);
      if (flDescribe == null) {
        break missingId;
      }

      id = R.id.ivLeaderCertification;
      ImageView ivLeaderCertification = ViewBindings.findChildViewById(rootView, id);
      if (ivLeaderCertification == null) {
        break missingId;
      }

      id = R.id.ivLevelArrow;
      ImageView ivLevelArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelArrow == null) {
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

      id = R.id.rlAuthenticationInfo;
      RelativeLayout rlAuthenticationInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlAuthenticationInfo == null) {
        break missingId;
      }

      id = R.id.rlLeaderCertificationCondition;
      RelativeLayout rlLeaderCertificationCondition = ViewBindings.findChildViewById(rootView, id);
      if (rlLeaderCertificationCondition == null) {
        break missingId;
      }

      id = R.id.rlUploadOutdoorRelatedCertificates;
      RelativeLayout rlUploadOutdoorRelatedCertificates = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadOutdoorRelatedCertificates == null) {
        break missingId;
      }

      id = R.id.rvOutdoorFirstAidCertificate;
      RecyclerView rvOutdoorFirstAidCertificate = ViewBindings.findChildViewById(rootView, id);
      if (rvOutdoorFirstAidCertificate == null) {
        break missingId;
      }

      id = R.id.rvOutdoorImages;
      RecyclerView rvOutdoorImages = ViewBindings.findChildViewById(rootView, id);
      if (rvOutdoorImages == null) {
        break missingId;
      }

      id = R.id.sbAwareAndAgree;
      ShapeButton sbAwareAndAgree = ViewBindings.findChildViewById(rootView, id);
      if (sbAwareAndAgree == null) {
        break missingId;
      }

      id = R.id.sbSubmitAuthenticationInfo;
      ShapeButton sbSubmitAuthenticationInfo = ViewBindings.findChildViewById(rootView, id);
      if (sbSubmitAuthenticationInfo == null) {
        break missingId;
      }

      id = R.id.tvAuthenticationInfo;
      TextView tvAuthenticationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthenticationInfo == null) {
        break missingId;
      }

      id = R.id.tvBriefIntroductionNum;
      TextView tvBriefIntroductionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefIntroductionNum == null) {
        break missingId;
      }

      id = R.id.tvBriefIntroductionTitle;
      TextView tvBriefIntroductionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefIntroductionTitle == null) {
        break missingId;
      }

      id = R.id.tvDescribeTitle;
      TextView tvDescribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribeTitle == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvFullNameTitle;
      TextView tvFullNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFullNameTitle == null) {
        break missingId;
      }

      id = R.id.tvLeaderCertification;
      TextView tvLeaderCertification = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderCertification == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvLevelTitle;
      TextView tvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLocationTitle;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPhoneTitle;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadOutdoorFirstAidCertificate;
      TextView tvUploadOutdoorFirstAidCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadOutdoorFirstAidCertificate == null) {
        break missingId;
      }

      id = R.id.tvUploadOutdoorFirstAidCertificateNum;
      TextView tvUploadOutdoorFirstAidCertificateNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadOutdoorFirstAidCertificateNum == null) {
        break missingId;
      }

      id = R.id.tvUploadOutdoorRelatedCertificates;
      TextView tvUploadOutdoorRelatedCertificates = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadOutdoorRelatedCertificates == null) {
        break missingId;
      }

      id = R.id.tvUploadOutdoorRelatedCertificatesNum;
      TextView tvUploadOutdoorRelatedCertificatesNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadOutdoorRelatedCertificatesNum == null) {
        break missingId;
      }

      // The divider views are looked up last, so a layout missing any text view or list is
      // reported before a missing divider.
      id = R.id.vLine1;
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

      // Reached only when every lookup above returned non-null; the cast of rootView happens here,
      // after all children have been found.
      return new ActivityLeaderCertificationBinding((RelativeLayout) rootView, etBriefIntroduction,
          flDescribe, ivLeaderCertification, ivLevelArrow, llLeaderCertification,
          llLeaderGuidelines, rlAuthenticationInfo, rlLeaderCertificationCondition,
          rlUploadOutdoorRelatedCertificates, rvOutdoorFirstAidCertificate, rvOutdoorImages,
          sbAwareAndAgree, sbSubmitAuthenticationInfo, tvAuthenticationInfo, tvBriefIntroductionNum,
          tvBriefIntroductionTitle, tvDescribeTitle, tvFullName, tvFullNameTitle,
          tvLeaderCertification, tvLevel, tvLevelTitle, tvLocation, tvLocationTitle, tvPhone,
          tvPhoneTitle, tvUploadOutdoorFirstAidCertificate, tvUploadOutdoorFirstAidCertificateNum,
          tvUploadOutdoorRelatedCertificates, tvUploadOutdoorRelatedCertificatesNum, vLine1, vLine2,
          vLine3, vLine4, vLine5, vLine6, vLine7);
    }
    // getResourceName returns the qualified form package:type/entry, so the flDescribe case yields
    // a name ending in :id/flDescribe.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, matching the @NonNull return contract; a caller of
    // inflate or bind gets either a complete binding or this exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
