/*
 * Wraps the itemview_tabouting_theme layout, whose root is a ThemeOutingInfoView, in a binding
 * that exposes nothing but getRoot. There are no child views to resolve, so bind only null-checks
 * and casts the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.tabouting.ThemeOutingInfoView;

public final class ItemviewTaboutingThemeBinding implements ViewBinding {
  @NonNull
  private final ThemeOutingInfoView root;

  private ItemviewTaboutingThemeBinding(@NonNull ThemeOutingInfoView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ThemeOutingInfoView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewTaboutingThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTaboutingThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, since the view is added here and
    // not by the inflater.
    View root = inflater.inflate(R.layout.itemview_tabouting_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTaboutingThemeBinding bind(@NonNull View rootView) {
    // Needed because casting null would succeed and leave root null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ThemeOutingInfoView.
    return new ItemviewTaboutingThemeBinding((ThemeOutingInfoView) rootView);
  }
}
