/*
 * Binds the track altitude correction layout, whose RelativeLayout root holds a frame for altitude
 * data and a ParentTouchableMapView. Callers may inflate it detached, inflate it and attach it to
 * a parent, or bind a tree inflated elsewhere. Each path passes through bind, which needs both
 * children and throws naming the first one it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.ParentTouchableMapView;
import com.pelbevik.evrorel.tools.R;

public final class ViewTrackAltitudeCorrectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout lyTrackAltitudeData;

  @NonNull
  public final ParentTouchableMapView vMapViewWithBotton;

  private ViewTrackAltitudeCorrectBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout lyTrackAltitudeData,
      @NonNull ParentTouchableMapView vMapViewWithBotton) {
    this.rootView = rootView;
    this.lyTrackAltitudeData = lyTrackAltitudeData;
    this.vMapViewWithBotton = vMapViewWithBotton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrackAltitudeCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrackAltitudeCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the view returned here is the
    // RelativeLayout root that bind expects.
    View root = inflater.inflate(R.layout.view_track_altitude_correct, parent, false);
    // parent must be non-null on this branch, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrackAltitudeCorrectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The frame is checked before the map view, so when both are missing the message names
      // lyTrackAltitudeData.
      id = R.id.lyTrackAltitudeData;
      FrameLayout lyTrackAltitudeData = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackAltitudeData == null) {
        break missingId;
      }

      id = R.id.vMapViewWithBotton;
      ParentTouchableMapView vMapViewWithBotton = ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithBotton == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root throws
      // ClassCastException after both children were found.
      return new ViewTrackAltitudeCorrectBinding((RelativeLayout) rootView, lyTrackAltitudeData,
          vMapViewWithBotton);
    }
    // Turns the integer id left by the failed lookup into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
