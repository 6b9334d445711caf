/*
 * Binds the item_view_home_page_special_user_scroll layout, whose root element is a
 * HomePageSpecialUserItemView. There are no children to look up. The inflate overloads inflate it
 * and pass it to bind, and bind can also take a view the caller inflated itself. The binding keeps
 * that one view as both its root and lyItem.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.HomePageSpecialUserItemView;

public final class ItemViewHomePageSpecialUserScrollBinding implements ViewBinding {
  @NonNull
  private final HomePageSpecialUserItemView rootView;

  /**
   * Points to the same view as rootView.
   */
  @NonNull
  public final HomePageSpecialUserItemView lyItem;

  private ItemViewHomePageSpecialUserScrollBinding(@NonNull HomePageSpecialUserItemView rootView,
      @NonNull HomePageSpecialUserItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public HomePageSpecialUserItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHomePageSpecialUserScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHomePageSpecialUserScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; whether it is added to the parent depends on
    // attachToParent, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_view_home_page_special_user_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHomePageSpecialUserScrollBinding bind(@NonNull View rootView) {
    // Null input is rejected first, so a null view never reaches the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-HomePageSpecialUserItemView root throws ClassCastException.
    HomePageSpecialUserItemView lyItem = (HomePageSpecialUserItemView) rootView;

    return new ItemViewHomePageSpecialUserScrollBinding((HomePageSpecialUserItemView) rootView,
        lyItem);
  }
}
