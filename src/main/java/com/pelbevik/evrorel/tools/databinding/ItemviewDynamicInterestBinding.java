/*
 * Binds a layout whose root is itself a DynamicInterestPointView and which exposes no child views,
 * so the binding only wraps and returns that root. Both inflate overloads hand the inflated root
 * to bind, which checks it for null and casts it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicInterestPointView;

public final class ItemviewDynamicInterestBinding implements ViewBinding {
  @NonNull
  private final DynamicInterestPointView rootView;

  private ItemviewDynamicInterestBinding(@NonNull DynamicInterestPointView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DynamicInterestPointView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewDynamicInterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout root, which bind needs; attaching, when
    // asked for, is done in the next step.
    View root = inflater.inflate(R.layout.itemview_dynamic_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicInterestBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root view to be a DynamicInterestPointView; a view of any other class
    // throws ClassCastException.
    return new ItemviewDynamicInterestBinding((DynamicInterestPointView) rootView);
  }
}
