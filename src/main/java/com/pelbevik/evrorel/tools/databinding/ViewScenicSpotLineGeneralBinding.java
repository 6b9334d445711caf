/*
 * Binds the view_scenic_spot_line_general layout, whose root is itself a
 * ScenicSpotLineHorizontalScrollView, so the binding holds just that one view. Both inflate
 * overloads end in bind, which can also wrap a view inflated elsewhere.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.ScenicSpotLineHorizontalScrollView;

public final class ViewScenicSpotLineGeneralBinding implements ViewBinding {
  @NonNull
  private final ScenicSpotLineHorizontalScrollView root;

  private ViewScenicSpotLineGeneralBinding(@NonNull ScenicSpotLineHorizontalScrollView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ScenicSpotLineHorizontalScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ViewScenicSpotLineGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScenicSpotLineGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent for layout params;
    // attaching is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_scenic_spot_line_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScenicSpotLineGeneralBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewScenicSpotLineGeneralBinding((ScenicSpotLineHorizontalScrollView) rootView);
  }
}
