/*
 * Binds the item_view_home_page_general_recommend_scroll layout, whose root is a
 * HomePageGneeralRecommendItemView with no children looked up. Callers take either inflate
 * overload or pass an existing view to bind, which every path ends in. bind checks the view for
 * null, casts it and stores that one object as both the root and lyItem.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.HomePageGneeralRecommendItemView;

public final class ItemViewHomePageGeneralRecommendScrollBinding implements ViewBinding {
  @NonNull
  private final HomePageGneeralRecommendItemView rootView;

  /**
   * Refers to the same view as rootView, so changes made through either field affect one object.
   */
  @NonNull
  public final HomePageGneeralRecommendItemView lyItem;

  private ItemViewHomePageGeneralRecommendScrollBinding(
      @NonNull HomePageGneeralRecommendItemView rootView,
      @NonNull HomePageGneeralRecommendItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public HomePageGneeralRecommendItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHomePageGeneralRecommendScrollBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHomePageGeneralRecommendScrollBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the boolean below decides whether parent.addView runs, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_home_page_general_recommend_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHomePageGeneralRecommendScrollBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    HomePageGneeralRecommendItemView lyItem = (HomePageGneeralRecommendItemView) rootView;

    return new ItemViewHomePageGeneralRecommendScrollBinding(
        (HomePageGneeralRecommendItemView) rootView, lyItem);
  }
}
