/*
 * Binds the match section layout, whose root is an OutingEventHorizontalScrollView. The binding
 * exposes that root again as lyTitle, so both fields refer to one view. inflate builds the view
 * either detached or against parent, adds it when attachToParent is true, and passes it to bind,
 * which checks for null and casts.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.OutingEventHorizontalScrollView;

public final class ViewPrefectureMatchGeneralBinding implements ViewBinding {
  @NonNull
  private final OutingEventHorizontalScrollView rootView;

  /**
   * Identical to getRoot(); bind assigns it from the root rather than searching the children.
   */
  @NonNull
  public final OutingEventHorizontalScrollView lyTitle;

  private ViewPrefectureMatchGeneralBinding(@NonNull OutingEventHorizontalScrollView rootView,
      @NonNull OutingEventHorizontalScrollView lyTitle) {
    this.rootView = rootView;
    this.lyTitle = lyTitle;
  }

  @Override
  @NonNull
  public OutingEventHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefectureMatchGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefectureMatchGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_prefecture_match_general, parent, false);
    // Reached only when attachToParent is true, and then parent must not be null.
    // inflate(inflater) always passes false, so it never gets here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefectureMatchGeneralBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    OutingEventHorizontalScrollView lyTitle = (OutingEventHorizontalScrollView) rootView;

    return new ViewPrefectureMatchGeneralBinding((OutingEventHorizontalScrollView) rootView,
        lyTitle);
  }
}
