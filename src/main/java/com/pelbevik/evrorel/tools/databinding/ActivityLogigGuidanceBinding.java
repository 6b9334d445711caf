/*
 * Binds the views of the activity_logig_guidance layout, whose root is a ScrollView, to typed
 * fields. The two inflate overloads load the layout and pass its root to bind, which callers may
 * also use directly on a root inflated elsewhere. bind finds thirteen children by ID in a fixed
 * order and constructs the binding only if none is absent. On the first absent ID, it throws a
 * NullPointerException carrying that ID's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null.
 */
public final class ActivityLogigGuidanceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds a FancyButton from the fancybuttons library. The lookup assignment throws
   * ClassCastException if the view at this ID is another type.
   */
  @NonNull
  public final FancyButton btnLogin;

  @NonNull
  public final FancyButton btnRegister;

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

  /**
   * Holds an app-defined widget, fetched and type-checked like the other views.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvLogin;

  /**
   * Only bind calls this, once every lookup has succeeded.
   */
  private ActivityLogigGuidanceBinding(@NonNull ScrollView rootView, @NonNull FancyButton btnLogin,
      @NonNull FancyButton btnRegister, @NonNull ImageView ivLoginFacebook,
      @NonNull ImageView ivLoginFacebookTips, @NonNull ImageView ivLoginQQ,
      @NonNull ImageView ivLoginQQTip, @NonNull ImageView ivLoginSinaWeibo,
      @NonNull ImageView ivLoginSinaWeiboTip, @NonNull ImageView ivLoginWechat,
      @NonNull ImageView ivLoginWechatTip, @NonNull LinearLayout llLoginFacebook,
      @NonNull TitleBar titleBar, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.ivLoginFacebook = ivLoginFacebook;
    this.ivLoginFacebookTips = ivLoginFacebookTips;
    this.ivLoginQQ = ivLoginQQ;
    this.ivLoginQQTip = ivLoginQQTip;
    this.ivLoginSinaWeibo = ivLoginSinaWeibo;
    this.ivLoginSinaWeiboTip = ivLoginSinaWeiboTip;
    this.ivLoginWechat = ivLoginWechat;
    this.ivLoginWechatTip = ivLoginWechatTip;
    this.llLoginFacebook = llLoginFacebook;
    this.titleBar = titleBar;
    this.tvLogin = tvLogin;
  }

  /**
   * Returns the root typed as ScrollView instead of View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogigGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogigGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so it returns the layout root. parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_logig_guidance, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of the given root by ID. The root must be a ScrollView, or the final
   * cast throws ClassCastException.
   */
  @NonNull
  public static ActivityLogigGuidanceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; id then holds its ID.
    int id;
    missingId: {
      id = R.id.btnLogin;
      FancyButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      FancyButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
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

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found.
      return new ActivityLogigGuidanceBinding((ScrollView) rootView, btnLogin, btnRegister,
          ivLoginFacebook, ivLoginFacebookTips, ivLoginQQ, ivLoginQQTip, ivLoginSinaWeibo,
          ivLoginSinaWeiboTip, ivLoginWechat, ivLoginWechatTip, llLoginFacebook, titleBar, tvLogin);
    }
    // Runs only after a break. For example, if titleBar is absent, the first eleven lookups
    // succeeded, and the message names titleBar even if tvLogin is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
