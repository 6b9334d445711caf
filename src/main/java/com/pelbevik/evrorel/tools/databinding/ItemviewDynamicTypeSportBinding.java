/*
 * Wraps the itemview_dynamic_type_sport layout, whose root is a DynamicSportView, so no child
 * views are looked up and getRoot returns that view with its own type. inflate creates it,
 * attaches it on request, and bind checks and casts it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicSportView;

public final class ItemviewDynamicTypeSportBinding implements ViewBinding {
  @NonNull
  private final DynamicSportView root;

  private ItemviewDynamicTypeSportBinding(@NonNull DynamicSportView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public DynamicSportView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewDynamicTypeSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicTypeSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent here only sets layout parameters; the addView below attaches when asked and
    // throws on a null parent.
    View root = inflater.inflate(R.layout.itemview_dynamic_type_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicTypeSportBinding bind(@NonNull View rootView) {
    // A null root would survive the cast, so this check is the only guard against storing it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the layout root is not a DynamicSportView.
    return new ItemviewDynamicTypeSportBinding((DynamicSportView) rootView);
  }
}
