/*
 * Gives typed access to every child of the activity_login640 layout through one object, so callers
 * need no findViewById calls of their own. The inflate methods inflate the layout and then pass
 * the new root to bind; callers that already have a root can call bind directly. bind looks up
 * each child by ID in a fixed order and builds the object only when all of them are found. If any
 * is missing it throws instead, naming the first missing ID. The object holds only these
 * references, each set once by the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.LoginAccountEditView;
import com.pelbevik.evrorel.tools.ui.views.LoginBgView;
import com.pelbevik.evrorel.tools.ui.widget.SmartEditText;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

/**
 * Instances come only from bind, because the constructor is private; every field is final, so a
 * field read from a binding keeps pointing at the same view for that binding's whole life.
 */
public final class ActivityLogin640Binding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts whatever root it is given to
   * RelativeLayout, so the layout's outermost element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the descendant whose R.id matches its name; bind assigns the lookup
   * result to the declared type, so the view at that ID must be that class or a subclass.
   */
  @NonNull
  public final Button btnGetVerificationCode;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnOneKeyLogin;

  @NonNull
  public final Button btnOverseasLogin;

  @NonNull
  public final Button btnPwdLogin;

  @NonNull
  public final Button btnRetrievePwd;

  @NonNull
  public final Button btnVerCodeLogin;

  @NonNull
  public final CheckBox cbLoginProtocol;

  @NonNull
  public final CheckBox cbVisible;

  @NonNull
  public final SmartEditText etPassword;

  @NonNull
  public final ImageButton ibQQLogin;

  @NonNull
  public final ImageButton ibWBLogin;

  @NonNull
  public final ImageButton ibWXLogin;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final ImageView ivUseEvrorel;

  @NonNull
  public final LoginAccountEditView laevInputPhone;

  @NonNull
  public final LoginAccountEditView laevPhonenumOrUsername;

  @NonNull
  public final LinearLayout llHirdtPartyLogin;

  @NonNull
  public final LinearLayout llHirdtPartyLoginContainer;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llLoginWay;

  @NonNull
  public final LinearLayout llPwdLogin;

  @NonNull
  public final LinearLayout llRegisterLogin;

  @NonNull
  public final LoginBgView loginBgView;

  @NonNull
  public final TitleBar mTitleBar;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final ScrollView svLogin;

  @NonNull
  public final TextView tvHirdtPartyLogin;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final TextView tvRegisterTips;

  private ActivityLogin640Binding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGetVerificationCode, @NonNull Button btnLogin,
      @NonNull Button btnOneKeyLogin, @NonNull Button btnOverseasLogin,
      @NonNull Button btnPwdLogin, @NonNull Button btnRetrievePwd, @NonNull Button btnVerCodeLogin,
      @NonNull CheckBox cbLoginProtocol, @NonNull CheckBox cbVisible,
      @NonNull SmartEditText etPassword, @NonNull ImageButton ibQQLogin,
      @NonNull ImageButton ibWBLogin, @NonNull ImageButton ibWXLogin, @NonNull ImageView ivLogo,
      @NonNull ImageView ivShadow, @NonNull ImageView ivUseEvrorel,
      @NonNull LoginAccountEditView laevInputPhone,
      @NonNull LoginAccountEditView laevPhonenumOrUsername, @NonNull LinearLayout llHirdtPartyLogin,
      @NonNull LinearLayout llHirdtPartyLoginContainer, @NonNull LinearLayout llLogin,
      @NonNull LinearLayout llLoginWay, @NonNull LinearLayout llPwdLogin,
      @NonNull LinearLayout llRegisterLogin, @NonNull LoginBgView loginBgView,
      @NonNull TitleBar mTitleBar, @NonNull RelativeLayout rlPassword, @NonNull ScrollView svLogin,
      @NonNull TextView tvHirdtPartyLogin, @NonNull TextView tvLoginTips,
      @NonNull TextView tvRegisterTips) {
    this.rootView = rootView;
    this.btnGetVerificationCode = btnGetVerificationCode;
    this.btnLogin = btnLogin;
    this.btnOneKeyLogin = btnOneKeyLogin;
    this.btnOverseasLogin = btnOverseasLogin;
    this.btnPwdLogin = btnPwdLogin;
    this.btnRetrievePwd = btnRetrievePwd;
    this.btnVerCodeLogin = btnVerCodeLogin;
    this.cbLoginProtocol = cbLoginProtocol;
    this.cbVisible = cbVisible;
    this.etPassword = etPassword;
    this.ibQQLogin = ibQQLogin;
    this.ibWBLogin = ibWBLogin;
    this.ibWXLogin = ibWXLogin;
    this.ivLogo = ivLogo;
    this.ivShadow = ivShadow;
    this.ivUseEvrorel = ivUseEvrorel;
    this.laevInputPhone = laevInputPhone;
    this.laevPhonenumOrUsername = laevPhonenumOrUsername;
    this.llHirdtPartyLogin = llHirdtPartyLogin;
    this.llHirdtPartyLoginContainer = llHirdtPartyLoginContainer;
    this.llLogin = llLogin;
    this.llLoginWay = llLoginWay;
    this.llPwdLogin = llPwdLogin;
    this.llRegisterLogin = llRegisterLogin;
    this.loginBgView = loginBgView;
    this.mTitleBar = mTitleBar;
    this.rlPassword = rlPassword;
    this.svLogin = svLogin;
    this.tvHirdtPartyLogin = tvHirdtPartyLogin;
    this.tvLoginTips = tvLoginTips;
    this.tvRegisterTips = tvRegisterTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogin640Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place the returned root itself,
    // for example by passing getRoot to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogin640Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when a parent is given: the parent then only supplies
    // layout parameters, and inflate returns the layout's own top view, not the parent, which is
    // the root bind needs.
    View root = inflater.inflate(R.layout.activity_login640, parent, false);
    // Attaching is done by hand, so a true flag needs a non-null parent; with a null parent this
    // call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown while the
    // root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLogin640Binding bind(@NonNull View rootView) {
    // Always holds the ID of the current lookup, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; the return at its end
    // runs only when all 31 lookups have succeeded.
    missingId: {
      id = R.id.btnGetVerificationCode;
      // ViewBindings.findChildViewById searches below the root and returns null when no descendant
      // has the ID; the generic result is cast on assignment, so a view of the wrong class throws
      // ClassCastException rather than breaking out.
      Button btnGetVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnOneKeyLogin;
      Button btnOneKeyLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnOneKeyLogin == null) {
        break missingId;
      }

      id = R.id.btnOverseasLogin;
      Button btnOverseasLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnOverseasLogin == null) {
        break missingId;
      }

      id = R.id.btnPwdLogin;
      Button btnPwdLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnPwdLogin == null) {
        break missingId;
      }

      id = R.id.btnRetrievePwd;
      Button btnRetrievePwd = ViewBindings.findChildViewById(rootView, id);
      if (btnRetrievePwd == null) {
        break missingId;
      }

      id = R.id.btnVerCodeLogin;
      Button btnVerCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnVerCodeLogin == null) {
        break missingId;
      }

      id = R.id.cbLoginProtocol;
      CheckBox cbLoginProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginProtocol == null) {
        break missingId;
      }

      id = R.id.cbVisible;
      CheckBox cbVisible = ViewBindings.findChildViewById(rootView, id);
      if (cbVisible == null) {
        break missingId;
      }

      // Typed as SmartEditText, so a plain EditText at this ID would fail the cast on assignment.
      id = R.id.etPassword;
      SmartEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ibQQLogin;
      ImageButton ibQQLogin = ViewBindings.findChildViewById(rootView, id);
      if (ibQQLogin == null) {
        break missingId;
      }

      id = R.id.ibWBLogin;
      ImageButton ibWBLogin = ViewBindings.findChildViewById(rootView, id);
      if (ibWBLogin == null) {
        break missingId;
      }

      id = R.id.ibWXLogin;
      ImageButton ibWXLogin = ViewBindings.findChildViewById(rootView, id);
      if (ibWXLogin == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.ivUseEvrorel;
      ImageView ivUseEvrorel = ViewBindings.findChildViewById(rootView, id);
      if (ivUseEvrorel == null) {
        break missingId;
      }

      // Both account fields share the LoginAccountEditView type and differ only by ID, so each
      // lookup must keep its own ID to avoid binding one view twice.
      id = R.id.laevInputPhone;
      LoginAccountEditView laevInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (laevInputPhone == null) {
        break missingId;
      }

      id = R.id.laevPhonenumOrUsername;
      LoginAccountEditView laevPhonenumOrUsername = ViewBindings.findChildViewById(rootView, id);
      if (laevPhonenumOrUsername == null) {
        break missingId;
      }

      id = R.id.llHirdtPartyLogin;
      LinearLayout llHirdtPartyLogin = ViewBindings.findChildViewById(rootView, id);
      if (llHirdtPartyLogin == null) {
        break missingId;
      }

      id = R.id.llHirdtPartyLoginContainer;
      LinearLayout llHirdtPartyLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHirdtPartyLoginContainer == null) {
        break missingId;
      }

      id = R.id.llLogin;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.llLoginWay;
      LinearLayout llLoginWay = ViewBindings.findChildViewById(rootView, id);
      if (llLoginWay == null) {
        break missingId;
      }

      id = R.id.llPwdLogin;
      LinearLayout llPwdLogin = ViewBindings.findChildViewById(rootView, id);
      if (llPwdLogin == null) {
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

      id = R.id.rlPassword;
      RelativeLayout rlPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.svLogin;
      ScrollView svLogin = ViewBindings.findChildViewById(rootView, id);
      if (svLogin == null) {
        break missingId;
      }

      id = R.id.tvHirdtPartyLogin;
      TextView tvHirdtPartyLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvHirdtPartyLogin == null) {
        break missingId;
      }

      id = R.id.tvLoginTips;
      TextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.tvRegisterTips;
      TextView tvRegisterTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTips == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are missing only the first is
      // reported: with both btnLogin and tvLoginTips absent, the message names btnLogin. The root
      // cast here throws ClassCastException if the top view is not a RelativeLayout.
      return new ActivityLogin640Binding((RelativeLayout) rootView, btnGetVerificationCode, btnLogin,
          btnOneKeyLogin, btnOverseasLogin, btnPwdLogin, btnRetrievePwd, btnVerCodeLogin,
          cbLoginProtocol, cbVisible, etPassword, ibQQLogin, ibWBLogin, ibWXLogin, ivLogo, ivShadow,
          ivUseEvrorel, laevInputPhone, laevPhonenumOrUsername, llHirdtPartyLogin,
          llHirdtPartyLoginContainer, llLogin, llLoginWay, llPwdLogin, llRegisterLogin, loginBgView,
          mTitleBar, rlPassword, svLogin, tvHirdtPartyLogin, tvLoginTips, tvRegisterTips);
    }
    // getResourceName turns the int ID into its full package:type/entry name, such as one ending
    // in id/btnLogin, so the message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means bind and both inflate methods never hand back a
    // binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
