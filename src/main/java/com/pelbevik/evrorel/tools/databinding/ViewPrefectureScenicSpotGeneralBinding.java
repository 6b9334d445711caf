/*
 * Wraps the scenic-spot section layout, whose root is a PrefectureScenicSpotHorizontalScrollView.
 * The binding keeps that one view and returns it from getRoot. Inflating with a parent lets the
 * root pick up that parent's layout params, and attaching happens only when asked. Every path
 * finishes in bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureScenicSpotHorizontalScrollView;

/**
 * 景点
 */
public final class ViewPrefectureScenicSpotGeneralBinding implements ViewBinding {
  @NonNull
  private final PrefectureScenicSpotHorizontalScrollView rootView;

  private ViewPrefectureScenicSpotGeneralBinding(
      @NonNull PrefectureScenicSpotHorizontalScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PrefectureScenicSpotHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefectureScenicSpotGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefectureScenicSpotGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false leaves the decision to attach with this method, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_prefecture_scenic_spot_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefectureScenicSpotGeneralBinding bind(@NonNull View rootView) {
    // This guard gives a clear message, because casting a null reference would otherwise pass
    // without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewPrefectureScenicSpotGeneralBinding(
        (PrefectureScenicSpotHorizontalScrollView) rootView);
  }
}
