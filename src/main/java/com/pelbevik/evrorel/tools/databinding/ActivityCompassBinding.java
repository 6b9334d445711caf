/*
 * Gives typed access to the views of the activity_compass layout, so callers use fields instead of
 * repeated id lookups. A binding comes either from inflate, which inflates the layout and passes
 * its root to bind, or from bind alone on a view tree the caller already has. bind searches for
 * thirteen required children in a fixed order and builds the binding only when all of them are
 * found; otherwise it throws. An instance holds no state beyond these view references, which are
 * set once in the constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.CompassView;

/**
 * The private constructor leaves the static inflate and bind methods as the only way to obtain an
 * instance.
 */
public final class ActivityCompassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CompassView compassPointer;

  @NonNull
  public final LinearLayout layoutAngle;

  @NonNull
  public final LinearLayout layoutDirection;

  @NonNull
  public final RadioButton rbBig;

  @NonNull
  public final RadioButton rbLittle;

  @NonNull
  public final RadioButton rbNothing;

  @NonNull
  public final RadioGroup rgContainer;

  @NonNull
  public final ToggleButton tgAzimuthType;

  @NonNull
  public final TextView tvAzimuthType;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLat;

  @NonNull
  public final TextView tvLon;

  @NonNull
  public final LinearLayout viewCompass;

  /**
   * Called only from bind once every lookup has returned a view, which is what makes the NonNull
   * annotations on these parameters hold.
   */
  private ActivityCompassBinding(@NonNull FrameLayout rootView,
      @NonNull CompassView compassPointer, @NonNull LinearLayout layoutAngle,
      @NonNull LinearLayout layoutDirection, @NonNull RadioButton rbBig,
      @NonNull RadioButton rbLittle, @NonNull RadioButton rbNothing,
      @NonNull RadioGroup rgContainer, @NonNull ToggleButton tgAzimuthType,
      @NonNull TextView tvAzimuthType, @NonNull TextView tvError, @NonNull TextView tvLat,
      @NonNull TextView tvLon, @NonNull LinearLayout viewCompass) {
    this.rootView = rootView;
    this.compassPointer = compassPointer;
    this.layoutAngle = layoutAngle;
    this.layoutDirection = layoutDirection;
    this.rbBig = rbBig;
    this.rbLittle = rbLittle;
    this.rbNothing = rbNothing;
    this.rgContainer = rgContainer;
    this.tgAzimuthType = tgAzimuthType;
    this.tvAzimuthType = tvAzimuthType;
    this.tvError = tvError;
    this.tvLat = tvLat;
    this.tvLon = tvLon;
    this.viewCompass = viewCompass;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater derive layout params for the root; attachment
    // is done by hand below. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compass_pointer;
      CompassView compassPointer = ViewBindings.findChildViewById(rootView, id);
      if (compassPointer == null) {
        break missingId;
      }

      id = R.id.layout_angle;
      LinearLayout layoutAngle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAngle == null) {
        break missingId;
      }

      id = R.id.layout_direction;
      LinearLayout layoutDirection = ViewBindings.findChildViewById(rootView, id);
      if (layoutDirection == null) {
        break missingId;
      }

      id = R.id.rbBig;
      RadioButton rbBig = ViewBindings.findChildViewById(rootView, id);
      if (rbBig == null) {
        break missingId;
      }

      id = R.id.rbLittle;
      RadioButton rbLittle = ViewBindings.findChildViewById(rootView, id);
      if (rbLittle == null) {
        break missingId;
      }

      id = R.id.rbNothing;
      RadioButton rbNothing = ViewBindings.findChildViewById(rootView, id);
      if (rbNothing == null) {
        break missingId;
      }

      id = R.id.rgContainer;
      RadioGroup rgContainer = ViewBindings.findChildViewById(rootView, id);
      if (rgContainer == null) {
        break missingId;
      }

      id = R.id.tg_azimuth_type;
      ToggleButton tgAzimuthType = ViewBindings.findChildViewById(rootView, id);
      if (tgAzimuthType == null) {
        break missingId;
      }

      id = R.id.tv_azimuth_type;
      TextView tvAzimuthType = ViewBindings.findChildViewById(rootView, id);
      if (tvAzimuthType == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvLat;
      TextView tvLat = ViewBindings.findChildViewById(rootView, id);
      if (tvLat == null) {
        break missingId;
      }

      id = R.id.tvLon;
      TextView tvLon = ViewBindings.findChildViewById(rootView, id);
      if (tvLon == null) {
        break missingId;
      }

      id = R.id.view_compass;
      LinearLayout viewCompass = ViewBindings.findChildViewById(rootView, id);
      if (viewCompass == null) {
        break missingId;
      }

      // The cast needs the root itself to be a FrameLayout; any other root type fails here with
      // ClassCastException even though all children were found.
      return new ActivityCompassBinding((FrameLayout) rootView, compassPointer, layoutAngle,
          layoutDirection, rbBig, rbLittle, rbNothing, rgContainer, tgAzimuthType, tvAzimuthType,
          tvError, tvLat, tvLon, viewCompass);
    }
    // Reached only by a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so a failed first lookup yields a message ending in id/compass_pointer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
