/*
 * Wraps the view tree of the account-and-security layout. The inflate methods build that tree from
 * R.layout.activity_account_and_security and pass it to bind. bind looks up every required child
 * by id and hands them all to the private constructor, so a caller only gets an instance whose
 * fields are all set. bind can also be called on its own for a tree inflated elsewhere. An
 * instance keeps only final view references and no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.slidinglayout.SlidingLayout;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

/**
 * Holds one final reference per view the screen code needs; implementing ViewBinding lets generic
 * code reach the tree through getRoot.
 */
public final class ActivityAccountAndSecurityBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind casts the root it
   * is given to RelativeLayout, so the layout's root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field, from here to the end of the list, is final and set to a non-null view once
   * construction succeeds, so callers can use them without null checks.
   */
  @NonNull
  public final ImageView ivArrowBingAccounts;

  @NonNull
  public final ImageView ivArrowPhone;

  @NonNull
  public final ImageView ivArrowResetPassword;

  @NonNull
  public final ImageView ivArrowUserName;

  @NonNull
  public final ImageView ivAuthentication;

  @NonNull
  public final ImageView ivBingQQ;

  @NonNull
  public final ImageView ivBingSinaBlog;

  @NonNull
  public final ImageView ivBingWechat;

  @NonNull
  public final ImageView ivFaceLogin;

  @NonNull
  public final ImageView ivFingerprintLogin;

  /**
   * These RelativeLayout fields are searched for inside the root, not matched against the root
   * itself, so each needs its own id in the layout.
   */
  @NonNull
  public final RelativeLayout lyAuthentication;

  @NonNull
  public final RelativeLayout lyBingAccounts;

  @NonNull
  public final RelativeLayout lyFaceLogin;

  @NonNull
  public final RelativeLayout lyFingerprintLogin;

  @NonNull
  public final RelativeLayout lyPhone;

  @NonNull
  public final RelativeLayout lyResetPassword;

  @NonNull
  public final RelativeLayout lyUserName;

  @NonNull
  public final RelativeLayout rlLogOff;

  /**
   * Typed as SlidingLayout, so the layout must declare that class for this id, or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final SlidingLayout slidingLayout;

  @NonNull
  public final TextView tvAuthentication;

  /**
   * Unlike the neighbouring text fields this one is an AutofitTextView; if the layout declares a
   * plain TextView for this id, bind fails in the same way.
   */
  @NonNull
  public final AutofitTextView tvBingAccounts;

  @NonNull
  public final TextView tvFaceLogin;

  @NonNull
  public final TextView tvFaceLoginTitle;

  @NonNull
  public final TextView tvFingerprintLogin;

  @NonNull
  public final TextView tvFingerprintLoginTitle;

  @NonNull
  public final TextView tvIdentificationStatus;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvResetPassword;

  @NonNull
  public final TextView tvResetPasswordTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNameTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores each reference under the field of the same name.
   */
  private ActivityAccountAndSecurityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrowBingAccounts, @NonNull ImageView ivArrowPhone,
      @NonNull ImageView ivArrowResetPassword, @NonNull ImageView ivArrowUserName,
      @NonNull ImageView ivAuthentication, @NonNull ImageView ivBingQQ,
      @NonNull ImageView ivBingSinaBlog, @NonNull ImageView ivBingWechat,
      @NonNull ImageView ivFaceLogin, @NonNull ImageView ivFingerprintLogin,
      @NonNull RelativeLayout lyAuthentication, @NonNull RelativeLayout lyBingAccounts,
      @NonNull RelativeLayout lyFaceLogin, @NonNull RelativeLayout lyFingerprintLogin,
      @NonNull RelativeLayout lyPhone, @NonNull RelativeLayout lyResetPassword,
      @NonNull RelativeLayout lyUserName, @NonNull RelativeLayout rlLogOff,
      @NonNull SlidingLayout slidingLayout, @NonNull TextView tvAuthentication,
      @NonNull AutofitTextView tvBingAccounts, @NonNull TextView tvFaceLogin,
      @NonNull TextView tvFaceLoginTitle, @NonNull TextView tvFingerprintLogin,
      @NonNull TextView tvFingerprintLoginTitle, @NonNull TextView tvIdentificationStatus,
      @NonNull TextView tvPhone, @NonNull TextView tvPhoneTitle,
      @NonNull TextView tvResetPassword, @NonNull TextView tvResetPasswordTitle,
      @NonNull TextView tvUserName, @NonNull TextView tvUserNameTitle) {
    this.rootView = rootView;
    this.ivArrowBingAccounts = ivArrowBingAccounts;
    this.ivArrowPhone = ivArrowPhone;
    this.ivArrowResetPassword = ivArrowResetPassword;
    this.ivArrowUserName = ivArrowUserName;
    this.ivAuthentication = ivAuthentication;
    this.ivBingQQ = ivBingQQ;
    this.ivBingSinaBlog = ivBingSinaBlog;
    this.ivBingWechat = ivBingWechat;
    this.ivFaceLogin = ivFaceLogin;
    this.ivFingerprintLogin = ivFingerprintLogin;
    this.lyAuthentication = lyAuthentication;
    this.lyBingAccounts = lyBingAccounts;
    this.lyFaceLogin = lyFaceLogin;
    this.lyFingerprintLogin = lyFingerprintLogin;
    this.lyPhone = lyPhone;
    this.lyResetPassword = lyResetPassword;
    this.lyUserName = lyUserName;
    this.rlLogOff = rlLogOff;
    this.slidingLayout = slidingLayout;
    this.tvAuthentication = tvAuthentication;
    this.tvBingAccounts = tvBingAccounts;
    this.tvFaceLogin = tvFaceLogin;
    this.tvFaceLoginTitle = tvFaceLoginTitle;
    this.tvFingerprintLogin = tvFingerprintLogin;
    this.tvFingerprintLoginTitle = tvFingerprintLoginTitle;
    this.tvIdentificationStatus = tvIdentificationStatus;
    this.tvPhone = tvPhone;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvResetPassword = tvResetPassword;
    this.tvResetPasswordTitle = tvResetPasswordTitle;
    this.tvUserName = tvUserName;
    this.tvUserNameTitle = tvUserNameTitle;
  }

  /**
   * Returns the exact view that bind received; every public child field lives inside it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the tree stays detached and the root element's layout_ attributes
   * get no parent to build layout params from.
   */
  @NonNull
  public static ActivityAccountAndSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the root View itself comes back (attach true
    // would return the parent instead); parent is still passed so the root gets layout params
    // suited to it.
    View root = inflater.inflate(R.layout.activity_account_and_security, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only once the tree has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up each required view in turn inside rootView; the labeled block lets any failed lookup
   * jump straight to the error path.
   */
  @NonNull
  public static ActivityAccountAndSecurityBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break fires it still holds the id of the view that
    // was not found, not the last one that was.
    int id;
    missingId: {
      id = R.id.ivArrowBingAccounts;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment; a view
      // with the right id but a different class throws ClassCastException here rather than the
      // missing-view error.
      ImageView ivArrowBingAccounts = ViewBindings.findChildViewById(rootView, id);
      // Null means no view with this id was found under rootView; the remaining lookups are
      // skipped.
      if (ivArrowBingAccounts == null) {
        break missingId;
      }

      id = R.id.ivArrowPhone;
      ImageView ivArrowPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowPhone == null) {
        break missingId;
      }

      id = R.id.ivArrowResetPassword;
      ImageView ivArrowResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowResetPassword == null) {
        break missingId;
      }

      id = R.id.ivArrowUserName;
      ImageView ivArrowUserName = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowUserName == null) {
        break missingId;
      }

      id = R.id.ivAuthentication;
      ImageView ivAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthentication == null) {
        break missingId;
      }

      id = R.id.ivBingQQ;
      ImageView ivBingQQ = ViewBindings.findChildViewById(rootView, id);
      if (ivBingQQ == null) {
        break missingId;
      }

      id = R.id.ivBingSinaBlog;
      ImageView ivBingSinaBlog = ViewBindings.findChildViewById(rootView, id);
      if (ivBingSinaBlog == null) {
        break missingId;
      }

      id = R.id.ivBingWechat;
      ImageView ivBingWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivBingWechat == null) {
        break missingId;
      }

      id = R.id.ivFaceLogin;
      ImageView ivFaceLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceLogin == null) {
        break missingId;
      }

      id = R.id.ivFingerprintLogin;
      ImageView ivFingerprintLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivFingerprintLogin == null) {
        break missingId;
      }

      id = R.id.lyAuthentication;
      RelativeLayout lyAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (lyAuthentication == null) {
        break missingId;
      }

      id = R.id.lyBingAccounts;
      RelativeLayout lyBingAccounts = ViewBindings.findChildViewById(rootView, id);
      if (lyBingAccounts == null) {
        break missingId;
      }

      id = R.id.lyFaceLogin;
      RelativeLayout lyFaceLogin = ViewBindings.findChildViewById(rootView, id);
      if (lyFaceLogin == null) {
        break missingId;
      }

      id = R.id.lyFingerprintLogin;
      RelativeLayout lyFingerprintLogin = ViewBindings.findChildViewById(rootView, id);
      if (lyFingerprintLogin == null) {
        break missingId;
      }

      id = R.id.lyPhone;
      RelativeLayout lyPhone = ViewBindings.findChildViewById(rootView, id);
      if (lyPhone == null) {
        break missingId;
      }

      id = R.id.lyResetPassword;
      RelativeLayout lyResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (lyResetPassword == null) {
        break missingId;
      }

      id = R.id.lyUserName;
      RelativeLayout lyUserName = ViewBindings.findChildViewById(rootView, id);
      if (lyUserName == null) {
        break missingId;
      }

      id = R.id.rlLogOff;
      RelativeLayout rlLogOff = ViewBindings.findChildViewById(rootView, id);
      if (rlLogOff == null) {
        break missingId;
      }

      id = R.id.slidingLayout;
      SlidingLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.tvAuthentication;
      TextView tvAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthentication == null) {
        break missingId;
      }

      id = R.id.tvBingAccounts;
      AutofitTextView tvBingAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvBingAccounts == null) {
        break missingId;
      }

      id = R.id.tvFaceLogin;
      TextView tvFaceLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceLogin == null) {
        break missingId;
      }

      id = R.id.tvFaceLoginTitle;
      TextView tvFaceLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceLoginTitle == null) {
        break missingId;
      }

      id = R.id.tvFingerprintLogin;
      TextView tvFingerprintLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvFingerprintLogin == null) {
        break missingId;
      }

      id = R.id.tvFingerprintLoginTitle;
      TextView tvFingerprintLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFingerprintLoginTitle == null) {
        break missingId;
      }

      id = R.id.tvIdentificationStatus;
      TextView tvIdentificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentificationStatus == null) {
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

      id = R.id.tvResetPassword;
      TextView tvResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPassword == null) {
        break missingId;
      }

      id = R.id.tvResetPasswordTitle;
      TextView tvResetPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPasswordTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserNameTitle;
      TextView tvUserNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameTitle == null) {
        break missingId;
      }

      // Reached only when all 32 lookups found a view. The cast needs the layout's root to be a
      // RelativeLayout. The argument order must match the constructor's parameter list, since many
      // arguments share a type and a swap would still compile.
      return new ActivityAccountAndSecurityBinding((RelativeLayout) rootView, ivArrowBingAccounts,
          ivArrowPhone, ivArrowResetPassword, ivArrowUserName, ivAuthentication, ivBingQQ,
          ivBingSinaBlog, ivBingWechat, ivFaceLogin, ivFingerprintLogin, lyAuthentication,
          lyBingAccounts, lyFaceLogin, lyFingerprintLogin, lyPhone, lyResetPassword, lyUserName,
          rlLogOff, slidingLayout, tvAuthentication, tvBingAccounts, tvFaceLogin, tvFaceLoginTitle,
          tvFingerprintLogin, tvFingerprintLoginTitle, tvIdentificationStatus, tvPhone,
          tvPhoneTitle, tvResetPassword, tvResetPasswordTitle, tvUserName, tvUserNameTitle);
    }
    // Turns the numeric id into its resource name for the message. For example, if tvPhone is
    // absent, every earlier lookup succeeds, the break leaves id as R.id.tvPhone, and the message
    // ends with id/tvPhone in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout out of step with this class yields this exception and never a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
