/*
 * Gathers the views of the view_map_top_data layout, with its GPS status view, download progress
 * bars, location picture progress view and text entries, into final fields. Unlike a detached
 * binding, inflate requires a parent, inflates the layout straight into it, and binds against that
 * parent. The parent then serves as the root. bind finds each of the ten children in a fixed order
 * and, on the first absent one, throws with its resource name. Instances are built only by bind
 * after all lookups succeed.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.MapLocationPictureProgressView;
import com.pelbevik.evrorel.tools.ui.widget.map.MapGpsStatusView;

/**
 * 顶部地图数据组件
 */
public final class ViewMapTopDataBinding implements ViewBinding {
  /**
   * Typed as plain View because no cast is made. When created through inflate, this is the parent
   * ViewGroup, not a view of the inflated layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flContour;

  @NonNull
  public final FrameLayout flNetwork;

  @NonNull
  public final ImageView ivCoordinateConversion;

  @NonNull
  public final MapGpsStatusView mGpsState;

  @NonNull
  public final ProgressBar pbContourDown;

  @NonNull
  public final ProgressBar pbNetworkDown;

  @NonNull
  public final RelativeLayout rlGpsState;

  @NonNull
  public final MapLocationPictureProgressView rlLocationPicture;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final TextView tvHelp;

  /**
   * Reachable only from bind, which supplies every argument after a successful lookup.
   */
  private ViewMapTopDataBinding(@NonNull View rootView, @NonNull FrameLayout flContour,
      @NonNull FrameLayout flNetwork, @NonNull ImageView ivCoordinateConversion,
      @NonNull MapGpsStatusView mGpsState, @NonNull ProgressBar pbContourDown,
      @NonNull ProgressBar pbNetworkDown, @NonNull RelativeLayout rlGpsState,
      @NonNull MapLocationPictureProgressView rlLocationPicture, @NonNull TextView tvAnnouncement,
      @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.flContour = flContour;
    this.flNetwork = flNetwork;
    this.ivCoordinateConversion = ivCoordinateConversion;
    this.mGpsState = mGpsState;
    this.pbContourDown = pbContourDown;
    this.pbNetworkDown = pbNetworkDown;
    this.rlGpsState = rlGpsState;
    this.rlLocationPicture = rlLocationPicture;
    this.tvAnnouncement = tvAnnouncement;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapTopDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the parent requirement at runtime as well, failing with the message "parent" when
    // null is passed despite the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent. That is
    // why the next line binds parent rather than the value this call returns.
    inflater.inflate(R.layout.view_map_top_data, parent);
    // Lookups run against the parent, so a view with a matching id elsewhere in the parent could
    // be found instead of the one just inflated.
    return bind(parent);
  }

  @NonNull
  public static ViewMapTopDataBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id still set to the view that was not found, so only the
    // first missing id in this order is reported.
    missingId: {
      id = R.id.flContour;
      FrameLayout flContour = ViewBindings.findChildViewById(rootView, id);
      if (flContour == null) {
        break missingId;
      }

      id = R.id.flNetwork;
      FrameLayout flNetwork = ViewBindings.findChildViewById(rootView, id);
      if (flNetwork == null) {
        break missingId;
      }

      id = R.id.ivCoordinateConversion;
      ImageView ivCoordinateConversion = ViewBindings.findChildViewById(rootView, id);
      if (ivCoordinateConversion == null) {
        break missingId;
      }

      id = R.id.mGpsState;
      MapGpsStatusView mGpsState = ViewBindings.findChildViewById(rootView, id);
      if (mGpsState == null) {
        break missingId;
      }

      id = R.id.pbContourDown;
      ProgressBar pbContourDown = ViewBindings.findChildViewById(rootView, id);
      if (pbContourDown == null) {
        break missingId;
      }

      id = R.id.pbNetworkDown;
      ProgressBar pbNetworkDown = ViewBindings.findChildViewById(rootView, id);
      if (pbNetworkDown == null) {
        break missingId;
      }

      id = R.id.rlGpsState;
      RelativeLayout rlGpsState = ViewBindings.findChildViewById(rootView, id);
      if (rlGpsState == null) {
        break missingId;
      }

      id = R.id.rlLocationPicture;
      // A view with this id that is not a MapLocationPictureProgressView throws ClassCastException
      // on assignment instead of reaching the missing-id message.
      MapLocationPictureProgressView rlLocationPicture = ViewBindings.findChildViewById(rootView, id);
      if (rlLocationPicture == null) {
        break missingId;
      }

      id = R.id.tvAnnouncement;
      TextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      // No cast is needed, so any View root is accepted as long as all children exist.
      return new ViewMapTopDataBinding(rootView, flContour, flNetwork, ivCoordinateConversion,
          mGpsState, pbContourDown, pbNetworkDown, rlGpsState, rlLocationPicture, tvAnnouncement,
          tvHelp);
    }
    // Turns the failing id into its package:id/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
