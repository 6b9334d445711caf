/*
 * Binds the activity_location_search_map layout to its RelativeLayout root, an ImageView, a map
 * view type from the map package and a WrapHeightViewPager from this module's widget package. Both
 * inflate overloads hand the new root to bind, which finds all three children by id and only then
 * builds the binding through the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.WrapHeightViewPager;

public final class ActivityLocationSearchMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed to MapViewWithButtonAndLongPress, so the layout must declare that class or a subclass
   * under this id, and compiling this class needs that map package.
   */
  @NonNull
  public final MapViewWithButtonAndLongPress vMapViewSearch;

  @NonNull
  public final WrapHeightViewPager vpLocation;

  private ActivityLocationSearchMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull MapViewWithButtonAndLongPress vMapViewSearch,
      @NonNull WrapHeightViewPager vpLocation) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.vMapViewSearch = vMapViewSearch;
    this.vpLocation = vpLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationSearchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationSearchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the root itself because attachToRoot is false; an attached inflate would return the
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_location_search_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationSearchMapBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.vMapViewSearch;
      // The generic lookup casts at this assignment, so a different view class under
      // vMapViewSearch throws ClassCastException instead of breaking out.
      MapViewWithButtonAndLongPress vMapViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (vMapViewSearch == null) {
        break missingId;
      }

      id = R.id.vpLocation;
      WrapHeightViewPager vpLocation = ViewBindings.findChildViewById(rootView, id);
      if (vpLocation == null) {
        break missingId;
      }

      return new ActivityLocationSearchMapBinding((RelativeLayout) rootView, ivBack,
          vMapViewSearch, vpLocation);
    }
    // Only reached by a break: with ivBack present but vMapViewSearch absent, id last held
    // R.id.vMapViewSearch, so that name is reported and vpLocation is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
