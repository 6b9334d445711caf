/*
 * Binds the map-with-bottom layout, whose views are inflated straight into a caller's parent, so
 * the parent itself serves as the root. inflate requires a parent and hands it to bind. bind finds
 * the bottom container and then the map view by id, and reports the first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;

public final class MapviewWithBottomViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout lyBottomContainer;

  @NonNull
  public final MapViewWithButtonAndLongPress mapView;

  private MapviewWithBottomViewBinding(@NonNull View rootView,
      @NonNull FrameLayout lyBottomContainer, @NonNull MapViewWithButtonAndLongPress mapView) {
    this.rootView = rootView;
    this.lyBottomContainer = lyBottomContainer;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapviewWithBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails with the message "parent" instead of
    // failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches the inflated views to parent. bind then receives parent, so
    // getRoot returns the caller's view rather than a newly inflated one.
    inflater.inflate(R.layout.mapview_with_bottom_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MapviewWithBottomViewBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id naming that view.
    int id;
    missingId: {
      id = R.id.lyBottomContainer;
      FrameLayout lyBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyBottomContainer == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapViewWithButtonAndLongPress mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      return new MapviewWithBottomViewBinding(rootView, lyBottomContainer, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
