/*
 * Gives typed access to the item_view_map_line layout, whose root view is itself a
 * MapLineListItemView. Both inflate overloads end in bind, which rejects a null root and casts it,
 * so rootView and lyItem always refer to the same object.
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

public final class ItemViewMapLineBinding implements ViewBinding {
  @NonNull
  private final MapLineListItemView rootView;

  @NonNull
  public final MapLineListItemView lyItem;

  private ItemViewMapLineBinding(@NonNull MapLineListItemView rootView,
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
  public static ItemViewMapLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMapLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so parent only supplies layout params. Attaching happens on the
    // next line, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_map_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMapLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    MapLineListItemView lyItem = (MapLineListItemView) rootView;

    return new ItemViewMapLineBinding((MapLineListItemView) rootView, lyItem);
  }
}
