/*
 * Binds the tab_map layout: a RelativeLayout root holding a MapViewWithButtonAndLongPress and the
 * ViewStub vsSimulateLocation. bind takes lyRoot directly from the root and then finds the map
 * view and the stub by id. When either is missing it throws a NullPointerException naming that id.
 * The stub is only referenced here and is never inflated.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;

public final class TabMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lyRoot;

  @NonNull
  public final MapViewWithButtonAndLongPress vTabMapLongPress;

  @NonNull
  public final ViewStub vsSimulateLocation;

  private TabMapBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout lyRoot,
      @NonNull MapViewWithButtonAndLongPress vTabMapLongPress,
      @NonNull ViewStub vsSimulateLocation) {
    this.rootView = rootView;
    this.lyRoot = lyRoot;
    this.vTabMapLongPress = vTabMapLongPress;
    this.vsSimulateLocation = vsSimulateLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the explicit addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // lyRoot is the root itself rather than a looked-up child, so getRoot() and lyRoot return
      // the same view. A root that is not a RelativeLayout throws ClassCastException here, before
      // any lookup runs.
      RelativeLayout lyRoot = (RelativeLayout) rootView;

      id = R.id.vTabMapLongPress;
      MapViewWithButtonAndLongPress vTabMapLongPress = ViewBindings.findChildViewById(rootView, id);
      if (vTabMapLongPress == null) {
        break missingId;
      }

      id = R.id.vsSimulateLocation;
      // A ViewStub leaves the hierarchy once it is inflated. Binding the same root again after the
      // stub has been inflated therefore reports this id as missing.
      ViewStub vsSimulateLocation = ViewBindings.findChildViewById(rootView, id);
      if (vsSimulateLocation == null) {
        break missingId;
      }

      return new TabMapBinding((RelativeLayout) rootView, lyRoot, vTabMapLongPress,
          vsSimulateLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
