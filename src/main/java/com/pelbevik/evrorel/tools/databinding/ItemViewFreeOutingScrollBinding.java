/*
 * Wraps the item_view_free_outing_scroll layout, whose root element is itself a
 * FreeOutingItemView, so there is no child lookup. Both inflate overloads create the view and then
 * funnel into bind. Code that already holds the view can call bind directly. In every path the
 * binding's root and lyItem end up as the same object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.FreeOutingItemView;

public final class ItemViewFreeOutingScrollBinding implements ViewBinding {
  @NonNull
  private final FreeOutingItemView rootView;

  /**
   * Same instance as rootView, because bind casts the single root view and passes it in for both
   * arguments.
   */
  @NonNull
  public final FreeOutingItemView lyItem;

  private ItemViewFreeOutingScrollBinding(@NonNull FreeOutingItemView rootView,
      @NonNull FreeOutingItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public FreeOutingItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFreeOutingScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFreeOutingScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params from the parent,
    // and the attachment is left to the next step. parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_view_free_outing_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFreeOutingScrollBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a FreeOutingItemView.
    FreeOutingItemView lyItem = (FreeOutingItemView) rootView;

    return new ItemViewFreeOutingScrollBinding((FreeOutingItemView) rootView, lyItem);
  }
}
