/*
 * Maps the activity_track_map_search_map_top layout onto two typed children, an ImageView and a
 * LinearLayout, under a RelativeLayout root. inflate builds the tree and passes its root to bind.
 * bind finds both by id and throws a NullPointerException naming whichever is found absent first.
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

public final class ActivityTrackMapSearchMapTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icTenTrackShowSwitch;

  @NonNull
  public final LinearLayout tenTrackShowSwitch;

  private ActivityTrackMapSearchMapTopBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityTrackMapSearchMapTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackMapSearchMapTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params here; the root is attached by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_track_map_search_map_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackMapSearchMapTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ids use underscores while the fields use camel case, so the error message
      // shows the underscore form, ending in id/ic_ten_track_show_switch.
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

      // Reached only when both lookups succeed; the root must be a RelativeLayout for the cast to
      // pass.
      return new ActivityTrackMapSearchMapTopBinding((RelativeLayout) rootView, icTenTrackShowSwitch,
          tenTrackShowSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
