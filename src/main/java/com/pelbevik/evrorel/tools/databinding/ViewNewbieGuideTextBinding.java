/*
 * Wraps the view_newbie_guide_text layout, whose whole tree is a single ShapeTextView, so bind
 * needs no child lookups and only casts the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeTextView;

public final class ViewNewbieGuideTextBinding implements ViewBinding {
  @NonNull
  private final ShapeTextView rootView;

  /**
   * This is the root view itself; bind stores the same object here and in rootView.
   */
  @NonNull
  public final ShapeTextView tvText;

  private ViewNewbieGuideTextBinding(@NonNull ShapeTextView rootView,
      @NonNull ShapeTextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewbieGuideTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewbieGuideTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_newbie_guide_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewbieGuideTextBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, and casting null succeeds, so without
    // this check a null rootView would produce a binding holding two null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ShapeTextView tvText = (ShapeTextView) rootView;

    return new ViewNewbieGuideTextBinding((ShapeTextView) rootView, tvText);
  }
}
