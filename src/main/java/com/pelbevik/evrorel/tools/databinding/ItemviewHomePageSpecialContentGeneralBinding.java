/*
 * Wraps a home page special content general item layout whose root is a
 * HomePageSpecialContentItemView. The inflate overloads inflate the layout and hand its root to
 * bind, which checks it for null and casts it. No child lookups happen: lyTitle is the root
 * itself, so getRoot and lyTitle return the same object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.HomePageSpecialContentItemView;

public final class ItemviewHomePageSpecialContentGeneralBinding implements ViewBinding {
  @NonNull
  private final HomePageSpecialContentItemView rootView;

  @NonNull
  public final HomePageSpecialContentItemView lyTitle;

  private ItemviewHomePageSpecialContentGeneralBinding(@NonNull HomePageSpecialContentItemView rootView,
      @NonNull HomePageSpecialContentItemView lyTitle) {
    this.rootView = rootView;
    this.lyTitle = lyTitle;
  }

  @Override
  @NonNull
  public HomePageSpecialContentItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHomePageSpecialContentGeneralBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomePageSpecialContentGeneralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here. Attaching happens below, which needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_home_page_special_content_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomePageSpecialContentGeneralBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lyTitle is the root view itself, not a child, so no absent-view error can come from it. A
    // root of another type throws ClassCastException.
    HomePageSpecialContentItemView lyTitle = (HomePageSpecialContentItemView) rootView;

    return new ItemviewHomePageSpecialContentGeneralBinding((HomePageSpecialContentItemView) rootView,
        lyTitle);
  }
}
