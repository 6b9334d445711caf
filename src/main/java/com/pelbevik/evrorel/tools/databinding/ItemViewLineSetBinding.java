/*
 * Binds the item_view_line_set layout, whose root is a MapLineListItemView, the same view type
 * used by ItemViewLineFragmentBinding. The inflate overloads inflate the view and call bind, which
 * also accepts existing views. bind keeps the single view as both the root and lyItem.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.MapLineListItemView;

public final class ItemViewLineSetBinding implements ViewBinding {
  @NonNull
  private final MapLineListItemView rootView;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final MapLineListItemView lyItem;

  private ItemViewLineSetBinding(@NonNull MapLineListItemView rootView,
      @NonNull MapLineListItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public MapLineListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewLineSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewLineSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.item_view_line_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewLineSetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a MapLineListItemView.
    MapLineListItemView lyItem = (MapLineListItemView) rootView;

    return new ItemViewLineSetBinding((MapLineListItemView) rootView, lyItem);
  }
}
