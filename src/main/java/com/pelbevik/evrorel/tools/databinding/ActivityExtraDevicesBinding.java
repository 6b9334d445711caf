/*
 * Binds the extra-devices screen layout to typed view fields so callers never call findViewById
 * themselves. Either inflate the layout through inflate, or pass an existing root to bind. bind
 * looks up all 22 child views by id, in a fixed order, and stops at the first one that is missing.
 * Only when every lookup succeeds does it build the object, so each public field refers to a live
 * view and stays fixed for the life of the binding. getRoot returns the NestedScrollView that all
 * those views sit under.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.adv.AdvScrollView;

/**
 * Instances exist only once all 22 lookups in bind have succeeded, so a maintainer can read any
 * field without a null check. Adding a view means adding a field, a constructor parameter and a
 * lookup block in bind.
 */
public final class ActivityExtraDevicesBinding implements ViewBinding {
  /**
   * This is the same view passed to bind, cast to NestedScrollView. It is kept private and handed
   * out through getRoot with that narrowed type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AdvScrollView asvAdv;

  @NonNull
  public final ImageView ivExtraGps;

  @NonNull
  public final ImageView ivGarmin;

  @NonNull
  public final ImageView ivHolux241Pro;

  @NonNull
  public final ImageView ivInterPhone;

  @NonNull
  public final ImageView ivShoumai;

  @NonNull
  public final ImageView ivTracker;

  /**
   * The rows, icons and labels do not pair one to one: ivShoumai has no matching ly or tv field,
   * and lyBeidouDevice and lyBluetooth have no iv field. Code that loops over them as matched sets
   * would go wrong.
   */
  @NonNull
  public final RelativeLayout lyBeidouDevice;

  @NonNull
  public final RelativeLayout lyBluetooth;

  @NonNull
  public final RelativeLayout lyExtraGps;

  @NonNull
  public final RelativeLayout lyGarmin;

  @NonNull
  public final RelativeLayout lyHolux241Pro;

  @NonNull
  public final RelativeLayout lyInterPhone;

  @NonNull
  public final RelativeLayout lyTracker;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final TextView tvBeidouDeviceConnect;

  @NonNull
  public final TextView tvBlutoothConnect;

  @NonNull
  public final TextView tvExtraGpsConnect;

  @NonNull
  public final TextView tvGarminConnect;

  @NonNull
  public final TextView tvHolux241ProConnect;

  @NonNull
  public final TextView tvInterPhoneConnect;

  @NonNull
  public final TextView tvTrackerConnect;

  /**
   * Private, so bind is the only way to get an instance, and bind passes arguments only after it
   * has null-checked each of them.
   */
  private ActivityExtraDevicesBinding(@NonNull NestedScrollView rootView,
      @NonNull AdvScrollView asvAdv, @NonNull ImageView ivExtraGps, @NonNull ImageView ivGarmin,
      @NonNull ImageView ivHolux241Pro, @NonNull ImageView ivInterPhone,
      @NonNull ImageView ivShoumai, @NonNull ImageView ivTracker,
      @NonNull RelativeLayout lyBeidouDevice, @NonNull RelativeLayout lyBluetooth,
      @NonNull RelativeLayout lyExtraGps, @NonNull RelativeLayout lyGarmin,
      @NonNull RelativeLayout lyHolux241Pro, @NonNull RelativeLayout lyInterPhone,
      @NonNull RelativeLayout lyTracker, @NonNull RecyclerView rvDevices,
      @NonNull TextView tvBeidouDeviceConnect, @NonNull TextView tvBlutoothConnect,
      @NonNull TextView tvExtraGpsConnect, @NonNull TextView tvGarminConnect,
      @NonNull TextView tvHolux241ProConnect, @NonNull TextView tvInterPhoneConnect,
      @NonNull TextView tvTrackerConnect) {
    this.rootView = rootView;
    this.asvAdv = asvAdv;
    this.ivExtraGps = ivExtraGps;
    this.ivGarmin = ivGarmin;
    this.ivHolux241Pro = ivHolux241Pro;
    this.ivInterPhone = ivInterPhone;
    this.ivShoumai = ivShoumai;
    this.ivTracker = ivTracker;
    this.lyBeidouDevice = lyBeidouDevice;
    this.lyBluetooth = lyBluetooth;
    this.lyExtraGps = lyExtraGps;
    this.lyGarmin = lyGarmin;
    this.lyHolux241Pro = lyHolux241Pro;
    this.lyInterPhone = lyInterPhone;
    this.lyTracker = lyTracker;
    this.rvDevices = rvDevices;
    this.tvBeidouDeviceConnect = tvBeidouDeviceConnect;
    this.tvBlutoothConnect = tvBlutoothConnect;
    this.tvExtraGpsConnect = tvExtraGpsConnect;
    this.tvGarminConnect = tvGarminConnect;
    this.tvHolux241ProConnect = tvHolux241ProConnect;
    this.tvInterPhoneConnect = tvInterPhoneConnect;
    this.tvTrackerConnect = tvTrackerConnect;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root element have no parent
   * to resolve against and are dropped. Use the three-argument form when a container is known.
   */
  @NonNull
  public static ActivityExtraDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtraDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is used only to build fitting layout
    // params, and attaching, if asked for, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_extra_devices, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException naming the first id that bind cannot find, so a layout that does
    // not match this class fails here and not later at first use.
    return bind(root);
  }

