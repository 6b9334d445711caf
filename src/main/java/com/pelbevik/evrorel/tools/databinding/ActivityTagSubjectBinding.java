/*
 * Binds a layout whose root is a FrameLayout. The single public view is that root itself, not a
 * child, so bind does no lookup by ID. The inflate overloads build the tree and pass it to bind,
 * which can also take an existing tree.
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

public final class ActivityTagSubjectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lyContainer;

  private ActivityTagSubjectBinding(@NonNull FrameLayout rootView,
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
  public static ActivityTagSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so attaching happens only through the addView below, while the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_tag_subject, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagSubjectBinding bind(@NonNull View rootView) {
    // Explicit check, so a null root fails at once with the message "rootView" instead of at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lyContainer and rootView end up as the same object. The cast throws ClassCastException if
    // the root is not a FrameLayout.
    FrameLayout lyContainer = (FrameLayout) rootView;

    return new ActivityTagSubjectBinding((FrameLayout) rootView, lyContainer);
  }
}
