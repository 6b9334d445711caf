/*
 * Binds the activity_line_list layout, whose root FrameLayout is itself the container. bind does
 * no child lookup: it casts the root and stores the same object in both fields. Both inflate
 * overloads lead to that bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ActivityLineListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final FrameLayout lyContainer;

  private ActivityLineListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lyContainer) {
    this.rootView = rootView;
    this.lyContainer = lyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds afterwards when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_line_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLineListBinding bind(@NonNull View rootView) {
    // Fails early with an explicit NullPointerException naming the argument, before the casts
    // below run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so the layout's top element must be a FrameLayout or this
    // cast throws ClassCastException.
    FrameLayout lyContainer = (FrameLayout) rootView;

    return new ActivityLineListBinding((FrameLayout) rootView, lyContainer);
  }
}
