/*
 * Binds the widget_app layout, a tree of 31 named children under a LinearLayout root, to typed
 * final fields. inflate builds the tree from the layout resource and passes its root to bind. bind
 * resolves each child by id in a fixed order. It either constructs the binding with all of them or
 * throws a NullPointerException naming the first id it could not find. Fields are set only by the
 * private constructor, so any instance a caller holds has every reference non-null and fixed for
 * its lifetime.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class WidgetAppBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Typed as a TextView, not a Button, so only TextView and View methods are available on it.
   */
  @NonNull
  public final TextView btnStartRecord;

  @NonNull
  public final FrameLayout flTop;

  /**
   * Holds only the GridView reference; its items come from whatever adapter callers set on it.
   */
  @NonNull
  public final GridView gvType;

  /**
   * The nine ImageView fields that follow are separate views with separate ids; because they share
   * a type, the compiler cannot catch two of them being swapped.
   */
  @NonNull
  public final ImageView ivBtnCompass;

  @NonNull
  public final ImageView ivBtnPause;

  @NonNull
  public final ImageView ivBtnPhoto;

  @NonNull
  public final ImageView ivBtnResume;

  @NonNull
  public final ImageView ivBtnStop;

  @NonNull
  public final ImageView ivBtnTrack;

  @NonNull
  public final ImageView ivCompass;

  @NonNull
  public final ImageView ivRecordType;

  @NonNull
  public final ImageView ivVerticalGap;

  /**
   * These containers may hold other views listed here, since findChildViewById searches all
   * descendants of the root, not just its direct children.
   */
  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final RelativeLayout rlTopCompass;

  @NonNull
  public final RelativeLayout rlTopTrack;

  /**
   * The twelve TextView fields from here down are in the same order as their bind lookups and
   * constructor parameters.
   */
  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvAzimuth;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvGpsState;

  @NonNull
  public final TextView tvLabelAltitude;

  @NonNull
  public final TextView tvLabelAzimuth;

  @NonNull
  public final TextView tvLabelDirection;

  @NonNull
  public final TextView tvLabelMileage;

  @NonNull
  public final TextView tvLabelSpeed;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvState;

  /**
   * Private so instances come only from bind, which checks every argument for null first; it takes
   * 32 parameters, the root first, then the children in field order.
   */
  private WidgetAppBinding(@NonNull LinearLayout rootLayout, @NonNull TextView btnStartRecord,
      @NonNull FrameLayout flTop, @NonNull GridView gvType, @NonNull ImageView ivBtnCompass,
      @NonNull ImageView ivBtnPause, @NonNull ImageView ivBtnPhoto, @NonNull ImageView ivBtnResume,
      @NonNull ImageView ivBtnStop, @NonNull ImageView ivBtnTrack, @NonNull ImageView ivCompass,
      @NonNull ImageView ivRecordType, @NonNull ImageView ivVerticalGap,
      @NonNull LinearLayout llControl, @NonNull LinearLayout llRecord,
      @NonNull LinearLayout llSpeed, @NonNull LinearLayout llTab, @NonNull RelativeLayout rlLeft,
      @NonNull RelativeLayout rlTopCompass, @NonNull RelativeLayout rlTopTrack,
      @NonNull TextView tvAltitude, @NonNull TextView tvAzimuth, @NonNull TextView tvDirection,
      @NonNull TextView tvGpsState, @NonNull TextView tvLabelAltitude,
      @NonNull TextView tvLabelAzimuth, @NonNull TextView tvLabelDirection,
      @NonNull TextView tvLabelMileage, @NonNull TextView tvLabelSpeed, @NonNull TextView tvMileage,
      @NonNull TextView tvSpeed, @NonNull TextView tvState) {
    this.rootLayout = rootLayout;
    this.btnStartRecord = btnStartRecord;
    this.flTop = flTop;
    this.gvType = gvType;
    this.ivBtnCompass = ivBtnCompass;
    this.ivBtnPause = ivBtnPause;
    this.ivBtnPhoto = ivBtnPhoto;
    this.ivBtnResume = ivBtnResume;
    this.ivBtnStop = ivBtnStop;
    this.ivBtnTrack = ivBtnTrack;
    this.ivCompass = ivCompass;
    this.ivRecordType = ivRecordType;
    this.ivVerticalGap = ivVerticalGap;
    this.llControl = llControl;
    this.llRecord = llRecord;
    this.llSpeed = llSpeed;
    this.llTab = llTab;
    this.rlLeft = rlLeft;
    this.rlTopCompass = rlTopCompass;
    this.rlTopTrack = rlTopTrack;
    this.tvAltitude = tvAltitude;
    this.tvAzimuth = tvAzimuth;
    this.tvDirection = tvDirection;
    this.tvGpsState = tvGpsState;
    this.tvLabelAltitude = tvLabelAltitude;
    this.tvLabelAzimuth = tvLabelAzimuth;
    this.tvLabelDirection = tvLabelDirection;
    this.tvLabelMileage = tvLabelMileage;
    this.tvLabelSpeed = tvLabelSpeed;
    this.tvMileage = tvMileage;
    this.tvSpeed = tvSpeed;
    this.tvState = tvState;
  }

  /**
   * Returns the same LinearLayout passed to the constructor on every call; callers use it to place
   * the whole tree in a parent or window.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WidgetAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the tree stays detached and the root's layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself; when asked,
    // the next step attaches it, and the value passed to bind is the bound root whatever the flag.
    View root = inflater.inflate(R.layout.widget_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id first and then searches; a null result breaks out of the block with id
      // still naming the missing view.
      id = R.id.btn_start_record;
      TextView btnStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRecord == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      // Ids mix camelCase and underscore styles, such as gvType beside fl_top; bind uses each
      // exactly as declared in R.id, so renaming an id in the layout must be matched here.
      id = R.id.gvType;
      GridView gvType = ViewBindings.findChildViewById(rootView, id);
      if (gvType == null) {
        break missingId;
      }

      id = R.id.iv_btn_compass;
      ImageView ivBtnCompass = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCompass == null) {
        break missingId;
      }

      id = R.id.iv_btn_pause;
      ImageView ivBtnPause = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPause == null) {
        break missingId;
      }

      id = R.id.iv_btn_photo;
      ImageView ivBtnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPhoto == null) {
        break missingId;
      }

      id = R.id.iv_btn_resume;
      ImageView ivBtnResume = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnResume == null) {
        break missingId;
      }

      id = R.id.iv_btn_stop;
      ImageView ivBtnStop = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnStop == null) {
        break missingId;
      }

      id = R.id.iv_btn_track;
      ImageView ivBtnTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTrack == null) {
        break missingId;
      }

      id = R.id.iv_compass;
      ImageView ivCompass = ViewBindings.findChildViewById(rootView, id);
      if (ivCompass == null) {
        break missingId;
      }

      id = R.id.ivRecordType;
      ImageView ivRecordType = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordType == null) {
        break missingId;
      }

      // Example: if every view up to ivRecordType is found but ivVerticalGap is not, id holds
      // R.id.ivVerticalGap at the break, the remaining nineteen lookups are skipped, and the
      // message names ivVerticalGap.
      id = R.id.ivVerticalGap;
      ImageView ivVerticalGap = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalGap == null) {
        break missingId;
      }

      id = R.id.ll_control;
      LinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.llRecord;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.rl_left;
      RelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.rl_top_compass;
      RelativeLayout rlTopCompass = ViewBindings.findChildViewById(rootView, id);
      if (rlTopCompass == null) {
        break missingId;
      }

      id = R.id.rl_top_track;
      RelativeLayout rlTopTrack = ViewBindings.findChildViewById(rootView, id);
      if (rlTopTrack == null) {
        break missingId;
      }

      id = R.id.tv_altitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tv_azimuth;
      TextView tvAzimuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAzimuth == null) {
        break missingId;
      }

      id = R.id.tv_direction;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tv_gps_state;
      TextView tvGpsState = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsState == null) {
        break missingId;
      }

      id = R.id.tv_label_altitude;
      TextView tvLabelAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAltitude == null) {
        break missingId;
      }

      id = R.id.tv_label_azimuth;
      TextView tvLabelAzimuth = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAzimuth == null) {
        break missingId;
      }

      id = R.id.tv_label_direction;
      TextView tvLabelDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDirection == null) {
        break missingId;
      }

      id = R.id.tv_label_mileage;
      TextView tvLabelMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMileage == null) {
        break missingId;
      }

      id = R.id.tv_label_speed;
      TextView tvLabelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSpeed == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 31 children were found.
      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, so their order must match the constructor
      // parameters exactly; a swap among the TextViews would compile and bind the wrong view. The
      // cast also requires a LinearLayout root.
      return new WidgetAppBinding((LinearLayout) rootView, btnStartRecord, flTop, gvType,
          ivBtnCompass, ivBtnPause, ivBtnPhoto, ivBtnResume, ivBtnStop, ivBtnTrack, ivCompass,
          ivRecordType, ivVerticalGap, llControl, llRecord, llSpeed, llTab, rlLeft, rlTopCompass,
          rlTopTrack, tvAltitude, tvAzimuth, tvDirection, tvGpsState, tvLabelAltitude,
          tvLabelAzimuth, tvLabelDirection, tvLabelMileage, tvLabelSpeed, tvMileage, tvSpeed,
          tvState);
    }
    // Reached only through a break. getResourceName converts the id into "package:id/name" form;
    // if the id has no resource entry, it throws Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
