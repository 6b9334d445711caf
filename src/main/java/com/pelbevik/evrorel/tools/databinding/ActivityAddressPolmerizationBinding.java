/*
 * Wraps the activity_address_polmerization layout, whose CoordinatorLayout root is the only view
 * it exposes, through both getRoot and lyContainer. Both inflate overloads end in bind, which does
 * no id lookups and so has no missing-view path.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ActivityAddressPolmerizationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout lyContainer;

  private ActivityAddressPolmerizationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout lyContainer) {
    this.rootView = rootView;
    this.lyContainer = lyContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressPolmerizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressPolmerizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_address_polmerization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressPolmerizationBinding bind(@NonNull View rootView) {
    // Casting null does not throw in Java, so without this check a null root would produce a
    // binding whose two fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lyContainer and rootView end up as the same object, so getRoot() and lyContainer are
    // interchangeable; a root that is not a CoordinatorLayout throws ClassCastException here.
    CoordinatorLayout lyContainer = (CoordinatorLayout) rootView;

    return new ActivityAddressPolmerizationBinding((CoordinatorLayout) rootView, lyContainer);
  }
}
