/*
 * Wraps the inflated item layout R.layout.itemview_dynamic_type_team, whose root is itself a
 * DynamicZTeamView, so the binding holds no child views and exposes only that root. inflate builds
 * the view and hands it to bind, which checks for null and casts.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicZTeamView;

public final class ItemviewDynamicTypeTeamBinding implements ViewBinding {
  @NonNull
  private final DynamicZTeamView root;

  private ItemviewDynamicTypeTeamBinding(@NonNull DynamicZTeamView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public DynamicZTeamView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewDynamicTypeTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicTypeTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated view, not parent. The optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.itemview_dynamic_type_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicTypeTeamBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not a DynamicZTeamView.
    return new ItemviewDynamicTypeTeamBinding((DynamicZTeamView) rootView);
  }
}
