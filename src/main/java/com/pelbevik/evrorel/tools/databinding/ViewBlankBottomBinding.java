/*
 * Wraps a layout whose root is a single LinearLayout: inflate builds the view tree and passes it
 * to bind, which casts the root and stores that one object twice, as the private root returned by
 * getRoot and as the public blankPart field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ViewBlankBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout blankPart;

  private ViewBlankBottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout blankPart) {
    this.rootView = rootView;
    this.blankPart = blankPart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlankBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlankBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while not attaching lets the inflater take layout params from parent; the view
    // is added by hand only when attachToParent is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_blank_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlankBottomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout blankPart = (LinearLayout) rootView;

    return new ViewBlankBottomBinding((LinearLayout) rootView, blankPart);
  }
}
