/*
 * Wraps the scenic track map item layout. It exposes three FrameLayout containers for collect,
 * download and navigation, an AutofitTextView for collect, and text views for description,
 * distance/time, download status, navigation and track name. inflate builds the tree from
 * R.layout.itemview_scenic_track_map and hands it to bind, which resolves nine children by ID in a
 * fixed order. The first missing child stops the process with a NullPointerException that names
 * its resource, and no binding is created.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class ItemviewScenicTrackMapBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three FrameLayout fields are declared with that type. The views in the layout under these
   * IDs must be FrameLayouts, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout lyCollect;

  @NonNull
  public final FrameLayout lyDownload;

  @NonNull
  public final FrameLayout lyNavigation;

  /**
   * Declared as AutofitTextView rather than TextView, so the layout must use that widget for
   * R.id.tvCollect.
   */
  @NonNull
  public final AutofitTextView tvCollect;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDistanceTimeHisNum;

  @NonNull
  public final TextView tvDownloadStatus;

  @NonNull
  public final TextView tvNavigation;

  @NonNull
  public final TextView tvTrackName;

  private ItemviewScenicTrackMapBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout lyCollect, @NonNull FrameLayout lyDownload,
      @NonNull FrameLayout lyNavigation, @NonNull AutofitTextView tvCollect,
      @NonNull TextView tvDesc, @NonNull TextView tvDistanceTimeHisNum,
      @NonNull TextView tvDownloadStatus, @NonNull TextView tvNavigation,
      @NonNull TextView tvTrackName) {
    this.rootView = rootView;
    this.lyCollect = lyCollect;
    this.lyDownload = lyDownload;
    this.lyNavigation = lyNavigation;
    this.tvCollect = tvCollect;
    this.tvDesc = tvDesc;
    this.tvDistanceTimeHisNum = tvDistanceTimeHisNum;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvNavigation = tvNavigation;
    this.tvTrackName = tvTrackName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewScenicTrackMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewScenicTrackMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag prevents the inflater from attaching, and the branch below attaches instead.
    // Both paths then go through bind, so a layout missing a required view fails the same way
    // whichever path is used.
    View root = inflater.inflate(R.layout.itemview_scenic_track_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewScenicTrackMapBinding bind(@NonNull View rootView) {
    int id;
    // There are nine lookups, in the same order as the fields. Worked case: if all three
    // containers and tvCollect are found but tvDesc is not, id is R.id.tvDesc when the block
    // breaks. The later checks never run.
    missingId: {
      id = R.id.lyCollect;
      FrameLayout lyCollect = ViewBindings.findChildViewById(rootView, id);
      if (lyCollect == null) {
        break missingId;
      }

      id = R.id.lyDownload;
      FrameLayout lyDownload = ViewBindings.findChildViewById(rootView, id);
      if (lyDownload == null) {
        break missingId;
      }

      id = R.id.lyNavigation;
      FrameLayout lyNavigation = ViewBindings.findChildViewById(rootView, id);
      if (lyNavigation == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      AutofitTextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDistanceTimeHisNum;
      TextView tvDistanceTimeHisNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceTimeHisNum == null) {
        break missingId;
      }

      id = R.id.tvDownloadStatus;
      TextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStatus == null) {
        break missingId;
      }

      id = R.id.tvNavigation;
      TextView tvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigation == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ItemviewScenicTrackMapBinding((RelativeLayout) rootView, lyCollect, lyDownload,
          lyNavigation, tvCollect, tvDesc, tvDistanceTimeHisNum, tvDownloadStatus, tvNavigation,
          tvTrackName);
    }
    // id names the first child that was not found, because each lookup sets id before it runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
