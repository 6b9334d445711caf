/*
 * Binds the item_view_hot_news layout, whose root is a NewsListItemView. Inflation through either
 * overload ends in bind, which can also be called with an existing view. After a null check and a
 * cast, bind keeps that single view as both the root and lyItem.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.NewsListItemView;

public final class ItemViewHotNewsBinding implements ViewBinding {
  @NonNull
  private final NewsListItemView rootView;

  /**
   * Same instance as rootView; the layout has no separate child to find.
   */
  @NonNull
  public final NewsListItemView lyItem;

  private ItemViewHotNewsBinding(@NonNull NewsListItemView rootView,
      @NonNull NewsListItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public NewsListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHotNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHotNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_view_hot_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHotNewsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of another type fails here with ClassCastException.
    NewsListItemView lyItem = (NewsListItemView) rootView;

    return new ItemViewHotNewsBinding((NewsListItemView) rootView, lyItem);
  }
}
