/*
 * Ties the track search map layout to typed fields for a loading ProgressBar, a TitleBar and a
 * MapViewWithButtonAndLongPress. inflate builds the view tree, and bind looks up the three
 * children by id in field order. Only when all three are found does the private constructor run,
 * so every public field is non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityTrackSearchMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoadTrack;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress;

  private ActivityTrackSearchMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbLoadTrack, @NonNull TitleBar titleBar,
      @NonNull MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress) {
    this.rootView = rootView;
    this.pbLoadTrack = pbLoadTrack;
    this.titleBar = titleBar;
    this.vMapViewWithBottonAndLongPress = vMapViewWithBottonAndLongPress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackSearchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackSearchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params. attachToRoot stays false and the
    // optional addView below does the attaching, so the root is never added twice.
    View root = inflater.inflate(R.layout.activity_track_search_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackSearchMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.pbLoadTrack;
      ProgressBar pbLoadTrack = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadTrack == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vMapViewWithBottonAndLongPress;
      MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress = ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithBottonAndLongPress == null) {
        break missingId;
      }

      return new ActivityTrackSearchMapBinding((RelativeLayout) rootView, pbLoadTrack, titleBar,
          vMapViewWithBottonAndLongPress);
    }
    // Reached only through a break, with id holding the first lookup that failed. Example: with
    // the progress bar and title bar present but the map missing, id equals
    // R.id.vMapViewWithBottonAndLongPress and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
