/*
 * Binds the view_scenic_track_map layout, whose root is a ScenicTrackMapItemView with no named
 * children, so only that root is kept. Inflating goes through the three-argument inflate, which
 * always ends in bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.ScenicTrackMapItemView;

public final class ViewScenicTrackMapBinding implements ViewBinding {
  @NonNull
  private final ScenicTrackMapItemView root;

  private ViewScenicTrackMapBinding(@NonNull ScenicTrackMapItemView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ScenicTrackMapItemView getRoot() {
    return root;
  }

  @NonNull
  public static ViewScenicTrackMapBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScenicTrackMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_scenic_track_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScenicTrackMapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only the root's class is checked, by this cast; a view of another class throws
    // ClassCastException, and no child lookups are made.
    return new ViewScenicTrackMapBinding((ScenicTrackMapItemView) rootView);
  }
}