  @NonNull
  public static ActivityExtraDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The label missingId and the local String missingId declared after the block live in separate
    // Java namespaces, so they do not clash. A break jumps past the return with id still holding
    // the id of the view that failed.
    missingId: {
      id = R.id.asvAdv;
      // Each id is assigned before its lookup on purpose. If the lookup returns null, the error
      // message must name that id and not the one before it.
      AdvScrollView asvAdv = ViewBindings.findChildViewById(rootView, id);
      if (asvAdv == null) {
        break missingId;
      }

      id = R.id.ivExtraGps;
      ImageView ivExtraGps = ViewBindings.findChildViewById(rootView, id);
      if (ivExtraGps == null) {
        break missingId;
      }

      id = R.id.ivGarmin;
      ImageView ivGarmin = ViewBindings.findChildViewById(rootView, id);
      if (ivGarmin == null) {
        break missingId;
      }

      id = R.id.ivHolux241Pro;
      ImageView ivHolux241Pro = ViewBindings.findChildViewById(rootView, id);
      if (ivHolux241Pro == null) {
        break missingId;
      }

      id = R.id.ivInterPhone;
      ImageView ivInterPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivInterPhone == null) {
        break missingId;
      }

      id = R.id.ivShoumai;
      ImageView ivShoumai = ViewBindings.findChildViewById(rootView, id);
      if (ivShoumai == null) {
        break missingId;
      }

      id = R.id.ivTracker;
      ImageView ivTracker = ViewBindings.findChildViewById(rootView, id);
      if (ivTracker == null) {
        break missingId;
      }

      id = R.id.lyBeidouDevice;
      RelativeLayout lyBeidouDevice = ViewBindings.findChildViewById(rootView, id);
      if (lyBeidouDevice == null) {
        break missingId;
      }

      id = R.id.lyBluetooth;
      RelativeLayout lyBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (lyBluetooth == null) {
        break missingId;
      }

      id = R.id.lyExtraGps;
      RelativeLayout lyExtraGps = ViewBindings.findChildViewById(rootView, id);
      if (lyExtraGps == null) {
        break missingId;
      }

      id = R.id.lyGarmin;
      RelativeLayout lyGarmin = ViewBindings.findChildViewById(rootView, id);
      if (lyGarmin == null) {
        break missingId;
      }

      id = R.id.lyHolux241Pro;
      RelativeLayout lyHolux241Pro = ViewBindings.findChildViewById(rootView, id);
      if (lyHolux241Pro == null) {
        break missingId;
      }

      id = R.id.lyInterPhone;
      RelativeLayout lyInterPhone = ViewBindings.findChildViewById(rootView, id);
      if (lyInterPhone == null) {
        break missingId;
      }

      id = R.id.lyTracker;
      RelativeLayout lyTracker = ViewBindings.findChildViewById(rootView, id);
      if (lyTracker == null) {
        break missingId;
      }

      id = R.id.rvDevices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.tvBeidouDeviceConnect;
      TextView tvBeidouDeviceConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvBeidouDeviceConnect == null) {
        break missingId;
      }

      id = R.id.tvBlutoothConnect;
      TextView tvBlutoothConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvBlutoothConnect == null) {
        break missingId;
      }

      id = R.id.tvExtraGpsConnect;
      TextView tvExtraGpsConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraGpsConnect == null) {
        break missingId;
      }

      id = R.id.tvGarminConnect;
      TextView tvGarminConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvGarminConnect == null) {
        break missingId;
      }

      id = R.id.tvHolux241ProConnect;
      TextView tvHolux241ProConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvHolux241ProConnect == null) {
        break missingId;
      }

      id = R.id.tvInterPhoneConnect;
      TextView tvInterPhoneConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvInterPhoneConnect == null) {
        break missingId;
      }

      id = R.id.tvTrackerConnect;
      TextView tvTrackerConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackerConnect == null) {
        break missingId;
      }

      // The root must really be a NestedScrollView, or this cast throws ClassCastException even
      // though every child was found.
      return new ActivityExtraDevicesBinding((NestedScrollView) rootView, asvAdv, ivExtraGps,
          ivGarmin, ivHolux241Pro, ivInterPhone, ivShoumai, ivTracker, lyBeidouDevice, lyBluetooth,
          lyExtraGps, lyGarmin, lyHolux241Pro, lyInterPhone, lyTracker, rvDevices,
          tvBeidouDeviceConnect, tvBlutoothConnect, tvExtraGpsConnect, tvGarminConnect,
          tvHolux241ProConnect, tvInterPhoneConnect, tvTrackerConnect);
    }
    // Example: if ivGarmin is absent, id is still R.id.ivGarmin when the break happens,
    // getResourceName returns a name of the form package:id/ivGarmin, and the message ends with
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
