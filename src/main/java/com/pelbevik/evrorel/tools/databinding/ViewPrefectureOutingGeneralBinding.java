/*
 * Wraps the outing-section layout, whose root is a BusinessOutingHorizontalScrollView, and gives
 * typed access to it through getRoot. Callers either inflate the layout, optionally attaching it
 * to a parent, or bind a view already inflated. Both routes meet in bind's null check and cast.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.BusinessOutingHorizontalScrollView;

public final class ViewPrefectureOutingGeneralBinding implements ViewBinding {
  @NonNull
  private final BusinessOutingHorizontalScrollView rootView;

  private ViewPrefectureOutingGeneralBinding(@NonNull BusinessOutingHorizontalScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BusinessOutingHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefectureOutingGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent: the view is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefectureOutingGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_prefecture_outing_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefectureOutingGeneralBinding bind(@NonNull View rootView) {
    // A null root fails here with "rootView" as its message, before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewPrefectureOutingGeneralBinding((BusinessOutingHorizontalScrollView) rootView);
  }
}
