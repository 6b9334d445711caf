/*
 * Binds the activity_my_teams layout, whose root is a FrameLayout and whose children are not
 * looked up by id. inflate builds the layout and passes its root to bind, which does no lookups
 * and only checks and casts the root.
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

public final class ActivityMyTeamsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lyContainer;

  private ActivityMyTeamsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout lyContainer) {
    this.rootView = rootView;
    this.lyContainer = lyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_teams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTeamsBinding bind(@NonNull View rootView) {
    // Casting null to FrameLayout succeeds, so without this check a binding whose fields are null
    // could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lyContainer is the root itself rather than a child, so it and getRoot() return the same
    // object.
    FrameLayout lyContainer = (FrameLayout) rootView;

    return new ActivityMyTeamsBinding((FrameLayout) rootView, lyContainer);
  }
}
