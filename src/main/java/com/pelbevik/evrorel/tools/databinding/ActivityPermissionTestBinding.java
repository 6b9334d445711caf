/*
 * Wraps the activity_permission_test layout in a holder that exposes its seven buttons and a log
 * text view as typed fields. Either inflate overload inflates the layout and hands the root to
 * bind; bind can also be called on a root inflated elsewhere. bind checks each child by id in a
 * fixed order and throws on the first one it cannot find, so a holder it returns always has every
 * field set. getRoot gives back the LinearLayout the lookups were run against, which is the view
 * to show on screen.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityPermissionTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChooseAndSelectPermission;

  @NonNull
  public final Button btnChooseAndSelectPermissionNew;

  @NonNull
  public final Button btnGetAllPermission;

  @NonNull
  public final Button checkLocationPermission;

  @NonNull
  public final Button getLastKnownLocation;

  @NonNull
  public final Button jump;

  @NonNull
  public final Button showToast;

  @NonNull
  public final TextView tvLog;

  /**
   * Private, so instances come only from bind, and bind passes nothing it has not already
   * resolved.
   */
  private ActivityPermissionTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChooseAndSelectPermission,
      @NonNull Button btnChooseAndSelectPermissionNew, @NonNull Button btnGetAllPermission,
      @NonNull Button checkLocationPermission, @NonNull Button getLastKnownLocation,
      @NonNull Button jump, @NonNull Button showToast, @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.btnChooseAndSelectPermission = btnChooseAndSelectPermission;
    this.btnChooseAndSelectPermissionNew = btnChooseAndSelectPermissionNew;
    this.btnGetAllPermission = btnGetAllPermission;
    this.checkLocationPermission = checkLocationPermission;
    this.getLastKnownLocation = getLastKnownLocation;
    this.jump = jump;
    this.showToast = showToast;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place getRoot in a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of the parent, which bind
    // needs for its cast; the parent is still used for the root's layout params.
    View root = inflater.inflate(R.layout.activity_permission_test, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break out of this block carries the last id assigned, which is the first view not found.
    // For example, if getLastKnownLocation is missing, the four earlier buttons are found, id
    // holds R.id.getLastKnownLocation, and jump, showToast and tvLog are never searched.
    missingId: {
      // This layout mixes snake_case and camelCase ids; fields are camelCase either way, so
      // btn_get_all_permission is looked up under that id but stored as btnGetAllPermission.
      // Renaming an id in the layout changes the R.id constant these lookups use.
      id = R.id.btn_choose_and_select_permission;
      Button btnChooseAndSelectPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseAndSelectPermission == null) {
        break missingId;
      }

      id = R.id.btn_choose_and_select_permission_new;
      Button btnChooseAndSelectPermissionNew = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseAndSelectPermissionNew == null) {
        break missingId;
      }

      id = R.id.btn_get_all_permission;
      Button btnGetAllPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnGetAllPermission == null) {
        break missingId;
      }

      id = R.id.checkLocationPermission;
      Button checkLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (checkLocationPermission == null) {
        break missingId;
      }

      id = R.id.getLastKnownLocation;
      Button getLastKnownLocation = ViewBindings.findChildViewById(rootView, id);
      if (getLastKnownLocation == null) {
        break missingId;
      }

      id = R.id.jump;
      Button jump = ViewBindings.findChildViewById(rootView, id);
      if (jump == null) {
        break missingId;
      }

      id = R.id.showToast;
      Button showToast = ViewBindings.findChildViewById(rootView, id);
      if (showToast == null) {
        break missingId;
      }

      id = R.id.tvLog;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // eight lookups have succeeded.
      return new ActivityPermissionTestBinding((LinearLayout) rootView,
          btnChooseAndSelectPermission, btnChooseAndSelectPermissionNew, btnGetAllPermission,
          checkLocationPermission, getLastKnownLocation, jump, showToast, tvLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
