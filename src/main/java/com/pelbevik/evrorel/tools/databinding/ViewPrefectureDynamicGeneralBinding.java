/*
 * Wraps the dynamic-list layout, whose root is a PrefectureDynamicHorizontalScrollView, so the
 * binding holds one reference and getRoot returns it typed. Without a parent, inflate yields a
 * detached view. With a parent, the view is built against that parent and added only when
 * attachToParent is set. Both paths end in bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureDynamicHorizontalScrollView;

/**
 * 动态列表
 */
public final class ViewPrefectureDynamicGeneralBinding implements ViewBinding {
  @NonNull
  private final PrefectureDynamicHorizontalScrollView rootView;

  private ViewPrefectureDynamicGeneralBinding(
      @NonNull PrefectureDynamicHorizontalScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PrefectureDynamicHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefectureDynamicGeneralBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and false, the returned root has no parent and no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefectureDynamicGeneralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_prefecture_dynamic_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefectureDynamicGeneralBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name as its message. Casting null would otherwise
    // succeed silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewPrefectureDynamicGeneralBinding((PrefectureDynamicHorizontalScrollView) rootView);
  }
}
