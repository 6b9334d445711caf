/*
 * Wraps the activity_verification_code layout, whose root is a RelativeLayout, in one object with
 * final, non-null references to six children, including a TitleBar, a LoginBgView and a
 * VerifyCodeEditor. Both inflate overloads inflate the layout without attaching it, optionally add
 * it to a parent, and then call bind. bind resolves the children in field order and builds the
 * object only if none is missing; otherwise it throws a NullPointerException naming the first
 * missing id.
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
import com.pelbevik.evrorel.tools.ui.views.LoginBgView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.VerifyCodeEditor;

public final class ActivityVerificationCodeBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot, which returns it typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootRelativeLayout;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final LoginBgView loginBgView;

  @NonNull
  public final TitleBar mTitleBar;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvSendToPhone;

  @NonNull
  public final VerifyCodeEditor verifyCodeView;

  /**
   * The constructor is private, so every instance comes from bind with all six children already
   * found.
   */
  private ActivityVerificationCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivShadow, @NonNull LoginBgView loginBgView, @NonNull TitleBar mTitleBar,
      @NonNull TextView tvResend, @NonNull TextView tvSendToPhone,
      @NonNull VerifyCodeEditor verifyCodeView) {
    this.rootRelativeLayout = rootView;
    this.ivShadow = ivShadow;
    this.loginBgView = loginBgView;
    this.mTitleBar = mTitleBar;
    this.tvResend = tvResend;
    this.tvSendToPhone = tvSendToPhone;
    this.verifyCodeView = verifyCodeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootRelativeLayout;
  }

  @NonNull
  public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout root itself; it is added by hand
    // below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is ivShadow, loginBgView, mTitleBar, tvResend, tvSendToPhone, verifyCodeView.
   * With both tvResend and verifyCodeView missing, only tvResend is reported, because the first
   * null ends the block.
   */
  @NonNull
  public static ActivityVerificationCodeBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.loginBgView;
      LoginBgView loginBgView = ViewBindings.findChildViewById(rootView, id);
      if (loginBgView == null) {
        break missingId;
      }

      id = R.id.mTitleBar;
      TitleBar mTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (mTitleBar == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tvSendToPhone;
      TextView tvSendToPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSendToPhone == null) {
        break missingId;
      }

      id = R.id.verifyCodeView;
      VerifyCodeEditor verifyCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if rootView is not this layout's
      // root.
      return new ActivityVerificationCodeBinding((RelativeLayout) rootView, ivShadow, loginBgView,
          mTitleBar, tvResend, tvSendToPhone, verifyCodeView);
    }
    // The id left in id is the one that failed; getResourceName turns it into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
