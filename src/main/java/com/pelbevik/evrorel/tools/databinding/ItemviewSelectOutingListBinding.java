/*
 * Wraps the inflated outing-list row, whose root is a SelectOutingItemView exposed as
 * vSelectOutingItem. The inflate overloads create and optionally attach the view, and bind
 * validates it and builds the holder without any child lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.forum.SelectOutingItemView;

public final class ItemviewSelectOutingListBinding implements ViewBinding {
  @NonNull
  private final SelectOutingItemView rootView;

  @NonNull
  public final SelectOutingItemView vSelectOutingItem;

  private ItemviewSelectOutingListBinding(@NonNull SelectOutingItemView rootView,
      @NonNull SelectOutingItemView vSelectOutingItem) {
    this.rootView = rootView;
    this.vSelectOutingItem = vSelectOutingItem;
  }

  @Override
  @NonNull
  public SelectOutingItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSelectOutingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSelectOutingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. The view is attached below when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.itemview_select_outing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSelectOutingListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // vSelectOutingItem is the root itself, and a root of any other type throws a
    // ClassCastException at this cast.
    SelectOutingItemView vSelectOutingItem = (SelectOutingItemView) rootView;

    return new ItemviewSelectOutingListBinding((SelectOutingItemView) rootView, vSelectOutingItem);
  }
}
