/*
 * Wraps the views of the activity_bt_gps_tracker layout in one object, so callers reach each
 * button, the check box, the text views and the connect row through fields instead of repeated ID
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind looks up every
 * required child by ID in a fixed order and calls the private constructor only when all of them
 * are found; otherwise it throws an exception naming the first absent ID. The root field and
 * contentLayout both hold the root view itself. All fields are final and set once, so a binding
 * keeps pointing at the same views for its whole life.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityBtGpsTrackerBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; it is the same object as contentLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Each public field below is set from the bind lookup with the matching ID and is never null
   * once construction succeeds.
   */
  @NonNull
  public final Button btnClearLog;

  @NonNull
  public final Button btnConfigSync;

  @NonNull
  public final Button btnConnectVerify;

  @NonNull
  public final Button btnGetDeviceInfo;

  @NonNull
  public final Button btnGetPos;

  @NonNull
  public final Button btnGetTracks;

  @NonNull
  public final Button btnLight;

  @NonNull
  public final Button btnLocationState;

  @NonNull
  public final Button btnNetworkBind;

  @NonNull
  public final Button btnOffConnect;

  @NonNull
  public final Button btnPreferInfo;

  @NonNull
  public final Button btnTTsPoint;

  @NonNull
  public final Button btnTeam;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final Button btnVolumeCtrl;

  @NonNull
  public final CheckBox cbSelfDecode;

  /**
   * Not a child lookup: bind stores the root view itself here, so this field and getRoot() return
   * one object.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout rlConnect;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvConnectName;

  @NonNull
  public final TextView tvDisconnectConnect;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLog;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; it just
   * copies them into the fields.
   */
  private ActivityBtGpsTrackerBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearLog,
      @NonNull Button btnConfigSync, @NonNull Button btnConnectVerify,
      @NonNull Button btnGetDeviceInfo, @NonNull Button btnGetPos, @NonNull Button btnGetTracks,
      @NonNull Button btnLight, @NonNull Button btnLocationState, @NonNull Button btnNetworkBind,
      @NonNull Button btnOffConnect, @NonNull Button btnPreferInfo, @NonNull Button btnTTsPoint,
      @NonNull Button btnTeam, @NonNull Button btnTest, @NonNull Button btnVolumeCtrl,
      @NonNull CheckBox cbSelfDecode, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout rlConnect, @NonNull TextView tvConnect,
      @NonNull TextView tvConnectName, @NonNull TextView tvDisconnectConnect,
      @NonNull TextView tvLocation, @NonNull TextView tvLog) {
    this.rootLayout = rootView;
    this.btnClearLog = btnClearLog;
    this.btnConfigSync = btnConfigSync;
    this.btnConnectVerify = btnConnectVerify;
    this.btnGetDeviceInfo = btnGetDeviceInfo;
    this.btnGetPos = btnGetPos;
    this.btnGetTracks = btnGetTracks;
    this.btnLight = btnLight;
    this.btnLocationState = btnLocationState;
    this.btnNetworkBind = btnNetworkBind;
    this.btnOffConnect = btnOffConnect;
    this.btnPreferInfo = btnPreferInfo;
    this.btnTTsPoint = btnTTsPoint;
    this.btnTeam = btnTeam;
    this.btnTest = btnTest;
    this.btnVolumeCtrl = btnVolumeCtrl;
    this.cbSelfDecode = cbSelfDecode;
    this.contentLayout = contentLayout;
    this.rlConnect = rlConnect;
    this.tvConnect = tvConnect;
    this.tvConnectName = tvConnectName;
    this.tvDisconnectConnect = tvDisconnectConnect;
    this.tvLocation = tvLocation;
    this.tvLog = tvLog;
  }

  /**
   * Returns the root as its concrete LinearLayout type; the covariant return narrows the View
   * declared by the ViewBinding interface.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityBtGpsTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the inflater has no container to derive the root's
    // layout params from, and the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBtGpsTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for the root's layout params without
    // attaching it, so the returned view is the layout's own top view rather than parent;
    // attachment is done separately below.
    View root = inflater.inflate(R.layout.activity_bt_gps_tracker, parent, false);
    // attachToParent true with a null parent fails here with NullPointerException, so callers must
    // supply a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing-view failure leaves the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBtGpsTrackerBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; each step assigns it before the lookup, so on a break it names
    // exactly the view that was absent.
    int id;
    // Labeled block used as an early exit: any failed lookup breaks out to the throw after the
    // block, and only the path where all lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.btnClearLog;
      // The lookup result is assigned to the declared class; a view found under this ID but of
      // another class makes the assignment throw ClassCastException instead of breaking to the
      // missing-ID error.
      Button btnClearLog = ViewBindings.findChildViewById(rootView, id);
      if (btnClearLog == null) {
        break missingId;
      }

      id = R.id.btnConfigSync;
      Button btnConfigSync = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigSync == null) {
        break missingId;
      }

      id = R.id.btnConnectVerify;
      Button btnConnectVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectVerify == null) {
        break missingId;
      }

      id = R.id.btnGetDeviceInfo;
      Button btnGetDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnGetDeviceInfo == null) {
        break missingId;
      }

      id = R.id.btnGetPos;
      Button btnGetPos = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPos == null) {
        break missingId;
      }

      id = R.id.btnGetTracks;
      Button btnGetTracks = ViewBindings.findChildViewById(rootView, id);
      if (btnGetTracks == null) {
        break missingId;
      }

      id = R.id.btnLight;
      Button btnLight = ViewBindings.findChildViewById(rootView, id);
      if (btnLight == null) {
        break missingId;
      }

      id = R.id.btnLocationState;
      Button btnLocationState = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationState == null) {
        break missingId;
      }

      id = R.id.btnNetworkBind;
      Button btnNetworkBind = ViewBindings.findChildViewById(rootView, id);
      if (btnNetworkBind == null) {
        break missingId;
      }

      id = R.id.btnOffConnect;
      Button btnOffConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnOffConnect == null) {
        break missingId;
      }

      id = R.id.btnPreferInfo;
      Button btnPreferInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnPreferInfo == null) {
        break missingId;
      }

      id = R.id.btnTTsPoint;
      Button btnTTsPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnTTsPoint == null) {
        break missingId;
      }

      id = R.id.btnTeam;
      Button btnTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnTeam == null) {
        break missingId;
      }

      id = R.id.btnTest;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.btnVolumeCtrl;
      Button btnVolumeCtrl = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeCtrl == null) {
        break missingId;
      }

      id = R.id.cbSelfDecode;
      CheckBox cbSelfDecode = ViewBindings.findChildViewById(rootView, id);
      if (cbSelfDecode == null) {
        break missingId;
      }

      // Cast, not lookup: the root itself must be a LinearLayout, or ClassCastException is thrown
      // here before the lookups for rlConnect and the later IDs are checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.rlConnect;
      RelativeLayout rlConnect = ViewBindings.findChildViewById(rootView, id);
      if (rlConnect == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tvConnectName;
      TextView tvConnectName = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectName == null) {
        break missingId;
      }

      id = R.id.tvDisconnectConnect;
      TextView tvDisconnectConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnectConnect == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLog;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root is cast to LinearLayout again for
      // the root field.
      return new ActivityBtGpsTrackerBinding((LinearLayout) rootView, btnClearLog, btnConfigSync,
          btnConnectVerify, btnGetDeviceInfo, btnGetPos, btnGetTracks, btnLight, btnLocationState,
          btnNetworkBind, btnOffConnect, btnPreferInfo, btnTTsPoint, btnTeam, btnTest,
          btnVolumeCtrl, cbSelfDecode, contentLayout, rlConnect, tvConnect, tvConnectName,
          tvDisconnectConnect, tvLocation, tvLog);
    }
    // Example: if btnClearLog through btnGetTracks are found but btnLight is not, id still holds
    // R.id.btnLight, and its full resource name, in the form package:id/btnLight, goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException signals a required view absent from the inflated layout; no binding
    // object is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
