/*
 * Binds the dialog_welcome_back layout under a RelativeLayout root: an ImageView, a
 * CircleAvatarImageView, a LoginBgView and two text views. Both inflate overloads end in bind,
 * which looks each child up by id and only constructs the binding when all five are present.
 * Otherwise it throws a NullPointerException carrying the first missing id's resource name.
 * Because the constructor is private, bind is the only way an instance comes into existence.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class DialogWelcomeBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CircleAvatarImageView ivAvatar;

  @NonNull
  public final LoginBgView loginBgView;

  @NonNull
  public final TextView tvFingerprintLoginTip;

  @NonNull
  public final TextView tvName;

  private DialogWelcomeBackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull CircleAvatarImageView ivAvatar, @NonNull LoginBgView loginBgView,
      @NonNull TextView tvFingerprintLoginTip, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivAvatar = ivAvatar;
    this.loginBgView = loginBgView;
    this.tvFingerprintLoginTip = tvFingerprintLoginTip;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with no parent and attachToParent false, which
   * leaves the root unattached.
   */
  @NonNull
  public static DialogWelcomeBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelcomeBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed, so this overload only ever builds this one layout; parent,
    // when given, supplies layout params.
    View root = inflater.inflate(R.layout.dialog_welcome_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelcomeBackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // Custom view types here and for loginBgView must match the layout's declarations exactly or
      // by subclass. A mismatch throws ClassCastException at assignment rather than reaching the
      // missing-view branch.
      CircleAvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.loginBgView;
      LoginBgView loginBgView = ViewBindings.findChildViewById(rootView, id);
      if (loginBgView == null) {
        break missingId;
      }

      id = R.id.tvFingerprintLoginTip;
      TextView tvFingerprintLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFingerprintLoginTip == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new DialogWelcomeBackBinding((RelativeLayout) rootView, btnClose, ivAvatar,
          loginBgView, tvFingerprintLoginTip, tvName);
    }
    // id holds the last value assigned before the break, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
