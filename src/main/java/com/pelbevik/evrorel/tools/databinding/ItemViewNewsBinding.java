/*
 * Binds the item_view_news layout, whose root is a NewsListItemView. Inflation ends in bind, which
 * throws NullPointerException on a null root and otherwise casts it, so rootView and lyItem are
 * the same object.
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

public final class ItemViewNewsBinding implements ViewBinding {
  @NonNull
  private final NewsListItemView rootView;

  @NonNull
  public final NewsListItemView lyItem;

  private ItemViewNewsBinding(@NonNull NewsListItemView rootView,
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
  public static ItemViewNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToParent is passed here as false, parent, if given, only supplies layout
    // params. The explicit addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_view_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewNewsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting fails with ClassCastException for a root of another type.
    NewsListItemView lyItem = (NewsListItemView) rootView;

    return new ItemViewNewsBinding((NewsListItemView) rootView, lyItem);
  }
}
