/*
 * Binds the activity_track_map_search layout, whose root is a single FrameLayout used both as the
 * root and as the container field. bind does no child lookups, so its only failures are a null
 * view or a root that is not a FrameLayout.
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

public final class ActivityTrackMapSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lyContainer;

  private ActivityTrackMapSearchBinding(@NonNull FrameLayout rootView,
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
  public static ActivityTrackMapSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_track_map_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackMapSearchBinding bind(@NonNull View rootView) {
    // An explicit null check, since no lookup would otherwise fail before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lyContainer and rootView are the same object, so adding views to the container adds them
    // directly under the root.
    FrameLayout lyContainer = (FrameLayout) rootView;

    return new ActivityTrackMapSearchBinding((FrameLayout) rootView, lyContainer);
  }
}
