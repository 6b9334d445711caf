/*
 * Binds the item_view_home_page_special_scroll layout, whose root is a HomePageSpecialItemView.
 * The inflate overloads inflate the layout, optionally add it to a parent, and pass it to bind.
 * bind also serves views inflated elsewhere. Because the layout is that one view, the binding
 * exposes it twice: as the root and as lyItem.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.HomePageSpecialItemView;

public final class ItemViewHomePageSpecialScrollBinding implements ViewBinding {
  @NonNull
  private final HomePageSpecialItemView rootView;

  /**
   * Identical object to rootView; no child view is searched for.
   */
  @NonNull
  public final HomePageSpecialItemView lyItem;

  private ItemViewHomePageSpecialScrollBinding(@NonNull HomePageSpecialItemView rootView,
      @NonNull HomePageSpecialItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public HomePageSpecialItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHomePageSpecialScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHomePageSpecialScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when the view is not attached, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_view_home_page_special_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHomePageSpecialScrollBinding bind(@NonNull View rootView) {
    // A null argument is rejected with an exception message of "rootView" before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a HomePageSpecialItemView.
    HomePageSpecialItemView lyItem = (HomePageSpecialItemView) rootView;

    return new ItemViewHomePageSpecialScrollBinding((HomePageSpecialItemView) rootView, lyItem);
  }
}
