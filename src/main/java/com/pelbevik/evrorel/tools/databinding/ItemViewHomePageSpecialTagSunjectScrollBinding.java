/*
 * Binds the item_view_home_page_special_tag_sunject_scroll layout, which consists of a single
 * HomePageSpecialTagSubjectItemView as its root. The inflate overloads produce that view and hand
 * it to bind. bind can also wrap a view obtained another way. bind validates and casts the view,
 * then stores it in both the root field and lyItem, so the two always refer to one object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.HomePageSpecialTagSubjectItemView;

public final class ItemViewHomePageSpecialTagSunjectScrollBinding implements ViewBinding {
  @NonNull
  private final HomePageSpecialTagSubjectItemView rootView;

  /**
   * Same object as rootView; the layout has no child views to bind.
   */
  @NonNull
  public final HomePageSpecialTagSubjectItemView lyItem;

  private ItemViewHomePageSpecialTagSunjectScrollBinding(
      @NonNull HomePageSpecialTagSubjectItemView rootView,
      @NonNull HomePageSpecialTagSubjectItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public HomePageSpecialTagSubjectItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHomePageSpecialTagSunjectScrollBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the view is detached and carries no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHomePageSpecialTagSunjectScrollBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below rather than by the inflater, and a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_home_page_special_tag_sunject_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHomePageSpecialTagSunjectScrollBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a HomePageSpecialTagSubjectItemView.
    HomePageSpecialTagSubjectItemView lyItem = (HomePageSpecialTagSubjectItemView) rootView;

    return new ItemViewHomePageSpecialTagSunjectScrollBinding(
        (HomePageSpecialTagSubjectItemView) rootView, lyItem);
  }
}
