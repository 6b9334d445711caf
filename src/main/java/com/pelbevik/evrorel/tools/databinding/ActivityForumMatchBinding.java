/*
 * Binds the match layout, whose root is itself the FrameLayout container, so lyContainer and the
 * root are one object. inflate creates the tree, and bind only checks for null and casts the root.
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

public final class ActivityForumMatchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lyContainer;

  private ActivityForumMatchBinding(@NonNull FrameLayout rootView,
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
  public static ActivityForumMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forum_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumMatchBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before either cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a FrameLayout, because the container
    // is the root itself.
    FrameLayout lyContainer = (FrameLayout) rootView;

    return new ActivityForumMatchBinding((FrameLayout) rootView, lyContainer);
  }
}
