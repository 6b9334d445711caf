/*
 * Binds the item_view_line layout, whose root is a LineListItemView. The inflate overloads inflate
 * it, optionally add it to a parent, and call bind. bind also takes existing views, and it stores
 * the single view as both the root and lyItem.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineListItemView;

public final class ItemViewLineBinding implements ViewBinding {
  @NonNull
  private final LineListItemView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LineListItemView lyItem;

  private ItemViewLineBinding(@NonNull LineListItemView rootView,
      @NonNull LineListItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public LineListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewLineBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the view detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LineListItemView.
    LineListItemView lyItem = (LineListItemView) rootView;

    return new ItemViewLineBinding((LineListItemView) rootView, lyItem);
  }
}
