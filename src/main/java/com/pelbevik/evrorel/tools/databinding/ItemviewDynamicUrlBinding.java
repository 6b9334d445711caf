/*
 * Wraps the itemview_dynamic_url layout, whose root is itself a DynamicUrlView, so the binding
 * holds only that root and does no child lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicUrlView;

public final class ItemviewDynamicUrlBinding implements ViewBinding {
  @NonNull
  private final DynamicUrlView rootView;

  private ItemviewDynamicUrlBinding(@NonNull DynamicUrlView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DynamicUrlView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewDynamicUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws; otherwise parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.itemview_dynamic_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicUrlBinding bind(@NonNull View rootView) {
    // This explicit check rejects a null view with a NullPointerException before the cast. A
    // non-null view of another class fails the cast with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewDynamicUrlBinding((DynamicUrlView) rootView);
  }
}
