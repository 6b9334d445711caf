/*
 * Binds the start default setting layout, a LinearLayout root plus a radio group and two radio
 * buttons, to final fields. Callers inflate through either inflate overload and reach bind. bind
 * maps the root and three child views and throws if a child id is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityStartDefaultSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind assigns it from the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout activityPictureAndVideoSaveSetting;

  @NonNull
  public final RadioButton rbHome;

  @NonNull
  public final RadioButton rbMapMainView;

  @NonNull
  public final RadioGroup rgStartDefaultSetUp;

  private ActivityStartDefaultSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityPictureAndVideoSaveSetting, @NonNull RadioButton rbHome,
      @NonNull RadioButton rbMapMainView, @NonNull RadioGroup rgStartDefaultSetUp) {
    this.rootView = rootView;
    this.activityPictureAndVideoSaveSetting = activityPictureAndVideoSaveSetting;
    this.rbHome = rbHome;
    this.rbMapMainView = rbMapMainView;
    this.rgStartDefaultSetUp = rgStartDefaultSetUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartDefaultSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartDefaultSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the view passed to bind is the layout root,
    // never the parent. attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_start_default_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartDefaultSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is used for this field directly, with no lookup and so no null check, since
      // findChildViewById searches only below rootView. This cast throws ClassCastException for a
      // root that is not a LinearLayout, before id is ever assigned.
      LinearLayout activityPictureAndVideoSaveSetting = (LinearLayout) rootView;

      // This is the first assignment to id; because the root needs no lookup, only these three
      // views can cause the break.
      id = R.id.rbHome;
      RadioButton rbHome = ViewBindings.findChildViewById(rootView, id);
      if (rbHome == null) {
        break missingId;
      }

      id = R.id.rbMapMainView;
      RadioButton rbMapMainView = ViewBindings.findChildViewById(rootView, id);
      if (rbMapMainView == null) {
        break missingId;
      }

      id = R.id.rgStartDefaultSetUp;
      RadioGroup rgStartDefaultSetUp = ViewBindings.findChildViewById(rootView, id);
      if (rgStartDefaultSetUp == null) {
        break missingId;
      }

      return new ActivityStartDefaultSettingBinding((LinearLayout) rootView,
          activityPictureAndVideoSaveSetting, rbHome, rbMapMainView, rgStartDefaultSetUp);
    }
    // For example, a layout that lacks rbMapMainView fails here after rbHome was found, and the
    // message carries rbMapMainView's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
