/*
 * Gives typed access to the twelve child views of the view_track_share_file layout: four
 * ImageViews ivArrow1 to ivArrow4, four RelativeLayouts lyTypeGpx, lyTypeKmlRoute, lyTypeKmlTrack
 * and lyTypeKmz, and four TextViews named alike. inflate creates the tree from the layout and
 * passes its root to bind. bind looks each view up by ID and fails with a NullPointerException
 * naming the first one missing. Otherwise it returns one instance whose fields never change.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewTrackShareFileBinding implements ViewBinding {
  /**
   * The layout's root, typed as LinearLayout because bind casts the root to that type when
   * building the instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivArrow3;

  @NonNull
  public final ImageView ivArrow4;

  @NonNull
  public final RelativeLayout lyTypeGpx;

  @NonNull
  public final RelativeLayout lyTypeKmlRoute;

  @NonNull
  public final RelativeLayout lyTypeKmlTrack;

  @NonNull
  public final RelativeLayout lyTypeKmz;

  @NonNull
  public final TextView tvTypeGpx;

  @NonNull
  public final TextView tvTypeKmlRoute;

  @NonNull
  public final TextView tvTypeKmlTrack;

  @NonNull
  public final TextView tvTypeKmz;

  private ViewTrackShareFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow1,
      @NonNull ImageView ivArrow2, @NonNull ImageView ivArrow3, @NonNull ImageView ivArrow4,
      @NonNull RelativeLayout lyTypeGpx, @NonNull RelativeLayout lyTypeKmlRoute,
      @NonNull RelativeLayout lyTypeKmlTrack, @NonNull RelativeLayout lyTypeKmz,
      @NonNull TextView tvTypeGpx, @NonNull TextView tvTypeKmlRoute,
      @NonNull TextView tvTypeKmlTrack, @NonNull TextView tvTypeKmz) {
    this.rootView = rootView;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.ivArrow3 = ivArrow3;
    this.ivArrow4 = ivArrow4;
    this.lyTypeGpx = lyTypeGpx;
    this.lyTypeKmlRoute = lyTypeKmlRoute;
    this.lyTypeKmlTrack = lyTypeKmlTrack;
    this.lyTypeKmz = lyTypeKmz;
    this.tvTypeGpx = tvTypeGpx;
    this.tvTypeKmlRoute = tvTypeKmlRoute;
    this.tvTypeKmlTrack = tvTypeKmlTrack;
    this.tvTypeKmz = tvTypeKmz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrackShareFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrackShareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can derive layout params for the root. Attaching is
    // left to addView below, so bind always receives the layout's own root, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_track_share_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrackShareFileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. If, say, ivArrow1 and ivArrow2 are found but ivArrow3
    // is not, control breaks out with id equal to R.id.ivArrow3 and the later IDs are never
    // searched.
    missingId: {
      id = R.id.ivArrow1;
      ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.ivArrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.ivArrow3;
      ImageView ivArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow3 == null) {
        break missingId;
      }

      id = R.id.ivArrow4;
      ImageView ivArrow4 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow4 == null) {
        break missingId;
      }

      id = R.id.lyTypeGpx;
      RelativeLayout lyTypeGpx = ViewBindings.findChildViewById(rootView, id);
      if (lyTypeGpx == null) {
        break missingId;
      }

      id = R.id.lyTypeKmlRoute;
      RelativeLayout lyTypeKmlRoute = ViewBindings.findChildViewById(rootView, id);
      if (lyTypeKmlRoute == null) {
        break missingId;
      }

      id = R.id.lyTypeKmlTrack;
      RelativeLayout lyTypeKmlTrack = ViewBindings.findChildViewById(rootView, id);
      if (lyTypeKmlTrack == null) {
        break missingId;
      }

      id = R.id.lyTypeKmz;
      RelativeLayout lyTypeKmz = ViewBindings.findChildViewById(rootView, id);
      if (lyTypeKmz == null) {
        break missingId;
      }

      id = R.id.tvTypeGpx;
      TextView tvTypeGpx = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeGpx == null) {
        break missingId;
      }

      id = R.id.tvTypeKmlRoute;
      TextView tvTypeKmlRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeKmlRoute == null) {
        break missingId;
      }

      id = R.id.tvTypeKmlTrack;
      TextView tvTypeKmlTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeKmlTrack == null) {
        break missingId;
      }

      id = R.id.tvTypeKmz;
      TextView tvTypeKmz = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeKmz == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all twelve lookups succeed, so a root of
      // another type throws ClassCastException even though every child was found.
      return new ViewTrackShareFileBinding((LinearLayout) rootView, ivArrow1, ivArrow2, ivArrow3,
          ivArrow4, lyTypeGpx, lyTypeKmlRoute, lyTypeKmlTrack, lyTypeKmz, tvTypeGpx, tvTypeKmlRoute,
          tvTypeKmlTrack, tvTypeKmz);
    }
    // Runs only after a break. getResourceName gives the ID's full name for the message, and it
    // throws Resources.NotFoundException itself if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
