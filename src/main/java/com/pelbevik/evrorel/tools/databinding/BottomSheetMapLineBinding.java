/*
 * Binds the bottom_sheet_map_line layout, whose root is itself a MapLineListView, so there is no
 * child lookup. bind checks the view for null and casts it; rootView and rvLineList then refer to
 * the same object, and getRoot returns it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.MapLineListView;

public final class BottomSheetMapLineBinding implements ViewBinding {
  @NonNull
  private final MapLineListView rootView;

  @NonNull
  public final MapLineListView rvLineList;

  private BottomSheetMapLineBinding(@NonNull MapLineListView rootView,
      @NonNull MapLineListView rvLineList) {
    this.rootView = rootView;
    this.rvLineList = rvLineList;
  }

  @Override
  @NonNull
  public MapLineListView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMapLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_map_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root, so the same reference is cast twice rather than searched for; a root
    // of any other type throws ClassCastException here.
    MapLineListView rvLineList = (MapLineListView) rootView;

    return new BottomSheetMapLineBinding((MapLineListView) rootView, rvLineList);
  }
}
