/*
 * Wraps the general theme outing item layout, whose root is a ThemeOutingItemView and doubles as
 * the itemViewThemeOuting field. inflate builds the layout and bind checks the root for null and
 * casts it, with no child lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.ThemeOutingItemView;

public final class ItemViewThemeOutingGeneralBinding implements ViewBinding {
  @NonNull
  private final ThemeOutingItemView rootView;

  @NonNull
  public final ThemeOutingItemView itemViewThemeOuting;

  /**
   * bind passes the same view for both parameters.
   */
  private ItemViewThemeOutingGeneralBinding(@NonNull ThemeOutingItemView rootView,
      @NonNull ThemeOutingItemView itemViewThemeOuting) {
    this.rootView = rootView;
    this.itemViewThemeOuting = itemViewThemeOuting;
  }

  @Override
  @NonNull
  public ThemeOutingItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewThemeOutingGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewThemeOutingGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the call returns the inflated root rather than the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.item_view_theme_outing_general, parent, false);
    // With this flag true, a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewThemeOutingGeneralBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so a null root is rejected here before it could be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the layout root is not a ThemeOutingItemView.
    ThemeOutingItemView itemViewThemeOuting = (ThemeOutingItemView) rootView;

    return new ItemViewThemeOutingGeneralBinding((ThemeOutingItemView) rootView,
        itemViewThemeOuting);
  }
}
