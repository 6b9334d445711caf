/*
 * Binds the map-search map layout: a ProgressBar and a MapViewWithButtonAndLongPress under a
 * RelativeLayout root. The inflate overloads inflate the layout without attaching it, attach it
 * only on request, and defer to bind. bind checks the progress bar first and the map view second,
 * and returns an instance only when both exist.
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

public final class FragmentMapSearchMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoadTrack;

  @NonNull
  public final MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress;

  private FragmentMapSearchMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbLoadTrack,
      @NonNull MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress) {
    this.rootView = rootView;
    this.pbLoadTrack = pbLoadTrack;
    this.vMapViewWithBottonAndLongPress = vMapViewWithBottonAndLongPress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapSearchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapSearchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the layout's own top view; a non-null
    // parent is required when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_map_search_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapSearchMapBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id left in "id".
    int id;
    missingId: {
      id = R.id.pbLoadTrack;
      ProgressBar pbLoadTrack = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadTrack == null) {
        break missingId;
      }

      // Reached only once pbLoadTrack is found, so a layout missing both views reports
      // pbLoadTrack, never this id.
      id = R.id.vMapViewWithBottonAndLongPress;
      MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress = ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithBottonAndLongPress == null) {
        break missingId;
      }

      // Both children were found to reach this line; the root cast still throws ClassCastException
      // if the top view is not a RelativeLayout.
      return new FragmentMapSearchMapBinding((RelativeLayout) rootView, pbLoadTrack,
          vMapViewWithBottonAndLongPress);
    }
    // The message carries the full resource name, for example ending in
    // "id/vMapViewWithBottonAndLongPress" when only the map view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
