/*
 * Wraps the view tree of the activity_time_setting layout. inflate builds the tree and hands it to
 * bind, which finds the three required children by ID and stores them with the root in final
 * fields. Callers then reach the views through the public fields and getRoot. Every instance holds
 * non-null views, because the private constructor is called only after every lookup has succeeded.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityTimeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlTimeZoneSetting;

  @NonNull
  public final AppCompatSpinner spinnerTimeZoneSetting;

  @NonNull
  public final Switch switchTimeAdjust;

  private ActivityTimeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlTimeZoneSetting, @NonNull AppCompatSpinner spinnerTimeZoneSetting,
      @NonNull Switch switchTimeAdjust) {
    this.rootView = rootView;
    this.rlTimeZoneSetting = rlTimeZoneSetting;
    this.spinnerTimeZoneSetting = spinnerTimeZoneSetting;
    this.switchTimeAdjust = switchTimeAdjust;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent
    // without adding the view. Attaching is done as a separate step below, and attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_time_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.rlTimeZoneSetting;
      RelativeLayout rlTimeZoneSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeZoneSetting == null) {
        break missingId;
      }

      id = R.id.spinnerTimeZoneSetting;
      AppCompatSpinner spinnerTimeZoneSetting = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTimeZoneSetting == null) {
        break missingId;
      }

      id = R.id.switchTimeAdjust;
      Switch switchTimeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (switchTimeAdjust == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed, so a root of another
      // class passes every ID check and then throws ClassCastException here.
      return new ActivityTimeSettingBinding((LinearLayout) rootView, rlTimeZoneSetting,
          spinnerTimeZoneSetting, switchTimeAdjust);
    }
    // This line is reached only through break, and id still holds the ID of the lookup that
    // failed. For example, if the spinner is absent, the message ends with that ID's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
