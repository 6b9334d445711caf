/*
 * Binds the view_map_tools layout, a TableLayout holding the toolbox entries and an alarm count,
 * to one object with a final field per child. The inflate overloads create the layout detached,
 * optionally add it to a parent, and delegate to bind. bind looks up the eleven children one by
 * one and stops at the first that is absent, reporting its resource name. The private constructor
 * is reached only after every lookup succeeds, so no field of a returned instance is null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewMapToolsBinding implements ViewBinding {
  /**
   * The TableLayout passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final ImageView ivToolboxAlarm;

  @NonNull
  public final TextView tvAlarmNums;

  @NonNull
  public final LinearLayout vAddInterestPoint;

  @NonNull
  public final RelativeLayout vToolboxAlarm;

  @NonNull
  public final LinearLayout vToolboxCall;

  @NonNull
  public final LinearLayout vToolboxCompass;

  @NonNull
  public final LinearLayout vToolboxDestination;

  @NonNull
  public final LinearLayout vToolboxDrawTrack;

  @NonNull
  public final LinearLayout vToolboxLatLon;

  @NonNull
  public final LinearLayout vToolboxMapArea;

  @NonNull
  public final LinearLayout vToolboxMeasure;

  /**
   * Private. It only stores the arguments, and bind guarantees none of them is null.
   */
  private ViewMapToolsBinding(@NonNull TableLayout rootView, @NonNull ImageView ivToolboxAlarm,
      @NonNull TextView tvAlarmNums, @NonNull LinearLayout vAddInterestPoint,
      @NonNull RelativeLayout vToolboxAlarm, @NonNull LinearLayout vToolboxCall,
      @NonNull LinearLayout vToolboxCompass, @NonNull LinearLayout vToolboxDestination,
      @NonNull LinearLayout vToolboxDrawTrack, @NonNull LinearLayout vToolboxLatLon,
      @NonNull LinearLayout vToolboxMapArea, @NonNull LinearLayout vToolboxMeasure) {
    this.rootView = rootView;
    this.ivToolboxAlarm = ivToolboxAlarm;
    this.tvAlarmNums = tvAlarmNums;
    this.vAddInterestPoint = vAddInterestPoint;
    this.vToolboxAlarm = vToolboxAlarm;
    this.vToolboxCall = vToolboxCall;
    this.vToolboxCompass = vToolboxCompass;
    this.vToolboxDestination = vToolboxDestination;
    this.vToolboxDrawTrack = vToolboxDrawTrack;
    this.vToolboxLatLon = vToolboxLatLon;
    this.vToolboxMapArea = vToolboxMapArea;
    this.vToolboxMeasure = vToolboxMeasure;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment. The caller owns adding getRoot to
    // a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, using the parent only for layout params. Attachment
    // is done separately below, so both paths return the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_map_tools, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapToolsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for every failed lookup. Since id is assigned
    // before each search, it names the view that was missing when control falls out to the throw.
    missingId: {
      id = R.id.ivToolboxAlarm;
      ImageView ivToolboxAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivToolboxAlarm == null) {
        break missingId;
      }

      id = R.id.tvAlarmNums;
      TextView tvAlarmNums = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmNums == null) {
        break missingId;
      }

      id = R.id.vAddInterestPoint;
      LinearLayout vAddInterestPoint = ViewBindings.findChildViewById(rootView, id);
      if (vAddInterestPoint == null) {
        break missingId;
      }

      id = R.id.vToolboxAlarm;
      // The local variable's type fixes what findChildViewById returns. If the view with this id
      // is not a RelativeLayout, the assignment throws ClassCastException rather than breaking
      // out.
      RelativeLayout vToolboxAlarm = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxAlarm == null) {
        break missingId;
      }

      id = R.id.vToolboxCall;
      LinearLayout vToolboxCall = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxCall == null) {
        break missingId;
      }

      id = R.id.vToolboxCompass;
      LinearLayout vToolboxCompass = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxCompass == null) {
        break missingId;
      }

      id = R.id.vToolboxDestination;
      LinearLayout vToolboxDestination = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxDestination == null) {
        break missingId;
      }

      id = R.id.vToolboxDrawTrack;
      LinearLayout vToolboxDrawTrack = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxDrawTrack == null) {
        break missingId;
      }

      id = R.id.vToolboxLatLon;
      LinearLayout vToolboxLatLon = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxLatLon == null) {
        break missingId;
      }

      id = R.id.vToolboxMapArea;
      LinearLayout vToolboxMapArea = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxMapArea == null) {
        break missingId;
      }

      id = R.id.vToolboxMeasure;
      LinearLayout vToolboxMeasure = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxMeasure == null) {
        break missingId;
      }

      // The root is cast to TableLayout here. A root of another class throws ClassCastException
      // after all children were found.
      return new ViewMapToolsBinding((TableLayout) rootView, ivToolboxAlarm, tvAlarmNums,
          vAddInterestPoint, vToolboxAlarm, vToolboxCall, vToolboxCompass, vToolboxDestination,
          vToolboxDrawTrack, vToolboxLatLon, vToolboxMapArea, vToolboxMeasure);
    }
    // Converts the numeric id into a readable resource name for the message. The exception is a
    // NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
