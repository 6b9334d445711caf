/*
 * Wraps the news-section layout, whose root is a PrefectureNewsHorizontalScrollView, so there are
 * no child fields to resolve. Both inflate overloads funnel into bind, which rejects null and
 * casts the root to that type.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureNewsHorizontalScrollView;

/**
 * 景区动态
 */
public final class ViewPrefectureNewsGeneralBinding implements ViewBinding {
  @NonNull
  private final PrefectureNewsHorizontalScrollView rootView;

  private ViewPrefectureNewsGeneralBinding(
      @NonNull PrefectureNewsHorizontalScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PrefectureNewsHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefectureNewsGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefectureNewsGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout's own root rather than parent,
    // which is the view bind expects to cast.
    View root = inflater.inflate(R.layout.view_prefecture_news_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefectureNewsGeneralBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout's root is changed to another view class, this cast fails with a
    // ClassCastException.
    return new ViewPrefectureNewsGeneralBinding((PrefectureNewsHorizontalScrollView) rootView);
  }
}
