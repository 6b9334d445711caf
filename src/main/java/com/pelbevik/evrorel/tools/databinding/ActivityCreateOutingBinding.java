/*
 * Binds the views of the activity_create_outing layout to typed final fields, so a screen reaches
 * each one without calling findViewById itself. A caller either inflates the layout through one of
 * the inflate overloads or passes an already inflated root to bind, and both paths end in bind.
 * bind looks up every required id beneath the root in a fixed order and stops at the first one
 * that is absent. The private constructor only stores what bind found, so an instance exists only
 * when every lookup succeeded. getRoot then returns the RelativeLayout at the top of the layout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

/**
 * Holds view references only and copies no values, so state such as text or checked flags is read
 * from the views themselves. Callers show getRoot() rather than inflating the layout again,
 * because a second inflation would create views these fields do not point to.
 */
public final class ActivityCreateOutingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind fills it by casting the passed root to
   * RelativeLayout, so a layout whose top element is another class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field here is final and set once by the constructor. Its declared class must
   * match the view that bind finds for the same id, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AutoLineLayout addOutingTags;

  @NonNull
  public final LinearLayout addOutingTrack;

  @NonNull
  public final TextView btnAlignLeft;

  @NonNull
  public final TextView btnBold;

  @NonNull
  public final ImageFilterView btnCloseBulletin;

  @NonNull
  public final Button btnCreateOuting;

  @NonNull
  public final TextView btnEmpty;

  @NonNull
  public final TextView btnFontScale;

  @NonNull
  public final TextView btnImage;

  @NonNull
  public final TextView btnItalic;

  @NonNull
  public final ImageView btnOutingOtherSet;

  @NonNull
  public final TextView btnSaveDraft;

  @NonNull
  public final TextView btnUnderline;

  /**
   * One of four CheckBox fields, each looked up and checked like the rest, with no default state
   * applied here.
   */
  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final CheckBox cbOpenEveryone;

  @NonNull
  public final CheckBox cbRegistrationReview;

  @NonNull
  public final CheckBox cbSyncDynamic;

  /**
   * The same custom edit text class also types tvContactInformation and tvScenic. tvMemberUpper
   * and tvOutingCost are typed EditText, so those four tv fields accept input like this one.
   */
  @NonNull
  public final LimitByChineseLengthEditText etOutingTheme;

  @NonNull
  public final RelativeLayout flEditor;

  @NonNull
  public final ImageView ivOutingBeginTimeNext;

  @NonNull
  public final ImageFilterView ivOutingPic;

  @NonNull
  public final ImageView ivOutingTypeArrow;

  @NonNull
  public final ImageView ivSignUpAbortTimeNext;

  @NonNull
  public final RelativeLayout llContactInformation;

  @NonNull
  public final RelativeLayout llMemberUpper;

  @NonNull
  public final RelativeLayout llOutingAddress;

  @NonNull
  public final RelativeLayout llOutingCost;

  @NonNull
  public final LinearLayout llOutingOtherSet;

  @NonNull
  public final RelativeLayout llOutingTime;

  @NonNull
  public final RelativeLayout llScenic;

  @NonNull
  public final RelativeLayout llSignUpAbortTime;

  @NonNull
  public final FrameLayout lyCover;

  @NonNull
  public final HorizontalScrollView lyTools;

  @NonNull
  public final RelativeLayout rlAgree;

  @NonNull
  public final RelativeLayout rlBottomBtn;

  @NonNull
  public final RelativeLayout rlBulletin;

  @NonNull
  public final RelativeLayout rlCover;

  @NonNull
  public final RelativeLayout rlOutingAttribute;

  @NonNull
  public final RelativeLayout rlOutingOtherSet;

  /**
   * One of four ShapeButton fields. bind requires each of them even though none has a special role
   * in this class.
   */
  @NonNull
  public final ShapeButton sbOutingCost;

  @NonNull
  public final ShapeButton sbOutingTags;

  @NonNull
  public final ShapeButton sbOutingTemplate;

  @NonNull
  public final ShapeButton sbOutingType;

  /**
   * A NestedScrollView found beneath the root, distinct from rootView; getRoot never returns it.
   */
  @NonNull
  public final NestedScrollView slRoot;

  @NonNull
  public final TextView tvAssemblyTime;

  @NonNull
  public final TextView tvBulletin;

  @NonNull
  public final LimitByChineseLengthEditText tvContactInformation;

  @NonNull
  public final TextView tvContactInformationTitle;

  @NonNull
  public final TextView tvCoverTip;

  @NonNull
  public final EditText tvMemberUpper;

  @NonNull
  public final TextView tvMemberUpperTitle;

  @NonNull
  public final TextView tvOutingAddress;

  @NonNull
  public final TextView tvOutingAttribute;

  @NonNull
  public final AutofitTextView tvOutingBeginTime;

  @NonNull
  public final EditText tvOutingCost;

  @NonNull
  public final TextView tvOutingCostTitle;

  @NonNull
  public final TextView tvOutingOtherSet;

  @NonNull
  public final TextView tvOutingRule;

  @NonNull
  public final TextView tvOutingTheme;

  @NonNull
  public final TextView tvOutingTimeTitle;

  @NonNull
  public final TextView tvOutingTrackTitle;

  @NonNull
  public final LimitByChineseLengthEditText tvScenic;

  @NonNull
  public final TextView tvSelectOutingAddress;

  @NonNull
  public final AutofitTextView tvSignUpAbortTime;

  @NonNull
  public final TextView tvSignUpInfo;

  @NonNull
  public final TextView tvTitleNum;

  /**
   * Typed as plain View, so bind accepts a view of any class for this id.
   */
  @NonNull
  public final View vTimeLine;

  /**
   * Held by reference only; nothing in this class loads content into it or configures it.
   */
  @NonNull
  public final WebView wvEditor;

  /**
   * Private, so instances come only from bind. The parameter order must match bind's argument list
   * exactly, because many neighbouring parameters share a type such as TextView or RelativeLayout,
   * and a swap would still compile but bind the wrong views.
   */
  private ActivityCreateOutingBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLineLayout addOutingTags, @NonNull LinearLayout addOutingTrack,
      @NonNull TextView btnAlignLeft, @NonNull TextView btnBold,
      @NonNull ImageFilterView btnCloseBulletin, @NonNull Button btnCreateOuting,
      @NonNull TextView btnEmpty, @NonNull TextView btnFontScale, @NonNull TextView btnImage,
      @NonNull TextView btnItalic, @NonNull ImageView btnOutingOtherSet,
      @NonNull TextView btnSaveDraft, @NonNull TextView btnUnderline, @NonNull CheckBox cbAgree,
      @NonNull CheckBox cbOpenEveryone, @NonNull CheckBox cbRegistrationReview,
      @NonNull CheckBox cbSyncDynamic, @NonNull LimitByChineseLengthEditText etOutingTheme,
      @NonNull RelativeLayout flEditor, @NonNull ImageView ivOutingBeginTimeNext,
      @NonNull ImageFilterView ivOutingPic, @NonNull ImageView ivOutingTypeArrow,
      @NonNull ImageView ivSignUpAbortTimeNext, @NonNull RelativeLayout llContactInformation,
      @NonNull RelativeLayout llMemberUpper, @NonNull RelativeLayout llOutingAddress,
      @NonNull RelativeLayout llOutingCost, @NonNull LinearLayout llOutingOtherSet,
      @NonNull RelativeLayout llOutingTime, @NonNull RelativeLayout llScenic,
      @NonNull RelativeLayout llSignUpAbortTime, @NonNull FrameLayout lyCover,
      @NonNull HorizontalScrollView lyTools, @NonNull RelativeLayout rlAgree,
      @NonNull RelativeLayout rlBottomBtn, @NonNull RelativeLayout rlBulletin,
      @NonNull RelativeLayout rlCover, @NonNull RelativeLayout rlOutingAttribute,
      @NonNull RelativeLayout rlOutingOtherSet, @NonNull ShapeButton sbOutingCost,
      @NonNull ShapeButton sbOutingTags, @NonNull ShapeButton sbOutingTemplate,
      @NonNull ShapeButton sbOutingType, @NonNull NestedScrollView slRoot,
      @NonNull TextView tvAssemblyTime, @NonNull TextView tvBulletin,
      @NonNull LimitByChineseLengthEditText tvContactInformation,
      @NonNull TextView tvContactInformationTitle, @NonNull TextView tvCoverTip,
      @NonNull EditText tvMemberUpper, @NonNull TextView tvMemberUpperTitle,
      @NonNull TextView tvOutingAddress, @NonNull TextView tvOutingAttribute,
      @NonNull AutofitTextView tvOutingBeginTime, @NonNull EditText tvOutingCost,
      @NonNull TextView tvOutingCostTitle, @NonNull TextView tvOutingOtherSet,
      @NonNull TextView tvOutingRule, @NonNull TextView tvOutingTheme,
      @NonNull TextView tvOutingTimeTitle, @NonNull TextView tvOutingTrackTitle,
      @NonNull LimitByChineseLengthEditText tvScenic, @NonNull TextView tvSelectOutingAddress,
      @NonNull AutofitTextView tvSignUpAbortTime, @NonNull TextView tvSignUpInfo,
      @NonNull TextView tvTitleNum, @NonNull View vTimeLine, @NonNull WebView wvEditor) {
    // Plain assignments with no checks; the non-null guarantee on every field rests on bind having
    // rejected each null lookup first.
    this.rootView = rootView;
    this.addOutingTags = addOutingTags;
    this.addOutingTrack = addOutingTrack;
    this.btnAlignLeft = btnAlignLeft;
    this.btnBold = btnBold;
    this.btnCloseBulletin = btnCloseBulletin;
    this.btnCreateOuting = btnCreateOuting;
    this.btnEmpty = btnEmpty;
    this.btnFontScale = btnFontScale;
    this.btnImage = btnImage;
    this.btnItalic = btnItalic;
    this.btnOutingOtherSet = btnOutingOtherSet;
    this.btnSaveDraft = btnSaveDraft;
    this.btnUnderline = btnUnderline;
    this.cbAgree = cbAgree;
    this.cbOpenEveryone = cbOpenEveryone;
    this.cbRegistrationReview = cbRegistrationReview;
    this.cbSyncDynamic = cbSyncDynamic;
    this.etOutingTheme = etOutingTheme;
    this.flEditor = flEditor;
    this.ivOutingBeginTimeNext = ivOutingBeginTimeNext;
    this.ivOutingPic = ivOutingPic;
    this.ivOutingTypeArrow = ivOutingTypeArrow;
    this.ivSignUpAbortTimeNext = ivSignUpAbortTimeNext;
    this.llContactInformation = llContactInformation;
    this.llMemberUpper = llMemberUpper;
    this.llOutingAddress = llOutingAddress;
    this.llOutingCost = llOutingCost;
    this.llOutingOtherSet = llOutingOtherSet;
    this.llOutingTime = llOutingTime;
    this.llScenic = llScenic;
    this.llSignUpAbortTime = llSignUpAbortTime;
    this.lyCover = lyCover;
    this.lyTools = lyTools;
    this.rlAgree = rlAgree;
    this.rlBottomBtn = rlBottomBtn;
    this.rlBulletin = rlBulletin;
    this.rlCover = rlCover;
    this.rlOutingAttribute = rlOutingAttribute;
    this.rlOutingOtherSet = rlOutingOtherSet;
    this.sbOutingCost = sbOutingCost;
    this.sbOutingTags = sbOutingTags;
    this.sbOutingTemplate = sbOutingTemplate;
    this.sbOutingType = sbOutingType;
    this.slRoot = slRoot;
    this.tvAssemblyTime = tvAssemblyTime;
    this.tvBulletin = tvBulletin;
    this.tvContactInformation = tvContactInformation;
    this.tvContactInformationTitle = tvContactInformationTitle;
    this.tvCoverTip = tvCoverTip;
    this.tvMemberUpper = tvMemberUpper;
    this.tvMemberUpperTitle = tvMemberUpperTitle;
    this.tvOutingAddress = tvOutingAddress;
    this.tvOutingAttribute = tvOutingAttribute;
    this.tvOutingBeginTime = tvOutingBeginTime;
    this.tvOutingCost = tvOutingCost;
    this.tvOutingCostTitle = tvOutingCostTitle;
    this.tvOutingOtherSet = tvOutingOtherSet;
    this.tvOutingRule = tvOutingRule;
    this.tvOutingTheme = tvOutingTheme;
    this.tvOutingTimeTitle = tvOutingTimeTitle;
    this.tvOutingTrackTitle = tvOutingTrackTitle;
    this.tvScenic = tvScenic;
    this.tvSelectOutingAddress = tvSelectOutingAddress;
    this.tvSignUpAbortTime = tvSignUpAbortTime;
    this.tvSignUpInfo = tvSignUpInfo;
    this.tvTitleNum = tvTitleNum;
    this.vTimeLine = vTimeLine;
    this.wvEditor = wvEditor;
  }

  /**
   * Narrows the return type to RelativeLayout, which Java allows as a covariant override of
   * ViewBinding.getRoot(), so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With a null parent the root's own
   * layout_ attributes get no parent to apply them, so it receives default layout params.
   */
  @NonNull
  public static ActivityCreateOutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it. With a null parent and false, the call matches the one-argument form.
   */
  @NonNull
  public static ActivityCreateOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so inflate returns the layout's own root. With true, LayoutInflater
    // would return parent instead, and bind would search from the wrong view and cast it. A
    // non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_create_outing, parent, false);
    if (attachToParent) {
      // Adding the view after inflation attaches it just as attachToRoot true would, while root
      // keeps pointing at the inflated view.
      parent.addView(root);
    }
    // Both inflate overloads end here, so the same checks apply whichever way the layout was
    // created.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, which must be the RelativeLayout root of
   * activity_create_outing. Any required id missing beneath it makes this method throw instead of
   * returning a partial binding.
   */
  @NonNull
  public static ActivityCreateOutingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block handles every lookup failure in one place. Any break skips the return
    // below and lands on the throw, with id still holding the lookup that failed.
    missingId: {
      // Lookups run in field order and stop at the first absent view, so only that one id is ever
      // reported. For example, if btnBold alone were missing, addOutingTags, addOutingTrack and
      // btnAlignLeft succeed, btnBold yields null, id stays R.id.btnBold, and no later lookup
      // runs.
      id = R.id.addOutingTags;
      // findChildViewById returns null for an absent id. Its generic result is cast on assignment,
      // so a view of the wrong class throws ClassCastException here rather than taking the break.
      AutoLineLayout addOutingTags = ViewBindings.findChildViewById(rootView, id);
      if (addOutingTags == null) {
        break missingId;
      }

      id = R.id.addOutingTrack;
      LinearLayout addOutingTrack = ViewBindings.findChildViewById(rootView, id);
      if (addOutingTrack == null) {
        break missingId;
      }

      id = R.id.btnAlignLeft;
      TextView btnAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignLeft == null) {
        break missingId;
      }

      id = R.id.btnBold;
      TextView btnBold = ViewBindings.findChildViewById(rootView, id);
      if (btnBold == null) {
        break missingId;
      }

      id = R.id.btnCloseBulletin;
      ImageFilterView btnCloseBulletin = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseBulletin == null) {
        break missingId;
      }

      id = R.id.btnCreateOuting;
      Button btnCreateOuting = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateOuting == null) {
        break missingId;
      }

      id = R.id.btnEmpty;
      TextView btnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      id = R.id.btnFontScale;
      TextView btnFontScale = ViewBindings.findChildViewById(rootView, id);
      if (btnFontScale == null) {
        break missingId;
      }

      id = R.id.btnImage;
      TextView btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.btnItalic;
      TextView btnItalic = ViewBindings.findChildViewById(rootView, id);
      if (btnItalic == null) {
        break missingId;
      }

      id = R.id.btnOutingOtherSet;
      ImageView btnOutingOtherSet = ViewBindings.findChildViewById(rootView, id);
      if (btnOutingOtherSet == null) {
        break missingId;
      }

      id = R.id.btnSaveDraft;
      TextView btnSaveDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveDraft == null) {
        break missingId;
      }

      id = R.id.btnUnderline;
      TextView btnUnderline = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderline == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.cbOpenEveryone;
      CheckBox cbOpenEveryone = ViewBindings.findChildViewById(rootView, id);
      if (cbOpenEveryone == null) {
        break missingId;
      }

      id = R.id.cbRegistrationReview;
      CheckBox cbRegistrationReview = ViewBindings.findChildViewById(rootView, id);
      if (cbRegistrationReview == null) {
        break missingId;
      }

      id = R.id.cbSyncDynamic;
      CheckBox cbSyncDynamic = ViewBindings.findChildViewById(rootView, id);
      if (cbSyncDynamic == null) {
        break missingId;
      }

      id = R.id.etOutingTheme;
      LimitByChineseLengthEditText etOutingTheme = ViewBindings.findChildViewById(rootView, id);
      if (etOutingTheme == null) {
        break missingId;
      }

      id = R.id.flEditor;
      RelativeLayout flEditor = ViewBindings.findChildViewById(rootView, id);
      if (flEditor == null) {
        break missingId;
      }

      id = R.id.ivOutingBeginTimeNext;
      ImageView ivOutingBeginTimeNext = ViewBindings.findChildViewById(rootView, id);
      if (ivOutingBeginTimeNext == null) {
        break missingId;
      }

      id = R.id.ivOutingPic;
      ImageFilterView ivOutingPic = ViewBindings.findChildViewById(rootView, id);
      if (ivOutingPic == null) {
        break missingId;
      }

      id = R.id.ivOutingTypeArrow;
      ImageView ivOutingTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivOutingTypeArrow == null) {
        break missingId;
      }

      id = R.id.ivSignUpAbortTimeNext;
      ImageView ivSignUpAbortTimeNext = ViewBindings.findChildViewById(rootView, id);
      if (ivSignUpAbortTimeNext == null) {
        break missingId;
      }

      id = R.id.llContactInformation;
      RelativeLayout llContactInformation = ViewBindings.findChildViewById(rootView, id);
      if (llContactInformation == null) {
        break missingId;
      }

      id = R.id.llMemberUpper;
      RelativeLayout llMemberUpper = ViewBindings.findChildViewById(rootView, id);
      if (llMemberUpper == null) {
        break missingId;
      }

      id = R.id.llOutingAddress;
      RelativeLayout llOutingAddress = ViewBindings.findChildViewById(rootView, id);
      if (llOutingAddress == null) {
        break missingId;
      }

      id = R.id.llOutingCost;
      RelativeLayout llOutingCost = ViewBindings.findChildViewById(rootView, id);
      if (llOutingCost == null) {
        break missingId;
      }

      id = R.id.llOutingOtherSet;
      LinearLayout llOutingOtherSet = ViewBindings.findChildViewById(rootView, id);
      if (llOutingOtherSet == null) {
        break missingId;
      }

      id = R.id.llOutingTime;
      RelativeLayout llOutingTime = ViewBindings.findChildViewById(rootView, id);
      if (llOutingTime == null) {
        break missingId;
      }

      id = R.id.llScenic;
      RelativeLayout llScenic = ViewBindings.findChildViewById(rootView, id);
      if (llScenic == null) {
        break missingId;
      }

      id = R.id.llSignUpAbortTime;
      RelativeLayout llSignUpAbortTime = ViewBindings.findChildViewById(rootView, id);
      if (llSignUpAbortTime == null) {
        break missingId;
      }

      id = R.id.lyCover;
      FrameLayout lyCover = ViewBindings.findChildViewById(rootView, id);
      if (lyCover == null) {
        break missingId;
      }

      id = R.id.lyTools;
      HorizontalScrollView lyTools = ViewBindings.findChildViewById(rootView, id);
      if (lyTools == null) {
        break missingId;
      }

      id = R.id.rlAgree;
      RelativeLayout rlAgree = ViewBindings.findChildViewById(rootView, id);
      if (rlAgree == null) {
        break missingId;
      }

      id = R.id.rlBottomBtn;
      RelativeLayout rlBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBtn == null) {
        break missingId;
      }

      id = R.id.rlBulletin;
      RelativeLayout rlBulletin = ViewBindings.findChildViewById(rootView, id);
      if (rlBulletin == null) {
        break missingId;
      }

      id = R.id.rlCover;
      RelativeLayout rlCover = ViewBindings.findChildViewById(rootView, id);
      if (rlCover == null) {
        break missingId;
      }

      id = R.id.rlOutingAttribute;
      RelativeLayout rlOutingAttribute = ViewBindings.findChildViewById(rootView, id);
      if (rlOutingAttribute == null) {
        break missingId;
      }

      id = R.id.rlOutingOtherSet;
      RelativeLayout rlOutingOtherSet = ViewBindings.findChildViewById(rootView, id);
      if (rlOutingOtherSet == null) {
        break missingId;
      }

      id = R.id.sbOutingCost;
      ShapeButton sbOutingCost = ViewBindings.findChildViewById(rootView, id);
      if (sbOutingCost == null) {
        break missingId;
      }

      id = R.id.sbOutingTags;
      ShapeButton sbOutingTags = ViewBindings.findChildViewById(rootView, id);
      if (sbOutingTags == null) {
        break missingId;
      }

      id = R.id.sbOutingTemplate;
      ShapeButton sbOutingTemplate = ViewBindings.findChildViewById(rootView, id);
      if (sbOutingTemplate == null) {
        break missingId;
      }

      id = R.id.sbOutingType;
      ShapeButton sbOutingType = ViewBindings.findChildViewById(rootView, id);
      if (sbOutingType == null) {
        break missingId;
      }

      // The search runs beneath rootView, so this lookup finds a descendant and never the root
      // that was passed in.
      id = R.id.slRoot;
      NestedScrollView slRoot = ViewBindings.findChildViewById(rootView, id);
      if (slRoot == null) {
        break missingId;
      }

      id = R.id.tvAssemblyTime;
      TextView tvAssemblyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAssemblyTime == null) {
        break missingId;
      }

      id = R.id.tvBulletin;
      TextView tvBulletin = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletin == null) {
        break missingId;
      }

      // Typed as the custom edit text class, so a plain TextView carrying this id would fail the
      // assignment cast instead of breaking out.
      id = R.id.tvContactInformation;
      LimitByChineseLengthEditText tvContactInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvContactInformation == null) {
        break missingId;
      }

      id = R.id.tvContactInformationTitle;
      TextView tvContactInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactInformationTitle == null) {
        break missingId;
      }

      id = R.id.tvCoverTip;
      TextView tvCoverTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverTip == null) {
        break missingId;
      }

      // Typed EditText, so the cast accepts an EditText or any subclass of it, but not a plain
      // TextView.
      id = R.id.tvMemberUpper;
      EditText tvMemberUpper = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberUpper == null) {
        break missingId;
      }

      id = R.id.tvMemberUpperTitle;
      TextView tvMemberUpperTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberUpperTitle == null) {
        break missingId;
      }

      id = R.id.tvOutingAddress;
      TextView tvOutingAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingAddress == null) {
        break missingId;
      }

      id = R.id.tvOutingAttribute;
      TextView tvOutingAttribute = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingAttribute == null) {
        break missingId;
      }

      id = R.id.tvOutingBeginTime;
      AutofitTextView tvOutingBeginTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingBeginTime == null) {
        break missingId;
      }

      id = R.id.tvOutingCost;
      EditText tvOutingCost = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingCost == null) {
        break missingId;
      }

      id = R.id.tvOutingCostTitle;
      TextView tvOutingCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingCostTitle == null) {
        break missingId;
      }

      id = R.id.tvOutingOtherSet;
      TextView tvOutingOtherSet = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingOtherSet == null) {
        break missingId;
      }

      id = R.id.tvOutingRule;
      TextView tvOutingRule = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingRule == null) {
        break missingId;
      }

      id = R.id.tvOutingTheme;
      TextView tvOutingTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingTheme == null) {
        break missingId;
      }

      id = R.id.tvOutingTimeTitle;
      TextView tvOutingTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvOutingTrackTitle;
      TextView tvOutingTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingTrackTitle == null) {
        break missingId;
      }

      id = R.id.tvScenic;
      LimitByChineseLengthEditText tvScenic = ViewBindings.findChildViewById(rootView, id);
      if (tvScenic == null) {
        break missingId;
      }

      id = R.id.tvSelectOutingAddress;
      TextView tvSelectOutingAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOutingAddress == null) {
        break missingId;
      }

      id = R.id.tvSignUpAbortTime;
      AutofitTextView tvSignUpAbortTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpAbortTime == null) {
        break missingId;
      }

      id = R.id.tvSignUpInfo;
      TextView tvSignUpInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpInfo == null) {
        break missingId;
      }

      id = R.id.tvTitleNum;
      TextView tvTitleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNum == null) {
        break missingId;
      }

      // Typed View, so this lookup only checks that the id is present; any view class passes.
      id = R.id.vTimeLine;
      View vTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (vTimeLine == null) {
        break missingId;
      }

      // Last check. Getting past it means every required view was found and none of the locals
      // passed below is null.
      id = R.id.wvEditor;
      WebView wvEditor = ViewBindings.findChildViewById(rootView, id);
      if (wvEditor == null) {
        break missingId;
      }

      // None of the lookups above checks the root's own class, so a root that is not a
      // RelativeLayout passes them all and fails only at this cast. The arguments follow the
      // constructor's parameter order one for one.
      return new ActivityCreateOutingBinding((RelativeLayout) rootView, addOutingTags,
          addOutingTrack, btnAlignLeft, btnBold, btnCloseBulletin, btnCreateOuting, btnEmpty,
          btnFontScale, btnImage, btnItalic, btnOutingOtherSet, btnSaveDraft, btnUnderline, cbAgree,
          cbOpenEveryone, cbRegistrationReview, cbSyncDynamic, etOutingTheme, flEditor,
          ivOutingBeginTimeNext, ivOutingPic, ivOutingTypeArrow, ivSignUpAbortTimeNext,
          llContactInformation, llMemberUpper, llOutingAddress, llOutingCost, llOutingOtherSet,
          llOutingTime, llScenic, llSignUpAbortTime, lyCover, lyTools, rlAgree, rlBottomBtn,
          rlBulletin, rlCover, rlOutingAttribute, rlOutingOtherSet, sbOutingCost, sbOutingTags,
          sbOutingTemplate, sbOutingType, slRoot, tvAssemblyTime, tvBulletin, tvContactInformation,
          tvContactInformationTitle, tvCoverTip, tvMemberUpper, tvMemberUpperTitle, tvOutingAddress,
          tvOutingAttribute, tvOutingBeginTime, tvOutingCost, tvOutingCostTitle, tvOutingOtherSet,
          tvOutingRule, tvOutingTheme, tvOutingTimeTitle, tvOutingTrackTitle, tvScenic,
          tvSelectOutingAddress, tvSignUpAbortTime, tvSignUpInfo, tvTitleNum, vTimeLine, wvEditor);
    }
    // Reached only through a break. getResourceName turns the failing id into a full name of the
    // form package:type/entry, and throws Resources.NotFoundException itself if the id is unknown
    // to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no try block. In the btnBold
    // case traced above, the message ends in id/btnBold.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
