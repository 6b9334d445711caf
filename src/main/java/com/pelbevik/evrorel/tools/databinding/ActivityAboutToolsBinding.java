/*
 * Binds the views of the activity_about_tools layout, whose root is a SlidingLayout, into typed
 * final fields so callers skip their own id lookups. inflate, with or without a parent, produces
 * the tree and always finishes in bind. bind walks the required ids in one fixed order, casts the
 * root partway through, and either constructs the binding or throws for the first id it cannot
 * find. The root itself is stored twice, as rootLayout and as the public slidingLayout field, so
 * code may use either and gets the same object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.slidinglayout.SlidingLayout;

/**
 * Every field is final and assigned once by the private constructor; an instance exists only if
 * all twenty-three child lookups in bind returned non-null.
 */
public final class ActivityAboutToolsBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to slidingLayout; both come from casting the rootView given
   * to bind.
   */
  @NonNull
  private final SlidingLayout rootLayout;

  /**
   * Typed as TextView, not Button, so only TextView methods are available on it despite the btn
   * prefix.
   */
  @NonNull
  public final TextView btnFilingNumber;

  @NonNull
  public final Button btnLittleRedBook;

  @NonNull
  public final Button btnSina;

  @NonNull
  public final Button btnWeChat;

  @NonNull
  public final Button btnWeChatNoPublic;

  @NonNull
  public final ImageView ivArrowUpdate;

  @NonNull
  public final ImageView ivBtnUpdateLog;

  @NonNull
  public final ImageView ivHaveNew;

  @NonNull
  public final ImageView ivLauncher;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final RelativeLayout lyUpdate;

  /**
   * Not looked up by id: bind assigns rootView itself here, so it is the same instance as
   * rootLayout and needs no entry in the missing-view check.
   */
  @NonNull
  public final SlidingLayout slidingLayout;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvLittleRedBook;

  @NonNull
  public final TextView tvQuestions;

  @NonNull
  public final TextView tvSina;

  @NonNull
  public final TextView tvEvrorelAAOutingReleaseCode;

  @NonNull
  public final TextView tvEvrorelPrivacyPolicy;

  @NonNull
  public final TextView tvEvrorelUserServiceAgreement;

  @NonNull
  public final TextView tvToScore;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWeChat;

  @NonNull
  public final TextView tvWeChatNoPublic;

  /**
   * Only stores its arguments; their order must match the call in bind exactly, because
   * twenty-four of the twenty-five parameters are TextView, Button or ImageView types that a
   * swapped pair would still satisfy.
   */
  private ActivityAboutToolsBinding(@NonNull SlidingLayout rootLayout,
      @NonNull TextView btnFilingNumber, @NonNull Button btnLittleRedBook, @NonNull Button btnSina,
      @NonNull Button btnWeChat, @NonNull Button btnWeChatNoPublic, @NonNull ImageView ivArrowUpdate,
      @NonNull ImageView ivBtnUpdateLog, @NonNull ImageView ivHaveNew, @NonNull ImageView ivLauncher,
      @NonNull ImageView ivSetting, @NonNull LinearLayout llVersion, @NonNull RelativeLayout lyUpdate,
      @NonNull SlidingLayout slidingLayout, @NonNull TextView tvCourse,
      @NonNull TextView tvLittleRedBook, @NonNull TextView tvQuestions, @NonNull TextView tvSina,
      @NonNull TextView tvEvrorelAAOutingReleaseCode, @NonNull TextView tvEvrorelPrivacyPolicy,
      @NonNull TextView tvEvrorelUserServiceAgreement, @NonNull TextView tvToScore,
      @NonNull TextView tvVersion, @NonNull TextView tvWeChat,
      @NonNull TextView tvWeChatNoPublic) {
    this.rootLayout = rootLayout;
    this.btnFilingNumber = btnFilingNumber;
    this.btnLittleRedBook = btnLittleRedBook;
    this.btnSina = btnSina;
    this.btnWeChat = btnWeChat;
    this.btnWeChatNoPublic = btnWeChatNoPublic;
    this.ivArrowUpdate = ivArrowUpdate;
    this.ivBtnUpdateLog = ivBtnUpdateLog;
    this.ivHaveNew = ivHaveNew;
    this.ivLauncher = ivLauncher;
    this.ivSetting = ivSetting;
    this.llVersion = llVersion;
    this.lyUpdate = lyUpdate;
    this.slidingLayout = slidingLayout;
    this.tvCourse = tvCourse;
    this.tvLittleRedBook = tvLittleRedBook;
    this.tvQuestions = tvQuestions;
    this.tvSina = tvSina;
    this.tvEvrorelAAOutingReleaseCode = tvEvrorelAAOutingReleaseCode;
    this.tvEvrorelPrivacyPolicy = tvEvrorelPrivacyPolicy;
    this.tvEvrorelUserServiceAgreement = tvEvrorelUserServiceAgreement;
    this.tvToScore = tvToScore;
    this.tvVersion = tvVersion;
    this.tvWeChat = tvWeChat;
    this.tvWeChatNoPublic = tvWeChatNoPublic;
  }

  /**
   * Returns the SlidingLayout at the top of the bound tree, the same view that bind received.
   */
  @Override
  @NonNull
  public SlidingLayout getRoot() {
    return rootLayout;
  }

  /**
   * Without a parent the root's container-dependent layout attributes are ignored and the view is
   * left unattached.
   */
  @NonNull
  public static ActivityAboutToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root instead of parent, while
    // parent, if given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_about_tools, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree whose root is a SlidingLayout containing every id below;
   * findChildViewById returns null when no descendant has the id, which triggers the break.
   */
  @NonNull
  public static ActivityAboutToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is written before each lookup so that, after a break, it holds the id of the view that
      // failed; if tvSina is absent, the first fourteen lookups pass and id ends as R.id.tvSina.
      id = R.id.btnFilingNumber;
      TextView btnFilingNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnFilingNumber == null) {
        break missingId;
      }

      id = R.id.btnLittleRedBook;
      Button btnLittleRedBook = ViewBindings.findChildViewById(rootView, id);
      if (btnLittleRedBook == null) {
        break missingId;
      }

      id = R.id.btnSina;
      Button btnSina = ViewBindings.findChildViewById(rootView, id);
      if (btnSina == null) {
        break missingId;
      }

      id = R.id.btnWeChat;
      Button btnWeChat = ViewBindings.findChildViewById(rootView, id);
      if (btnWeChat == null) {
        break missingId;
      }

      id = R.id.btnWeChatNoPublic;
      Button btnWeChatNoPublic = ViewBindings.findChildViewById(rootView, id);
      if (btnWeChatNoPublic == null) {
        break missingId;
      }

      id = R.id.ivArrowUpdate;
      ImageView ivArrowUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowUpdate == null) {
        break missingId;
      }

      // Several ids here use underscores (iv_btn_update_log, tv_course, tv_questions, tv_to_score)
      // while their fields are camelCase, so search the layout by the id, not the field name.
      id = R.id.iv_btn_update_log;
      ImageView ivBtnUpdateLog = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnUpdateLog == null) {
        break missingId;
      }

      id = R.id.ivHaveNew;
      ImageView ivHaveNew = ViewBindings.findChildViewById(rootView, id);
      if (ivHaveNew == null) {
        break missingId;
      }

      id = R.id.ivLauncher;
      ImageView ivLauncher = ViewBindings.findChildViewById(rootView, id);
      if (ivLauncher == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.llVersion;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.lyUpdate;
      RelativeLayout lyUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lyUpdate == null) {
        break missingId;
      }

      // The cast runs after the first twelve lookups. A missing view among those is reported as
      // NullPointerException, while a root that is not a SlidingLayout fails here with
      // ClassCastException before the remaining eleven lookups run.
      SlidingLayout slidingLayout = (SlidingLayout) rootView;

      // From here to the end, every lookup is a TextView; the same break rule applies, and only
      // the first missing one is reported.
      id = R.id.tv_course;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tvLittleRedBook;
      TextView tvLittleRedBook = ViewBindings.findChildViewById(rootView, id);
      if (tvLittleRedBook == null) {
        break missingId;
      }

      id = R.id.tv_questions;
      TextView tvQuestions = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestions == null) {
        break missingId;
      }

      id = R.id.tvSina;
      TextView tvSina = ViewBindings.findChildViewById(rootView, id);
      if (tvSina == null) {
        break missingId;
      }

      id = R.id.tvEvrorelAAOutingReleaseCode;
      TextView tvEvrorelAAOutingReleaseCode = ViewBindings.findChildViewById(rootView, id);
      if (tvEvrorelAAOutingReleaseCode == null) {
        break missingId;
      }

      id = R.id.tvEvrorelPrivacyPolicy;
      TextView tvEvrorelPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvEvrorelPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvEvrorelUserServiceAgreement;
      TextView tvEvrorelUserServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvEvrorelUserServiceAgreement == null) {
        break missingId;
      }

      id = R.id.tv_to_score;
      TextView tvToScore = ViewBindings.findChildViewById(rootView, id);
      if (tvToScore == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tvWeChat;
      TextView tvWeChat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChat == null) {
        break missingId;
      }

      id = R.id.tvWeChatNoPublic;
      TextView tvWeChatNoPublic = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChatNoPublic == null) {
        break missingId;
      }

      // The root is cast again for the rootLayout argument, so rootLayout and slidingLayout refer
      // to one object.
      return new ActivityAboutToolsBinding((SlidingLayout) rootView, btnFilingNumber,
          btnLittleRedBook, btnSina, btnWeChat, btnWeChatNoPublic, ivArrowUpdate, ivBtnUpdateLog,
          ivHaveNew, ivLauncher, ivSetting, llVersion, lyUpdate, slidingLayout, tvCourse,
          tvLittleRedBook, tvQuestions, tvSina, tvEvrorelAAOutingReleaseCode, tvEvrorelPrivacyPolicy,
          tvEvrorelUserServiceAgreement, tvToScore, tvVersion, tvWeChat, tvWeChatNoPublic);
    }
    // getResourceName converts the id to its full package:type/entry name for the message and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException rather than a dedicated exception type, and
    // the message carries only the first missing id found in the lookup order above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
