/*
 * Binds the activity_change_pwd layout: a LinearLayout root with a TextView, two nested
 * LinearLayouts and three EditTexts kept as final fields. The two inflate overloads create the
 * view tree and delegate to bind, which also accepts a root inflated elsewhere. bind resolves the
 * six ids in declaration order. It either returns a binding whose fields are all non-null or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityChangePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view with this id must be a TextView or a subclass of it. Any
   * other type makes the lookup in bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnFindPwd;

  @NonNull
  public final LinearLayout lyNewPassword;

  @NonNull
  public final LinearLayout lyOldPwd;

  @NonNull
  public final EditText newPassword1;

  @NonNull
  public final EditText newPassword2;

  @NonNull
  public final EditText oldPassword;

  private ActivityChangePwdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFindPwd,
      @NonNull LinearLayout lyNewPassword, @NonNull LinearLayout lyOldPwd,
      @NonNull EditText newPassword1, @NonNull EditText newPassword2,
      @NonNull EditText oldPassword) {
    this.rootView = rootView;
    this.btnFindPwd = btnFindPwd;
    this.lyNewPassword = lyNewPassword;
    this.lyOldPwd = lyOldPwd;
    this.newPassword1 = newPassword1;
    this.newPassword2 = newPassword2;
    this.oldPassword = oldPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
    // A non-null parent is required here, since addView is called on it directly when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePwdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its id below.
    int id;
    // Each lookup searches the whole subtree below rootView. The EditTexts are therefore found
    // even when nested inside lyOldPwd or lyNewPassword.
    missingId: {
      id = R.id.btnFindPwd;
      TextView btnFindPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnFindPwd == null) {
        break missingId;
      }

      id = R.id.lyNewPassword;
      LinearLayout lyNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (lyNewPassword == null) {
        break missingId;
      }

      id = R.id.lyOldPwd;
      LinearLayout lyOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (lyOldPwd == null) {
        break missingId;
      }

      id = R.id.newPassword1;
      EditText newPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (newPassword1 == null) {
        break missingId;
      }

      id = R.id.newPassword2;
      EditText newPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (newPassword2 == null) {
        break missingId;
      }

      // Checked last. If oldPassword and newPassword2 are both missing, the break happens at
      // newPassword2 and only that id is named.
      id = R.id.oldPassword;
      EditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded. The root must be a LinearLayout for the cast
      // to succeed.
      return new ActivityChangePwdBinding((LinearLayout) rootView, btnFindPwd, lyNewPassword,
          lyOldPwd, newPassword1, newPassword2, oldPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
