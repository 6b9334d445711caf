/*
 * Holds typed references to the views of the activity_set_new_pwd layout. inflate turns the layout
 * into a view tree rooted in a RelativeLayout and passes it to bind. bind looks up five required
 * children by ID in order and throws naming the first one it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.LoginBgView;
import com.pelbevik.evrorel.tools.ui.widget.SmartEditText;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

/**
 * Fields are set only by the private constructor, which bind calls once all five lookups have
 * succeeded, so none of them is null.
 */
public final class ActivitySetNewPwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmartEditText etNewPwdFirst;

  @NonNull
  public final SmartEditText etNewPwdSecond;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final LoginBgView loginBgView;

  @NonNull
  public final TitleBar mTitleBar;

  private ActivitySetNewPwdBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartEditText etNewPwdFirst, @NonNull SmartEditText etNewPwdSecond,
      @NonNull ImageView ivShadow, @NonNull LoginBgView loginBgView, @NonNull TitleBar mTitleBar) {
    this.rootView = rootView;
    this.etNewPwdFirst = etNewPwdFirst;
    this.etNewPwdSecond = etNewPwdSecond;
    this.ivShadow = ivShadow;
    this.loginBgView = loginBgView;
    this.mTitleBar = mTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetNewPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetNewPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root itself comes back; a true attachToParent
    // then adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_set_new_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the SmartEditText, ImageView, LoginBgView and TitleBar children in field order; id
   * keeps the last ID tried for the error message.
   */
  @NonNull
  public static ActivitySetNewPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etNewPwdFirst;
      SmartEditText etNewPwdFirst = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwdFirst == null) {
        break missingId;
      }

      id = R.id.etNewPwdSecond;
      SmartEditText etNewPwdSecond = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwdSecond == null) {
        break missingId;
      }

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

      // Reached only after all five views were found; a root that is not a RelativeLayout fails at
      // this cast instead of with the missing-ID message.
      return new ActivitySetNewPwdBinding((RelativeLayout) rootView, etNewPwdFirst, etNewPwdSecond,
          ivShadow, loginBgView, mTitleBar);
    }
    // For example, with etNewPwdSecond absent the lookups stop there, id holds R.id.etNewPwdSecond
    // and its resource name goes into the message; mTitleBar and the rest are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
