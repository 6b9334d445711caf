/*
 * Binds the views of the view_track_detail_map_bottom layout to typed, final fields, so callers
 * reach them without their own lookups. Both inflate overloads end in bind, which searches the
 * inflated tree for eleven child ids and hands them to the private constructor. If any id is
 * absent, bind throws rather than returning a partly filled object, and the layout's root must be
 * a LinearLayout because bind casts it to one.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ViewTrackDetailMapBottomBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed only through getRoot as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivReverseNavigation;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final RelativeLayout lyBottom;

  @NonNull
  public final LinearLayout lyData;

  @NonNull
  public final LinearLayout lyReverseNavigation;

  @NonNull
  public final LinearLayout lyUpload;

  @NonNull
  public final ShapeButton sbShowInMap;

  @NonNull
  public final ShapeButton sbTrackNavigation;

  @NonNull
  public final TextView tvReverseNavigation;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final View vLine;

  /**
   * Private, so bind is the only way to get an instance, and bind only calls this once every
   * lookup has succeeded; the arguments must keep this order, because the two ImageViews and the
   * three LinearLayouts share types and a swap would still compile.
   */
  private ViewTrackDetailMapBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivReverseNavigation, @NonNull ImageView ivUpload,
      @NonNull RelativeLayout lyBottom, @NonNull LinearLayout lyData,
      @NonNull LinearLayout lyReverseNavigation, @NonNull LinearLayout lyUpload,
      @NonNull ShapeButton sbShowInMap, @NonNull ShapeButton sbTrackNavigation,
      @NonNull TextView tvReverseNavigation, @NonNull TextView tvUpload, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivReverseNavigation = ivReverseNavigation;
    this.ivUpload = ivUpload;
    this.lyBottom = lyBottom;
    this.lyData = lyData;
    this.lyReverseNavigation = lyReverseNavigation;
    this.lyUpload = lyUpload;
    this.sbShowInMap = sbShowInMap;
    this.sbTrackNavigation = sbTrackNavigation;
    this.tvReverseNavigation = tvReverseNavigation;
    this.tvUpload = tvUpload;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrackDetailMapBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, and the root stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrackDetailMapBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching is always false, because with true
    // the inflater returns the parent rather than the new view; adding the view by hand below
    // keeps bind working on the inflated root, and parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_track_detail_map_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrackDetailMapBottomBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by name.
    int id;
    // Each step assigns id before its lookup, so a break leaves id set to the view that was not
    // found; the block stops at that point, so at most one missing view is reported per call.
    missingId: {
      id = R.id.ivReverseNavigation;
      ImageView ivReverseNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivReverseNavigation == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.lyBottom;
      RelativeLayout lyBottom = ViewBindings.findChildViewById(rootView, id);
      if (lyBottom == null) {
        break missingId;
      }

      id = R.id.lyData;
      LinearLayout lyData = ViewBindings.findChildViewById(rootView, id);
      if (lyData == null) {
        break missingId;
      }

      id = R.id.lyReverseNavigation;
      LinearLayout lyReverseNavigation = ViewBindings.findChildViewById(rootView, id);
      if (lyReverseNavigation == null) {
        break missingId;
      }

      id = R.id.lyUpload;
      LinearLayout lyUpload = ViewBindings.findChildViewById(rootView, id);
      if (lyUpload == null) {
        break missingId;
      }

      id = R.id.sbShowInMap;
      ShapeButton sbShowInMap = ViewBindings.findChildViewById(rootView, id);
      if (sbShowInMap == null) {
        break missingId;
      }

      id = R.id.sbTrackNavigation;
      ShapeButton sbTrackNavigation = ViewBindings.findChildViewById(rootView, id);
      if (sbTrackNavigation == null) {
        break missingId;
      }

      id = R.id.tvReverseNavigation;
      TextView tvReverseNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvReverseNavigation == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned views; a layout whose root is not a
      // LinearLayout fails here with ClassCastException.
      return new ViewTrackDetailMapBottomBinding((LinearLayout) rootView, ivReverseNavigation,
          ivUpload, lyBottom, lyData, lyReverseNavigation, lyUpload, sbShowInMap,
          sbTrackNavigation, tvReverseNavigation, tvUpload, vLine);
    }
    // Runs only after a break and turns the int id into the "package:id/name" form, so a missing
    // vLine yields a message ending in "id/vLine".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
