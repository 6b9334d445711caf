/*
 * Binds the map-search top layout: an ImageView and a LinearLayout inside a RelativeLayout root.
 * Both inflate paths create the hierarchy, attach it only when asked, and hand it to bind. bind
 * resolves the image first and the container second, throwing on the first one it cannot find, so
 * callers receive either a fully bound instance or an exception.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class FragmentMapSearchMapTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icTenTrackShowSwitch;

  @NonNull
  public final LinearLayout tenTrackShowSwitch;

  /**
   * Private, so instances exist only after bind has found both children and the root has passed
   * the RelativeLayout cast.
   */
  private FragmentMapSearchMapTopBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icTenTrackShowSwitch, @NonNull LinearLayout tenTrackShowSwitch) {
    this.rootView = rootView;
    this.icTenTrackShowSwitch = icTenTrackShowSwitch;
    this.tenTrackShowSwitch = tenTrackShowSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapSearchMapTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller places getRoot() into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapSearchMapTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation without attaching keeps the returned view as the layout root for bind; if
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_map_search_map_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapSearchMapTopBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id left in "id".
    int id;
    missingId: {
      // These ids are snake case, so the field names are camel-case forms of them, and error
      // messages show the snake-case names such as "ic_ten_track_show_switch".
      id = R.id.ic_ten_track_show_switch;
      ImageView icTenTrackShowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (icTenTrackShowSwitch == null) {
        break missingId;
      }

      id = R.id.ten_track_show_switch;
      LinearLayout tenTrackShowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tenTrackShowSwitch == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; if it is not, this cast throws ClassCastException after
      // both lookups have already succeeded.
      return new FragmentMapSearchMapTopBinding((RelativeLayout) rootView, icTenTrackShowSwitch,
          tenTrackShowSwitch);
    }
    // If both views are absent, only ic_ten_track_show_switch is reported, since the lookup stops
    // at the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
