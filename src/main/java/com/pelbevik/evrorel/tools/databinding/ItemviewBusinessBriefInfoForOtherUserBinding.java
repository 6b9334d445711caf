/*
 * Wraps the itemview_business_brief_info_for_other_user layout, whose root is itself a
 * BusinessBriefInfoForOtherView, so the binding exposes only that root and no child references.
 * Each inflate overload builds the layout, adds it to parent if asked, and passes the root to
 * bind, which casts it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.BusinessBriefInfoForOtherView;

public final class ItemviewBusinessBriefInfoForOtherUserBinding implements ViewBinding {
  @NonNull
  private final BusinessBriefInfoForOtherView rootView;

  private ItemviewBusinessBriefInfoForOtherUserBinding(
      @NonNull BusinessBriefInfoForOtherView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BusinessBriefInfoForOtherView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewBusinessBriefInfoForOtherUserBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewBusinessBriefInfoForOtherUserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps a single path into bind. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.itemview_business_brief_info_for_other_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewBusinessBriefInfoForOtherUserBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored. It is
    // rejected with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new ItemviewBusinessBriefInfoForOtherUserBinding((BusinessBriefInfoForOtherView) rootView);
  }
}
