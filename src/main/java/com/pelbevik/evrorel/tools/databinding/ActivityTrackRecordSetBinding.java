/*
 * Binds the activity_track_record_set layout, rooted in a LinearLayout, to twenty-one required
 * children: four CheckBoxes, two ImageViews, three RelativeLayouts and twelve TextViews. inflate
 * creates the tree and hands it to bind, which checks every id in a fixed order and stops at the
 * first one absent, throwing a NullPointerException that names it. When all are found, bind passes
 * them to the private constructor in that same order. The result is read through the public final
 * fields and getRoot, and no member changes after construction.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityTrackRecordSetBinding implements ViewBinding {
  /**
   * Holds the object that bind received, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The CheckBox fields are found by id like the rest; their checked state is neither read nor set
   * here, so any state comes from the layout or from callers.
   */
  @NonNull
  public final CheckBox cbAutoPause;

  @NonNull
  public final CheckBox cbBackstageStep;

  @NonNull
  public final CheckBox cbNavigationOpenRecord;

  @NonNull
  public final CheckBox cbSaveToTrack;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final ImageView ivArrow2;

  /**
   * These RelativeLayouts are bound as plain views; lookups for views nested inside them still
   * search from rootView, not from the container.
   */
  @NonNull
  public final RelativeLayout lyAutoPause;

  @NonNull
  public final RelativeLayout lyMinDistance;

  @NonNull
  public final RelativeLayout lyMinTime;

  /**
   * Numbered pairs such as tvAutoPause and tvAutoPause2 are separate ids, each looked up and
   * checked on its own, so losing either one makes bind fail.
   */
  @NonNull
  public final TextView tvAutoPause;

  @NonNull
  public final TextView tvAutoPause2;

  @NonNull
  public final TextView tvBackstageStep;

  @NonNull
  public final TextView tvBackstageStep2;

  @NonNull
  public final TextView tvMinDistance;

  @NonNull
  public final TextView tvMinDistanceTitle;

  @NonNull
  public final TextView tvMinTime;

  @NonNull
  public final TextView tvMinTimeTitle;

  @NonNull
  public final TextView tvNavigationOpenRecord;

  @NonNull
  public final TextView tvNavigationOpenRecord2;

  @NonNull
  public final TextView tvSaveToTrack;

  @NonNull
  public final TextView tvSaveToTrackTitle;

  /**
   * Twenty-two parameters, the root first and then the children in lookup order; since the
   * constructor only stores them, reordering arguments of the same type would silently swap views.
   */
  private ActivityTrackRecordSetBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAutoPause, @NonNull CheckBox cbBackstageStep,
      @NonNull CheckBox cbNavigationOpenRecord, @NonNull CheckBox cbSaveToTrack,
      @NonNull ImageView ivArrow1, @NonNull ImageView ivArrow2,
      @NonNull RelativeLayout lyAutoPause, @NonNull RelativeLayout lyMinDistance,
      @NonNull RelativeLayout lyMinTime, @NonNull TextView tvAutoPause,
      @NonNull TextView tvAutoPause2, @NonNull TextView tvBackstageStep,
      @NonNull TextView tvBackstageStep2, @NonNull TextView tvMinDistance,
      @NonNull TextView tvMinDistanceTitle, @NonNull TextView tvMinTime,
      @NonNull TextView tvMinTimeTitle, @NonNull TextView tvNavigationOpenRecord,
      @NonNull TextView tvNavigationOpenRecord2, @NonNull TextView tvSaveToTrack,
      @NonNull TextView tvSaveToTrackTitle) {
    this.rootView = rootView;
    this.cbAutoPause = cbAutoPause;
    this.cbBackstageStep = cbBackstageStep;
    this.cbNavigationOpenRecord = cbNavigationOpenRecord;
    this.cbSaveToTrack = cbSaveToTrack;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.lyAutoPause = lyAutoPause;
    this.lyMinDistance = lyMinDistance;
    this.lyMinTime = lyMinTime;
    this.tvAutoPause = tvAutoPause;
    this.tvAutoPause2 = tvAutoPause2;
    this.tvBackstageStep = tvBackstageStep;
    this.tvBackstageStep2 = tvBackstageStep2;
    this.tvMinDistance = tvMinDistance;
    this.tvMinDistanceTitle = tvMinDistanceTitle;
    this.tvMinTime = tvMinTime;
    this.tvMinTimeTitle = tvMinTimeTitle;
    this.tvNavigationOpenRecord = tvNavigationOpenRecord;
    this.tvNavigationOpenRecord2 = tvNavigationOpenRecord2;
    this.tvSaveToTrack = tvSaveToTrack;
    this.tvSaveToTrackTitle = tvSaveToTrackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackRecordSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root is inflated without a parent and nothing is attached; the
    // caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackRecordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; addView below attaches only when asked, and it throws if
    // parent is null at that point.
    View root = inflater.inflate(R.layout.activity_track_record_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and the detached path end in bind, so a missing child surfaces from
    // inflate as the same NullPointerException.
    return bind(root);
  }

  @NonNull
  public static ActivityTrackRecordSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checkboxes are checked first, so a layout lacking both cbSaveToTrack and tvSaveToTrack
      // reports cbSaveToTrack.
      id = R.id.cbAutoPause;
      CheckBox cbAutoPause = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoPause == null) {
        break missingId;
      }

      id = R.id.cbBackstageStep;
      CheckBox cbBackstageStep = ViewBindings.findChildViewById(rootView, id);
      if (cbBackstageStep == null) {
        break missingId;
      }

      id = R.id.cbNavigationOpenRecord;
      CheckBox cbNavigationOpenRecord = ViewBindings.findChildViewById(rootView, id);
      if (cbNavigationOpenRecord == null) {
        break missingId;
      }

      id = R.id.cbSaveToTrack;
      CheckBox cbSaveToTrack = ViewBindings.findChildViewById(rootView, id);
      if (cbSaveToTrack == null) {
        break missingId;
      }

      // Image and container lookups follow the checkboxes; each sets id before its call, so a
      // break leaves the right value behind.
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

      id = R.id.lyAutoPause;
      RelativeLayout lyAutoPause = ViewBindings.findChildViewById(rootView, id);
      if (lyAutoPause == null) {
        break missingId;
      }

      id = R.id.lyMinDistance;
      RelativeLayout lyMinDistance = ViewBindings.findChildViewById(rootView, id);
      if (lyMinDistance == null) {
        break missingId;
      }

      id = R.id.lyMinTime;
      RelativeLayout lyMinTime = ViewBindings.findChildViewById(rootView, id);
      if (lyMinTime == null) {
        break missingId;
      }

      // The twelve TextView lookups come last; if any of them fails, the nine views already found
      // stay unused locals and are dropped.
      id = R.id.tvAutoPause;
      TextView tvAutoPause = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPause == null) {
        break missingId;
      }

      id = R.id.tvAutoPause2;
      TextView tvAutoPause2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPause2 == null) {
        break missingId;
      }

      id = R.id.tvBackstageStep;
      TextView tvBackstageStep = ViewBindings.findChildViewById(rootView, id);
      if (tvBackstageStep == null) {
        break missingId;
      }

      id = R.id.tvBackstageStep2;
      TextView tvBackstageStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBackstageStep2 == null) {
        break missingId;
      }

      id = R.id.tvMinDistance;
      TextView tvMinDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvMinDistance == null) {
        break missingId;
      }

      id = R.id.tvMinDistanceTitle;
      TextView tvMinDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinDistanceTitle == null) {
        break missingId;
      }

      id = R.id.tvMinTime;
      TextView tvMinTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTime == null) {
        break missingId;
      }

      id = R.id.tvMinTimeTitle;
      TextView tvMinTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvNavigationOpenRecord;
      TextView tvNavigationOpenRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationOpenRecord == null) {
        break missingId;
      }

      id = R.id.tvNavigationOpenRecord2;
      TextView tvNavigationOpenRecord2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationOpenRecord2 == null) {
        break missingId;
      }

      id = R.id.tvSaveToTrack;
      TextView tvSaveToTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveToTrack == null) {
        break missingId;
      }

      id = R.id.tvSaveToTrackTitle;
      TextView tvSaveToTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveToTrackTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups return non-null; the LinearLayout cast throws
      // ClassCastException if the layout's root is another type.
      return new ActivityTrackRecordSetBinding((LinearLayout) rootView, cbAutoPause,
          cbBackstageStep, cbNavigationOpenRecord, cbSaveToTrack, ivArrow1, ivArrow2, lyAutoPause,
          lyMinDistance, lyMinTime, tvAutoPause, tvAutoPause2, tvBackstageStep, tvBackstageStep2,
          tvMinDistance, tvMinDistanceTitle, tvMinTime, tvMinTimeTitle, tvNavigationOpenRecord,
          tvNavigationOpenRecord2, tvSaveToTrack, tvSaveToTrackTitle);
    }
    // getResourceName maps the saved id to a string such as package:id/tvMinTimeTitle, which is
    // appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here signals a layout that lacks a required view, not a null
    // argument passed by the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
