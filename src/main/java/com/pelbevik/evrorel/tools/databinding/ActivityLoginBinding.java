/*
 * Gives typed access to each child of the activity_login layout, whose root is a LinearLayout,
 * through one object. It works the same way as the other binding: inflate inflates the layout
 * detached, attaches it only on request, and then calls bind. bind looks up the 16 child IDs in a
 * fixed order and fails on the first one it cannot find. The fields are final and set only by the
 * private constructor, so a binding never changes after it is built.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.viewpager.ResetHeightViewPager;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it receives to LinearLayout, so the layout's
   * outermost element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The declared type here is TextView, not Button, so the layout may use any TextView subclass at
   * this ID; a view of another class fails when bind assigns it.
   */
  @NonNull
  public final TextView btnFindPwd;

  /**
   * Typed as the project's FancyButtonGreenRound, so the layout must use that widget or a subclass
   * at btnLogin.
   */
  @NonNull
  public final FancyButtonGreenRound btnLogin;

  @NonNull
  public final TextView btnPhoneLogin;

  @NonNull
  public final ImageView ivLoginFacebook;

  @NonNull
  public final ImageView ivLoginFacebookTips;

  @NonNull
  public final ImageView ivLoginQQ;

  @NonNull
  public final ImageView ivLoginQQTip;

  @NonNull
  public final ImageView ivLoginSinaWeibo;

  @NonNull
  public final ImageView ivLoginSinaWeiboTip;

  @NonNull
  public final ImageView ivLoginWechat;

  @NonNull
  public final ImageView ivLoginWechatTip;

  @NonNull
  public final LinearLayout llLoginFacebook;

  @NonNull
  public final LinearLayout lline;

  @NonNull
  public final TabLayout tabView;

  /**
   * Typed as plain View, so any widget at this ID passes bind's assignment; only its presence is
   * checked.
   */
  @NonNull
  public final View vGap;

  @NonNull
  public final ResetHeightViewPager viewPager;

  /**
   * Stores references only; bind has already made sure none of them is null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFindPwd,
      @NonNull FancyButtonGreenRound btnLogin, @NonNull TextView btnPhoneLogin,
      @NonNull ImageView ivLoginFacebook, @NonNull ImageView ivLoginFacebookTips,
      @NonNull ImageView ivLoginQQ, @NonNull ImageView ivLoginQQTip,
      @NonNull ImageView ivLoginSinaWeibo, @NonNull ImageView ivLoginSinaWeiboTip,
      @NonNull ImageView ivLoginWechat, @NonNull ImageView ivLoginWechatTip,
      @NonNull LinearLayout llLoginFacebook, @NonNull LinearLayout lline, @NonNull TabLayout tabView,
      @NonNull View vGap, @NonNull ResetHeightViewPager viewPager) {
    this.rootView = rootView;
    this.btnFindPwd = btnFindPwd;
    this.btnLogin = btnLogin;
    this.btnPhoneLogin = btnPhoneLogin;
    this.ivLoginFacebook = ivLoginFacebook;
    this.ivLoginFacebookTips = ivLoginFacebookTips;
    this.ivLoginQQ = ivLoginQQ;
    this.ivLoginQQTip = ivLoginQQTip;
    this.ivLoginSinaWeibo = ivLoginSinaWeibo;
    this.ivLoginSinaWeiboTip = ivLoginSinaWeiboTip;
    this.ivLoginWechat = ivLoginWechat;
    this.ivLoginWechatTip = ivLoginWechatTip;
    this.llLoginFacebook = llLoginFacebook;
    this.lline = lline;
    this.tabView = tabView;
    this.vGap = vGap;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own LinearLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks to the throw below, with id still holding the ID that
    // failed.
    missingId: {
      id = R.id.btnFindPwd;
      // findChildViewById returns null for an absent ID; a present view of the wrong class instead
      // throws ClassCastException here, on assignment.
      TextView btnFindPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnFindPwd == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      FancyButtonGreenRound btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnPhoneLogin;
      TextView btnPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneLogin == null) {
        break missingId;
      }

      id = R.id.ivLoginFacebook;
      ImageView ivLoginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginFacebook == null) {
        break missingId;
      }

      id = R.id.ivLoginFacebookTips;
      ImageView ivLoginFacebookTips = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginFacebookTips == null) {
        break missingId;
      }

      id = R.id.ivLoginQQ;
      ImageView ivLoginQQ = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginQQ == null) {
        break missingId;
      }

      id = R.id.ivLoginQQTip;
      ImageView ivLoginQQTip = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginQQTip == null) {
        break missingId;
      }

      id = R.id.ivLoginSinaWeibo;
      ImageView ivLoginSinaWeibo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginSinaWeibo == null) {
        break missingId;
      }

      id = R.id.ivLoginSinaWeiboTip;
      ImageView ivLoginSinaWeiboTip = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginSinaWeiboTip == null) {
        break missingId;
      }

      id = R.id.ivLoginWechat;
      ImageView ivLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWechat == null) {
        break missingId;
      }

      id = R.id.ivLoginWechatTip;
      ImageView ivLoginWechatTip = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWechatTip == null) {
        break missingId;
      }

      id = R.id.llLoginFacebook;
      LinearLayout llLoginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llLoginFacebook == null) {
        break missingId;
      }

      id = R.id.lline;
      LinearLayout lline = ViewBindings.findChildViewById(rootView, id);
      if (lline == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ResetHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all 16 lookups succeed; the LinearLayout cast throws ClassCastException
      // if the root is another type.
      return new ActivityLoginBinding((LinearLayout) rootView, btnFindPwd, btnLogin, btnPhoneLogin,
          ivLoginFacebook, ivLoginFacebookTips, ivLoginQQ, ivLoginQQTip, ivLoginSinaWeibo,
          ivLoginSinaWeiboTip, ivLoginWechat, ivLoginWechatTip, llLoginFacebook, lline, tabView,
          vGap, viewPager);
    }
    // Converts the failing int ID to its resource name for the message, for example one ending in
    // id/tabView when the tab view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
