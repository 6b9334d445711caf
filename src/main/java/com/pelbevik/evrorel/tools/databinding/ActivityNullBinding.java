/*
 * Wraps the activity_null layout, which binds no child views, so the binding carries only the root
 * View. bind checks the root for null and wraps it. getRoot returns it as a plain View because no
 * root type is assumed.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ActivityNullBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityNullBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNullBinding bind(@NonNull View rootView) {
    // With no child lookups to run, this null check is the only validation bind performs, and it
    // reports the parameter name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityNullBinding(rootView);
  }
}
