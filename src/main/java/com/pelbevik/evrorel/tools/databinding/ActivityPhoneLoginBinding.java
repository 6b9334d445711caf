/*
 * Wraps the activity_phone_login layout in a holder that exposes its phone input view, code field,
 * send-code button, login button and account-login text as typed fields. Both inflate overloads
 * funnel into bind, which finds the five children by id in declaration order. bind either returns
 * a holder with every field set or throws a NullPointerException naming the first missing view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.LoginPhonoView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so whatever the layout declares under this id must be a TextView or a
   * subclass.
   */
  @NonNull
  public final TextView btnAccountLogin;

  @NonNull
  public final FancyButtonGreenRound btnLogin;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final EditText etAuthCode;

  @NonNull
  public final LoginPhonoView lpvPhone;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private ActivityPhoneLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAccountLogin, @NonNull FancyButtonGreenRound btnLogin,
      @NonNull Button btnSendCode, @NonNull EditText etAuthCode, @NonNull LoginPhonoView lpvPhone) {
    this.rootView = rootView;
    this.btnAccountLogin = btnAccountLogin;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.etAuthCode = etAuthCode;
    this.lpvPhone = lpvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind to cast, while the parent still
    // provides the root's layout params.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // If etAuthCode is missing, for example, the first three lookups succeed, the break leaves id
    // at R.id.etAuthCode, and lpvPhone is never searched.
    missingId: {
      id = R.id.btnAccountLogin;
      TextView btnAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountLogin == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      FancyButtonGreenRound btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSendCode;
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.etAuthCode;
      EditText etAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (etAuthCode == null) {
        break missingId;
      }

      id = R.id.lpvPhone;
      LoginPhonoView lpvPhone = ViewBindings.findChildViewById(rootView, id);
      if (lpvPhone == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout, even after all five children
      // have been found.
      return new ActivityPhoneLoginBinding((LinearLayout) rootView, btnAccountLogin, btnLogin,
          btnSendCode, etAuthCode, lpvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
