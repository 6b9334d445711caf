/*
 * Wraps the itemview_dynamic_type_line layout, whose root is a DynamicLineView, so the binding
 * keeps only that view and getRoot returns it with its own type. inflate creates the view and bind
 * checks it for null and casts it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicLineView;

public final class ItemviewDynamicTypeLineBinding implements ViewBinding {
  @NonNull
  private final DynamicLineView root;

  private ItemviewDynamicTypeLineBinding(@NonNull DynamicLineView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public DynamicLineView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewDynamicTypeLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicTypeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters but is not attached to; attaching happens below only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_dynamic_type_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicTypeLineBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so only this check stops a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a DynamicLineView throws ClassCastException here.
    return new ItemviewDynamicTypeLineBinding((DynamicLineView) rootView);
  }
}
