/*
 * Binds the item_view_hot_line layout, whose root is a SpotLineListItemView. The inflate overloads
 * inflate and optionally attach the view, then call bind. bind also accepts an existing view and
 * stores it as both the root and lyItem, so the two fields share one object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.SpotLineListItemView;

public final class ItemViewHotLineBinding implements ViewBinding {
  @NonNull
  private final SpotLineListItemView rootView;

  /**
   * Same instance as rootView; no child lookup takes place.
   */
  @NonNull
  public final SpotLineListItemView lyItem;

  private ItemViewHotLineBinding(@NonNull SpotLineListItemView rootView,
      @NonNull SpotLineListItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public SpotLineListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHotLineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHotLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params only; the actual addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_hot_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHotLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the view is not a SpotLineListItemView.
    SpotLineListItemView lyItem = (SpotLineListItemView) rootView;

    return new ItemViewHotLineBinding((SpotLineListItemView) rootView, lyItem);
  }
}
