/*
 * Holds typed references to the views of the activity_biometics_login layout, whose root is a
 * RelativeLayout. Callers either use inflate, which builds the layout and passes its root to bind,
 * or call bind directly on a view that already holds this layout. bind looks up seven child views
 * by id in a fixed order and creates the holder only when every one is found, so any instance it
 * returns has all child fields set.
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
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ActivityBiometicsLoginBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return that type instead of a plain View; bind fills it
   * by casting the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleAvatarImageView avatarView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnOtherLogin;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final ImageView loginBgView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvName;

  private ActivityBiometicsLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView avatarView, @NonNull TextView btnLogin,
      @NonNull TextView btnOtherLogin, @NonNull ImageView ivLogin, @NonNull ImageView loginBgView,
      @NonNull TitleBar titleBar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.btnLogin = btnLogin;
    this.btnOtherLogin = btnOtherLogin;
    this.ivLogin = ivLogin;
    this.loginBgView = loginBgView;
    this.titleBar = titleBar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiometicsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiometicsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, because attaching inside inflate would make it return the parent
    // rather than the layout root that bind needs. Passing parent still lets the inflater build
    // layout parameters suited to that container.
    View root = inflater.inflate(R.layout.activity_biometics_login, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so callers asking to attach must pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBiometicsLoginBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so when a break fires it still names the view that was not
      // found. For example, if avatarView is found but btnLogin is not, id is R.id.btnLogin when
      // the exception is built.
      id = R.id.avatarView;
      CircleAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnOtherLogin;
      TextView btnOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherLogin == null) {
        break missingId;
      }

      id = R.id.ivLogin;
      ImageView ivLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLogin == null) {
        break missingId;
      }

      id = R.id.loginBgView;
      ImageView loginBgView = ViewBindings.findChildViewById(rootView, id);
      if (loginBgView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the given view to be a RelativeLayout; a root of any other type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityBiometicsLoginBinding((RelativeLayout) rootView, avatarView, btnLogin,
          btnOtherLogin, ivLogin, loginBgView, titleBar, tvName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
