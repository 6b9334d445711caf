/*
 * Wraps the view_shape_button layout, whose root is a ShapeButton, in a binding with no child
 * fields. Both inflate overloads end in bind, which only null-checks and casts the view, so
 * getRoot hands back that ShapeButton.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ViewShapeButtonBinding implements ViewBinding {
  @NonNull
  private final ShapeButton rootView;

  private ViewShapeButtonBinding(@NonNull ShapeButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShapeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShapeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without adding the view to it. Attaching is
    // done separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_shape_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShapeButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a ShapeButton.
    return new ViewShapeButtonBinding((ShapeButton) rootView);
  }
}
