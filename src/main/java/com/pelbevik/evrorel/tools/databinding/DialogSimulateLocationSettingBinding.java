/*
 * Wraps the views of the dialog_simulate_location_setting layout in an object with one typed field
 * per view: a LinearLayout root, a CheckBox, four SeekBars and four TextViews. Both inflate
 * overloads end in bind, which is the only caller of the private constructor. bind finds every
 * child by id before it creates the object, so the binding either holds all nine views or is never
 * created. Callers keep the returned instance and use getRoot() as the dialog's content view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogSimulateLocationSettingBinding implements ViewBinding {
  /**
   * The same View object that was passed to bind, cast to LinearLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox cbRandom;

  @NonNull
  public final SeekBar pbAccracy;

  @NonNull
  public final SeekBar pbAltitude;

  @NonNull
  public final SeekBar pbMeter;

  @NonNull
  public final SeekBar pbSpeed;

  @NonNull
  public final TextView tvAccracy;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvMeter;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Private, so the only way to get an instance is through bind, and by then every argument has
   * already passed its null check.
   */
  private DialogSimulateLocationSettingBinding(@NonNull LinearLayout root,
      @NonNull CheckBox cbRandom, @NonNull SeekBar pbAccracy, @NonNull SeekBar pbAltitude,
      @NonNull SeekBar pbMeter, @NonNull SeekBar pbSpeed, @NonNull TextView tvAccracy,
      @NonNull TextView tvAltitude, @NonNull TextView tvMeter, @NonNull TextView tvSpeed) {
    this.root = root;
    this.cbRandom = cbRandom;
    this.pbAccracy = pbAccracy;
    this.pbAltitude = pbAltitude;
    this.pbMeter = pbMeter;
    this.pbSpeed = pbSpeed;
    this.tvAccracy = tvAccracy;
    this.tvAltitude = tvAltitude;
    this.tvMeter = tvMeter;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSimulateLocationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimulateLocationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot here, even when a parent is given. The parent is still used to
    // build layout params, and attaching is done separately below, so the root returned is always
    // the inflated layout and never the parent.
    View root = inflater.inflate(R.layout.dialog_simulate_location_setting, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimulateLocationSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the view that was
    // missing. For example, if pbMeter is absent, cbRandom, pbAccracy and pbAltitude are found,
    // and the exception names R.id.pbMeter.
    missingId: {
      id = R.id.cbRandom;
      CheckBox cbRandom = ViewBindings.findChildViewById(rootView, id);
      if (cbRandom == null) {
        break missingId;
      }

      id = R.id.pbAccracy;
      SeekBar pbAccracy = ViewBindings.findChildViewById(rootView, id);
      if (pbAccracy == null) {
        break missingId;
      }

      id = R.id.pbAltitude;
      SeekBar pbAltitude = ViewBindings.findChildViewById(rootView, id);
      if (pbAltitude == null) {
        break missingId;
      }

      id = R.id.pbMeter;
      SeekBar pbMeter = ViewBindings.findChildViewById(rootView, id);
      if (pbMeter == null) {
        break missingId;
      }

      id = R.id.pbSpeed;
      SeekBar pbSpeed = ViewBindings.findChildViewById(rootView, id);
      if (pbSpeed == null) {
        break missingId;
      }

      id = R.id.tvAccracy;
      TextView tvAccracy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccracy == null) {
        break missingId;
      }

      id = R.id.tvAltitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tvMeter;
      TextView tvMeter = ViewBindings.findChildViewById(rootView, id);
      if (tvMeter == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is given a view from another layout.
      return new DialogSimulateLocationSettingBinding((LinearLayout) rootView, cbRandom, pbAccracy,
          pbAltitude, pbMeter, pbSpeed, tvAccracy, tvAltitude, tvMeter, tvSpeed);
    }
    // Turns the numeric id back into its resource name so the exception message says which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
