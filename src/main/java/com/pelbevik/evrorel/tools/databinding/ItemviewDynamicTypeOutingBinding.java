/*
 * Wraps the itemview_dynamic_type_outing layout, whose root view is a DynamicOutingView, so there
 * are no child fields and getRoot returns that view with its own type. The inflate overloads
 * create it, optionally attach it, and pass it to bind, which rejects null and casts.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicOutingView;

public final class ItemviewDynamicTypeOutingBinding implements ViewBinding {
  @NonNull
  private final DynamicOutingView root;

  private ItemviewDynamicTypeOutingBinding(@NonNull DynamicOutingView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public DynamicOutingView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewDynamicTypeOutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicTypeOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attaching waits for the check below, which fails
    // on a null parent.
    View root = inflater.inflate(R.layout.itemview_dynamic_type_outing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicTypeOutingBinding bind(@NonNull View rootView) {
    // Without this, a null root would pass the cast and become the stored root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewDynamicTypeOutingBinding((DynamicOutingView) rootView);
  }
}
