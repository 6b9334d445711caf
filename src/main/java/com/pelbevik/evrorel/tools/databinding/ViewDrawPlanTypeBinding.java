/*
 * Inflates the view_draw_plan_type layout directly into a parent that the caller supplies. It
 * exposes the layout's five radio buttons and two radio groups as final fields. inflate always
 * finishes in bind, which looks up the seven ids in a fixed order and builds the binding only when
 * every one is found. Unlike the sibling bindings, the root it keeps is the parent itself, not a
 * newly inflated view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewDrawPlanTypeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioButton rbDraw;

  @NonNull
  public final RadioButton rbDrive;

  @NonNull
  public final RadioButton rbPlan;

  @NonNull
  public final RadioButton rbRide;

  @NonNull
  public final RadioButton rbStep;

  @NonNull
  public final RadioGroup rgPlanType;

  @NonNull
  public final RadioGroup rgType;

  private ViewDrawPlanTypeBinding(@NonNull View rootView, @NonNull RadioButton rbDraw,
      @NonNull RadioButton rbDrive, @NonNull RadioButton rbPlan, @NonNull RadioButton rbRide,
      @NonNull RadioButton rbStep, @NonNull RadioGroup rgPlanType, @NonNull RadioGroup rgType) {
    this.rootView = rootView;
    this.rbDraw = rbDraw;
    this.rbDrive = rbDrive;
    this.rbPlan = rbPlan;
    this.rbRide = rbRide;
    this.rbStep = rbStep;
    this.rgPlanType = rgPlanType;
    this.rgType = rgType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawPlanTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated. The
    // two-argument inflate adds its views under parent, and bind then searches parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The value that inflate returns is discarded. The new views now sit under parent, so bind
    // receives parent, and getRoot later returns that same parent.
    inflater.inflate(R.layout.view_draw_plan_type, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDrawPlanTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.rbDraw;
      RadioButton rbDraw = ViewBindings.findChildViewById(rootView, id);
      if (rbDraw == null) {
        break missingId;
      }

      id = R.id.rbDrive;
      RadioButton rbDrive = ViewBindings.findChildViewById(rootView, id);
      if (rbDrive == null) {
        break missingId;
      }

      id = R.id.rbPlan;
      RadioButton rbPlan = ViewBindings.findChildViewById(rootView, id);
      if (rbPlan == null) {
        break missingId;
      }

      id = R.id.rbRide;
      RadioButton rbRide = ViewBindings.findChildViewById(rootView, id);
      if (rbRide == null) {
        break missingId;
      }

      id = R.id.rbStep;
      RadioButton rbStep = ViewBindings.findChildViewById(rootView, id);
      if (rbStep == null) {
        break missingId;
      }

      id = R.id.rgPlanType;
      RadioGroup rgPlanType = ViewBindings.findChildViewById(rootView, id);
      if (rgPlanType == null) {
        break missingId;
      }

      id = R.id.rgType;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      return new ViewDrawPlanTypeBinding(rootView, rbDraw, rbDrive, rbPlan, rbRide, rbStep,
          rgPlanType, rgType);
    }
    // For example, if rbDraw is found but rbDrive is not, id still holds R.id.rbDrive when the
    // break fires. getResourceName turns it into a name of the form package:id/rbDrive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
