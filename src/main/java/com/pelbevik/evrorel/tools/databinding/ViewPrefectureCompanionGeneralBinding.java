/*
 * Wraps the companion layout, whose root is a FreeOutingHorizontalScrollView, and exposes it
 * through getRoot with no child lookups. Either inflate overload inflates the view detached, adds
 * it to parent if asked, and then calls bind, which only checks for null and casts.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.FreeOutingHorizontalScrollView;

public final class ViewPrefectureCompanionGeneralBinding implements ViewBinding {
  @NonNull
  private final FreeOutingHorizontalScrollView rootView;

  private ViewPrefectureCompanionGeneralBinding(@NonNull FreeOutingHorizontalScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FreeOutingHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefectureCompanionGeneralBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefectureCompanionGeneralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets parent-derived layout params. Attaching is done
    // separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_prefecture_companion_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefectureCompanionGeneralBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout root of any other view type fails here with a ClassCastException.
    return new ViewPrefectureCompanionGeneralBinding((FreeOutingHorizontalScrollView) rootView);
  }
}
