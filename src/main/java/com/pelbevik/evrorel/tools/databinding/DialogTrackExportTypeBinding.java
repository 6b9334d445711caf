/*
 * Binds the dialog_track_export_type layout, a FrameLayout root whose descendants include the
 * track_export_part LinearLayout. It also holds four RelativeLayout rows (lyTypeGpx,
 * lyTypeKmlRoute, lyTypeKmlTrack, lyTypeKmz), four TextViews with matching names and four numbered
 * ImageViews, ivArrow1 to ivArrow4. Both inflate overloads inflate the layout and pass the root to
 * bind. bind requires all thirteen children and looks them up in declaration order, throwing a
 * NullPointerException that names the first missing id. Otherwise it builds a binding whose final
 * fields are all non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * 轨迹导出格式选择弹框
 *
 */
public final class DialogTrackExportTypeBinding implements ViewBinding {
  /**
   * The root is a FrameLayout rather than a RelativeLayout, so getRoot returns FrameLayout and
   * bind casts rootView to FrameLayout.
   */
  @NonNull
  private final FrameLayout root;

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

  /**
   * The Java name is the camel-cased form of the resource id track_export_part, which bind looks
   * up as R.id.track_export_part.
   */
  @NonNull
  public final LinearLayout trackExportPart;

  @NonNull
  public final TextView tvTypeGpx;

  @NonNull
  public final TextView tvTypeKmlRoute;

  @NonNull
  public final TextView tvTypeKmlTrack;

  @NonNull
  public final TextView tvTypeKmz;

  /**
   * The constructor is private, and its only caller is bind, which passes views it has already
   * checked for null.
   */
  private DialogTrackExportTypeBinding(@NonNull FrameLayout root, @NonNull ImageView ivArrow1,
      @NonNull ImageView ivArrow2, @NonNull ImageView ivArrow3, @NonNull ImageView ivArrow4,
      @NonNull RelativeLayout lyTypeGpx, @NonNull RelativeLayout lyTypeKmlRoute,
      @NonNull RelativeLayout lyTypeKmlTrack, @NonNull RelativeLayout lyTypeKmz,
      @NonNull LinearLayout trackExportPart, @NonNull TextView tvTypeGpx,
      @NonNull TextView tvTypeKmlRoute, @NonNull TextView tvTypeKmlTrack,
      @NonNull TextView tvTypeKmz) {
    this.root = root;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.ivArrow3 = ivArrow3;
    this.ivArrow4 = ivArrow4;
    this.lyTypeGpx = lyTypeGpx;
    this.lyTypeKmlRoute = lyTypeKmlRoute;
    this.lyTypeKmlTrack = lyTypeKmlTrack;
    this.lyTypeKmz = lyTypeKmz;
    this.trackExportPart = trackExportPart;
    this.tvTypeGpx = tvTypeGpx;
    this.tvTypeKmlRoute = tvTypeKmlRoute;
    this.tvTypeKmlTrack = tvTypeKmlTrack;
    this.tvTypeKmz = tvTypeKmz;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTrackExportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackExportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. addView below performs any attaching and throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_track_export_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackExportTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run through the arrows first, then the rows, then the track_export_part container,
    // then the texts. This order decides which id the error names when several views are missing.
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

      // This id is in snake_case, unlike the camelCase ids around it. Renaming the resource
      // changes R.id.track_export_part, and this line has to follow the new name.
      id = R.id.track_export_part;
      LinearLayout trackExportPart = ViewBindings.findChildViewById(rootView, id);
      if (trackExportPart == null) {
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

      // Even after every child is found, a root that is not a FrameLayout still throws
      // ClassCastException at this cast.
      return new DialogTrackExportTypeBinding((FrameLayout) rootView, ivArrow1, ivArrow2, ivArrow3,
          ivArrow4, lyTypeGpx, lyTypeKmlRoute, lyTypeKmlTrack, lyTypeKmz, trackExportPart,
          tvTypeGpx, tvTypeKmlRoute, tvTypeKmlTrack, tvTypeKmz);
    }
    // For example, a missing GPX row yields "Missing required view with ID:
    // com.pelbevik.evrorel.tools:id/lyTypeGpx".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
