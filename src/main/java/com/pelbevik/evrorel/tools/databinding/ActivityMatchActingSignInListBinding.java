/*
 * Binds the activity_match_acting_sign_in_list layout, whose root FrameLayout is also its only
 * bound view, so rootView and rvSignInRecord hold the same object. inflate builds the tree and
 * passes it to bind, which checks for null and casts instead of searching for children.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ActivityMatchActingSignInListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rvSignInRecord;

  private ActivityMatchActingSignInListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rvSignInRecord) {
    this.rootView = rootView;
    this.rvSignInRecord = rvSignInRecord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchActingSignInListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchActingSignInListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_match_acting_sign_in_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchActingSignInListBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this explicit check is what rejects a null root,
    // throwing with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as rvSignInRecord; a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout rvSignInRecord = (FrameLayout) rootView;

    return new ActivityMatchActingSignInListBinding((FrameLayout) rootView, rvSignInRecord);
  }
}
