/*
 * Binds the view_login_normal layout, with its password and user-name fields and a delete icon for
 * each, to final fields on a LinearLayout root. inflate loads the layout and calls bind. bind
 * checks that all four children exist before the private constructor runs, and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewLoginNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView ivDeleteName;

  @NonNull
  public final ImageView ivDeletePwd;

  private ViewLoginNormalBinding(@NonNull LinearLayout rootView, @NonNull EditText etPwd,
      @NonNull EditText etUserName, @NonNull ImageView ivDeleteName,
      @NonNull ImageView ivDeletePwd) {
    this.rootView = rootView;
    this.etPwd = etPwd;
    this.etUserName = etUserName;
    this.ivDeleteName = ivDeleteName;
    this.ivDeletePwd = ivDeletePwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. It is attached below only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_login_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Layout ids use underscores (et_pwd, et_userName) while the fields are camel case. A
      // renamed id in the layout changes which R constant this line needs.
      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_userName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.ivDeleteName;
      ImageView ivDeleteName = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteName == null) {
        break missingId;
      }

      id = R.id.ivDeletePwd;
      ImageView ivDeletePwd = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePwd == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout. The two EditTexts share a
      // type, so their positions in this call decide which field gets which view.
      return new ViewLoginNormalBinding((LinearLayout) rootView, etPwd, etUserName, ivDeleteName,
          ivDeletePwd);
    }
    // id is the last value set before the break, so the message names the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
