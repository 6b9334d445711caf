/*
 * Binds the activity_reset_pwd_and_binding layout, under a RelativeLayout root, to seven typed
 * fields: a button, an image, a LinearLayout, a TextView and three app-specific views. The
 * one-argument inflate delegates to the three-argument one, which inflates, optionally attaches
 * and then calls bind. bind looks up each child in a fixed order and constructs the binding only
 * when all seven exist; otherwise it throws, naming the first id it could not find.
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
import com.pelbevik.evrorel.tools.ui.views.LoginAccountEditView;
import com.pelbevik.evrorel.tools.ui.views.LoginBgView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityResetPwdAndBindingBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGetVerifyCode;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final LoginAccountEditView laevInputPhone;

  @NonNull
  public final LinearLayout llRegisterLogin;

  @NonNull
  public final LoginBgView loginBgView;

  @NonNull
  public final TitleBar mTitleBar;

  @NonNull
  public final TextView tvTips;

  private ActivityResetPwdAndBindingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGetVerifyCode, @NonNull ImageView ivShadow,
      @NonNull LoginAccountEditView laevInputPhone, @NonNull LinearLayout llRegisterLogin,
      @NonNull LoginBgView loginBgView, @NonNull TitleBar mTitleBar, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnGetVerifyCode = btnGetVerifyCode;
    this.ivShadow = ivShadow;
    this.laevInputPhone = laevInputPhone;
    this.llRegisterLogin = llRegisterLogin;
    this.loginBgView = loginBgView;
    this.mTitleBar = mTitleBar;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPwdAndBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached, and its own layout_
    // attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPwdAndBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent generate layout parameters without attaching.
    // addView below then attaches the same root, which keeps bind pointed at the layout root
    // rather than at the parent.
    View root = inflater.inflate(R.layout.activity_reset_pwd_and_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPwdAndBindingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnGetVerifyCode;
      Button btnGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.laevInputPhone;
      // findChildViewById's result is cast to the declared type at assignment, so a view with this
      // id that is not a LoginAccountEditView throws ClassCastException instead of reaching the
      // break.
      LoginAccountEditView laevInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (laevInputPhone == null) {
        break missingId;
      }

      id = R.id.llRegisterLogin;
      LinearLayout llRegisterLogin = ViewBindings.findChildViewById(rootView, id);
      if (llRegisterLogin == null) {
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

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Runs only when all seven lookups returned non-null; the root cast requires the layout root
      // to be a RelativeLayout.
      return new ActivityResetPwdAndBindingBinding((RelativeLayout) rootView, btnGetVerifyCode,
          ivShadow, laevInputPhone, llRegisterLogin, loginBgView, mTitleBar, tvTips);
    }
    // id still holds the id whose lookup failed: if ivShadow and tvTips were both absent, ivShadow
    // is checked first and is the one named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
