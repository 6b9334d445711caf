/*
 * Binds the item_view_hot_match layout, whose root is a MatchListItemView. The inflate overloads
 * inflate the view, add it to the parent when asked, and pass it to bind. bind also wraps views
 * inflated elsewhere. bind stores the one view as both the root and lyItem.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.MatchListItemView;

public final class ItemViewHotMatchBinding implements ViewBinding {
  @NonNull
  private final MatchListItemView rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final MatchListItemView lyItem;

  private ItemViewHotMatchBinding(@NonNull MatchListItemView rootView,
      @NonNull MatchListItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public MatchListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHotMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHotMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_hot_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHotMatchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a MatchListItemView.
    MatchListItemView lyItem = (MatchListItemView) rootView;

    return new ItemViewHotMatchBinding((MatchListItemView) rootView, lyItem);
  }
}
