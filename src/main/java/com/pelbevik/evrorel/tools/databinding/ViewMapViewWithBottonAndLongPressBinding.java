/*
 * Binds a layout that inflate attaches straight into a caller-supplied parent and exposes its
 * single bmapView child; parent, not a new view, becomes the binding's root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.ParentTouchableMapView;
import com.pelbevik.evrorel.tools.R;

public final class ViewMapViewWithBottonAndLongPressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ParentTouchableMapView bmapView;

  private ViewMapViewWithBottonAndLongPressBinding(@NonNull View rootView,
      @NonNull ParentTouchableMapView bmapView) {
    this.rootView = rootView;
    this.bmapView = bmapView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected at once with a NullPointerException whose message is "parent",
   * before anything is inflated.
   */
  @NonNull
  public static ViewMapViewWithBottonAndLongPressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so bind is given parent and
    // searches all of its children for bmapView.
    inflater.inflate(R.layout.view_map_view_with_botton_and_long_press, parent);
    return bind(parent);
  }

  /**
   * rootView is kept as a plain View without a cast, so any container holding a
   * ParentTouchableMapView under this id can be bound.
   */
  @NonNull
  public static ViewMapViewWithBottonAndLongPressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bmapView;
      ParentTouchableMapView bmapView =
          (ParentTouchableMapView) ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      return new ViewMapViewWithBottonAndLongPressBinding(rootView, bmapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
