/*
 * Holds typed references to the views of the view_track_pic_share layout so callers can reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands its root to
 * bind. bind finds eight child views by ID, uses the root itself as the overlay, and packs
 * everything into one instance whose fields never change. A missing child aborts with a
 * NullPointerException naming the missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewTrackPicShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself to RelativeLayout
   * rather than looking up a child, so a change to one is a change to the other.
   */
  @NonNull
  public final RelativeLayout drawableOverlay;

  @NonNull
  public final ImageView tvPicPreView;

  @NonNull
  public final TextView tvShareAltitude;

  @NonNull
  public final TextView tvShareAltitudeUnit;

  @NonNull
  public final TextView tvShareDistance;

  @NonNull
  public final TextView tvShareDistanceUnit;

  @NonNull
  public final TextView tvShareLocation;

  @NonNull
  public final TextView tvShareTime;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * exists.
   */
  private ViewTrackPicShareBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout drawableOverlay, @NonNull ImageView tvPicPreView,
      @NonNull TextView tvShareAltitude, @NonNull TextView tvShareAltitudeUnit,
      @NonNull TextView tvShareDistance, @NonNull TextView tvShareDistanceUnit,
      @NonNull TextView tvShareLocation, @NonNull TextView tvShareTime, @NonNull TextView tvVersion
      ) {
    this.rootView = rootView;
    this.drawableOverlay = drawableOverlay;
    this.tvPicPreView = tvPicPreView;
    this.tvShareAltitude = tvShareAltitude;
    this.tvShareAltitudeUnit = tvShareAltitudeUnit;
    this.tvShareDistance = tvShareDistance;
    this.tvShareDistanceUnit = tvShareDistanceUnit;
    this.tvShareLocation = tvShareLocation;
    this.tvShareTime = tvShareTime;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrackPicShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree, so the caller must add getRoot() to a parent itself if it should be
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrackPicShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still using false lets the inflater build layout params for the root
    // from parent without attaching it. Attaching is done by addView instead, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_track_pic_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrackPicShareBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource ID in id before searching. A break out of this labeled block
    // therefore leaves id holding the first missing ID in the order below, and the code after the
    // block reports only that one.
    missingId: {
      // Throws ClassCastException if the layout's root is not a RelativeLayout, before any child
      // is searched.
      RelativeLayout drawableOverlay = (RelativeLayout) rootView;

      id = R.id.tv_PicPreView;
      ImageView tvPicPreView = ViewBindings.findChildViewById(rootView, id);
      if (tvPicPreView == null) {
        break missingId;
      }

      id = R.id.tv_share_altitude;
      TextView tvShareAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAltitude == null) {
        break missingId;
      }

      id = R.id.tv_share_altitude_unit;
      TextView tvShareAltitudeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAltitudeUnit == null) {
        break missingId;
      }

      id = R.id.tv_share_distance;
      TextView tvShareDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDistance == null) {
        break missingId;
      }

      id = R.id.tv_share_distance_unit;
      TextView tvShareDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_share_location;
      TextView tvShareLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLocation == null) {
        break missingId;
      }

      id = R.id.tv_share_time;
      TextView tvShareTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTime == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ViewTrackPicShareBinding((RelativeLayout) rootView, drawableOverlay, tvPicPreView,
          tvShareAltitude, tvShareAltitudeUnit, tvShareDistance, tvShareDistanceUnit,
          tvShareLocation, tvShareTime, tvVersion);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
