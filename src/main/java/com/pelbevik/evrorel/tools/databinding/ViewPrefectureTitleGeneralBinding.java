/*
 * Binds the title layout, whose root is a TabTitleView. The binding exposes that root again as
 * lyTitle, so lyTitle and getRoot() return the same view. bind does a null check and casts the
 * same reference twice. inflate supplies that reference after building the layout and, on request,
 * adding it to parent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView;

/**
 * 标题
 */
public final class ViewPrefectureTitleGeneralBinding implements ViewBinding {
  @NonNull
  private final TabTitleView rootView;

  /**
   * Same object as the root; callers may use either name.
   */
  @NonNull
  public final TabTitleView lyTitle;

  private ViewPrefectureTitleGeneralBinding(@NonNull TabTitleView rootView,
      @NonNull TabTitleView lyTitle) {
    this.rootView = rootView;
    this.lyTitle = lyTitle;
  }

  @Override
  @NonNull
  public TabTitleView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefectureTitleGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefectureTitleGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_prefecture_title_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefectureTitleGeneralBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search is done; the root itself becomes lyTitle. A root that is not a TabTitleView
    // throws ClassCastException here.
    TabTitleView lyTitle = (TabTitleView) rootView;

    return new ViewPrefectureTitleGeneralBinding((TabTitleView) rootView, lyTitle);
  }
}
