/*
 * Binds the view_cut_off layout, a FrameLayout root with one ShapeButton child of id tvCutOff.
 * inflate creates the tree and calls bind. bind finds that child, casts the root and builds the
 * binding, or throws a NullPointerException naming tvCutOff when it is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ViewCutOffBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeButton tvCutOff;

  private ViewCutOffBinding(@NonNull FrameLayout rootView, @NonNull ShapeButton tvCutOff) {
    this.rootView = rootView;
    this.tvCutOff = tvCutOff;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCutOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCutOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; the view is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_cut_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCutOffBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tvCutOff;
      // The generic lookup is cast to ShapeButton on assignment, so a view with this id of another
      // class throws ClassCastException instead of breaking out.
      ShapeButton tvCutOff = ViewBindings.findChildViewById(rootView, id);
      if (tvCutOff == null) {
        break missingId;
      }

      // The layout must use a FrameLayout as its top element, or this cast throws.
      return new ViewCutOffBinding((FrameLayout) rootView, tvCutOff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
