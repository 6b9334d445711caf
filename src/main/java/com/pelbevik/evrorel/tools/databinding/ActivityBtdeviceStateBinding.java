/*
 * Binds the activity_btdevice_state layout: a LinearLayout root with two LinearLayout rows and six
 * TextView fields resolved by ID. Inflation hands the tree to bind, which checks the eight IDs in
 * order and either builds the binding or throws an exception naming the first absent one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityBtdeviceStateBinding implements ViewBinding {
  /**
   * The root given to bind and cast to LinearLayout there; it is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llDeviceName;

  @NonNull
  public final LinearLayout llFirmwareUpdate;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvElectricity;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvMacAddress;

  @NonNull
  public final TextView tvRecovery;

  @NonNull
  public final TextView tvStorage;

  /**
   * Called only from bind once all eight lookups have succeeded, so none of the stored views is
   * null.
   */
  private ActivityBtdeviceStateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDeviceName, @NonNull LinearLayout llFirmwareUpdate,
      @NonNull TextView tvDeviceName, @NonNull TextView tvElectricity,
      @NonNull TextView tvFirmwareVersion, @NonNull TextView tvMacAddress,
      @NonNull TextView tvRecovery, @NonNull TextView tvStorage) {
    this.rootLayout = rootView;
    this.llDeviceName = llDeviceName;
    this.llFirmwareUpdate = llFirmwareUpdate;
    this.tvDeviceName = tvDeviceName;
    this.tvElectricity = tvElectricity;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvMacAddress = tvMacAddress;
    this.tvRecovery = tvRecovery;
    this.tvStorage = tvStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityBtdeviceStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBtdeviceStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root; when
    // attachToParent is true the root is added to parent next, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_btdevice_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBtdeviceStateBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw after this block, with id still set to the ID that
    // failed.
    missingId: {
      id = R.id.llDeviceName;
      LinearLayout llDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceName == null) {
        break missingId;
      }

      id = R.id.llFirmwareUpdate;
      LinearLayout llFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvElectricity;
      TextView tvElectricity = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricity == null) {
        break missingId;
      }

      id = R.id.tvFirmwareVersion;
      TextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tvMacAddress;
      TextView tvMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMacAddress == null) {
        break missingId;
      }

      id = R.id.tvRecovery;
      TextView tvRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvRecovery == null) {
        break missingId;
      }

      id = R.id.tvStorage;
      TextView tvStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }

      // If every child is found but the root is not a LinearLayout, this cast throws
      // ClassCastException rather than the missing-view error.
      return new ActivityBtdeviceStateBinding((LinearLayout) rootView, llDeviceName,
          llFirmwareUpdate, tvDeviceName, tvElectricity, tvFirmwareVersion, tvMacAddress, tvRecovery,
          tvStorage);
    }
    // Example: with tvMacAddress absent, the first five lookups pass, id is R.id.tvMacAddress,
    // tvRecovery and tvStorage are never looked up, and the message carries the name in the form
    // package:id/tvMacAddress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
