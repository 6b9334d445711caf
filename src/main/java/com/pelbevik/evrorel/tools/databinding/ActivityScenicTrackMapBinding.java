/*
 * Wraps the activity_scenic_track_map layout, whose RelativeLayout root holds two required views
 * found by id: a TitleBar and a MapViewWithButtonAndLongPress. inflate produces the tree and bind
 * checks both lookups before constructing, so a built instance always has non-null fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityScenicTrackMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final MapViewWithButtonAndLongPress vMapViewWithButton;

  private ActivityScenicTrackMapBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TitleBar titleBar, @NonNull MapViewWithButtonAndLongPress vMapViewWithButton) {
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.vMapViewWithButton = vMapViewWithButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityScenicTrackMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScenicTrackMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root rather than the parent.
    // Attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scenic_track_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScenicTrackMapBinding bind(@NonNull View rootView) {
    // If titleBar is missing, vMapViewWithButton is never searched and the message names
    // titleBar's id. If only the map view is missing, id has moved on to R.id.vMapViewWithButton
    // and that name is reported.
    int id;
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vMapViewWithButton;
      MapViewWithButtonAndLongPress vMapViewWithButton = ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both lookups succeed, and getRoot returns it
      // with that type.
      return new ActivityScenicTrackMapBinding((RelativeLayout) rootView, titleBar,
          vMapViewWithButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
