/*
 * Keeps direct references to the views of the device layout: a LinearLayout root and 22 children,
 * namely one LinearLayout, three RelativeLayouts and eighteen TextViews. Both inflate overloads
 * produce the tree and hand it to bind. bind first casts the root, then finds each child by id in
 * the order the constructor lists them. It either builds a binding with every field set or throws,
 * naming the first id it could not find. The root is stored twice, as rootView and as
 * contentLayout, so both give the same view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * Instances come only from bind, directly or through inflate, since the constructor is private.
 */
public final class ActivityBeidouDeviceBinding implements ViewBinding {
  /**
   * Same object as contentLayout; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never looked up: bind assigns it the root view itself, so it and getRoot() always refer to one
   * view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final RelativeLayout rlConnect;

  @NonNull
  public final RelativeLayout rlHaveNotBindAccount;

  @NonNull
  public final RelativeLayout rvRefreshMyPositionManual;

  @NonNull
  public final TextView tvAccountRecharge;

  @NonNull
  public final TextView tvAccountRechargeTips;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvBeidouAccount;

  @NonNull
  public final TextView tvBeidouContact;

  @NonNull
  public final TextView tvBeidouDeviceName;

  @NonNull
  public final TextView tvBeidouId;

  @NonNull
  public final TextView tvBeidouSignalIndicator;

  @NonNull
  public final TextView tvHaveNotBeidouDeviceBuyOne;

  @NonNull
  public final TextView tvHaveNotBindAccount;

  @NonNull
  public final TextView tvHaveNotSetEmergencyCardSetNow;

  @NonNull
  public final TextView tvImportDradebexTrackData;

  @NonNull
  public final TextView tvRefreshMyPositionManual;

  @NonNull
  public final TextView tvRefreshMyPositionTips;

  @NonNull
  public final TextView tvSatelliteState;

  @NonNull
  public final TextView tvSendToFriend;

  @NonNull
  public final TextView tvSendToTeam;

  @NonNull
  public final TextView tvSetReceiveSend;

  /**
   * Stores its 24 arguments as given and checks none of them; because the constructor is private,
   * their non-null state rests on bind's checks.
   */
  private ActivityBeidouDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout llFirst,
      @NonNull RelativeLayout rlConnect, @NonNull RelativeLayout rlHaveNotBindAccount,
      @NonNull RelativeLayout rvRefreshMyPositionManual, @NonNull TextView tvAccountRecharge,
      @NonNull TextView tvAccountRechargeTips, @NonNull TextView tvBattery,
      @NonNull TextView tvBeidouAccount, @NonNull TextView tvBeidouContact,
      @NonNull TextView tvBeidouDeviceName, @NonNull TextView tvBeidouId,
      @NonNull TextView tvBeidouSignalIndicator, @NonNull TextView tvHaveNotBeidouDeviceBuyOne,
      @NonNull TextView tvHaveNotBindAccount, @NonNull TextView tvHaveNotSetEmergencyCardSetNow,
      @NonNull TextView tvImportDradebexTrackData, @NonNull TextView tvRefreshMyPositionManual,
      @NonNull TextView tvRefreshMyPositionTips, @NonNull TextView tvSatelliteState,
      @NonNull TextView tvSendToFriend, @NonNull TextView tvSendToTeam,
      @NonNull TextView tvSetReceiveSend) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.llFirst = llFirst;
    this.rlConnect = rlConnect;
    this.rlHaveNotBindAccount = rlHaveNotBindAccount;
    this.rvRefreshMyPositionManual = rvRefreshMyPositionManual;
    this.tvAccountRecharge = tvAccountRecharge;
    this.tvAccountRechargeTips = tvAccountRechargeTips;
    this.tvBattery = tvBattery;
    this.tvBeidouAccount = tvBeidouAccount;
    this.tvBeidouContact = tvBeidouContact;
    this.tvBeidouDeviceName = tvBeidouDeviceName;
    this.tvBeidouId = tvBeidouId;
    this.tvBeidouSignalIndicator = tvBeidouSignalIndicator;
    this.tvHaveNotBeidouDeviceBuyOne = tvHaveNotBeidouDeviceBuyOne;
    this.tvHaveNotBindAccount = tvHaveNotBindAccount;
    this.tvHaveNotSetEmergencyCardSetNow = tvHaveNotSetEmergencyCardSetNow;
    this.tvImportDradebexTrackData = tvImportDradebexTrackData;
    this.tvRefreshMyPositionManual = tvRefreshMyPositionManual;
    this.tvRefreshMyPositionTips = tvRefreshMyPositionTips;
    this.tvSatelliteState = tvSatelliteState;
    this.tvSendToFriend = tvSendToFriend;
    this.tvSendToTeam = tvSendToTeam;
    this.tvSetReceiveSend = tvSetReceiveSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeidouDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout is inflated without parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeidouDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated LinearLayout itself instead of
    // parent; that root is what bind expects, while parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_beidou_device, parent, false);
    if (attachToParent) {
      // Attaching happens here by hand, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeidouDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once rather than a missing-view error.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Twenty-two lookups follow, one per child field; each must succeed before the next is
      // tried, so all later ones are skipped after the first miss.
      id = R.id.llFirst;
      LinearLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      // The three RelativeLayouts are assigned as RelativeLayout; if a view with one of these ids
      // has another type, the assignment throws ClassCastException instead of yielding null.
      id = R.id.rl_connect;
      RelativeLayout rlConnect = ViewBindings.findChildViewById(rootView, id);
      if (rlConnect == null) {
        break missingId;
      }

      id = R.id.rl_have_not_bind_account;
      RelativeLayout rlHaveNotBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlHaveNotBindAccount == null) {
        break missingId;
      }

      id = R.id.rv_refresh_my_position_manual;
      RelativeLayout rvRefreshMyPositionManual = ViewBindings.findChildViewById(rootView, id);
      if (rvRefreshMyPositionManual == null) {
        break missingId;
      }

      // All 18 remaining lookups are TextViews, checked in the listed order; when several are
      // absent the exception names the earliest, so reordering these steps changes which id is
      // reported.
      id = R.id.tv_account_recharge;
      TextView tvAccountRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountRecharge == null) {
        break missingId;
      }

      id = R.id.tvAccountRechargeTips;
      TextView tvAccountRechargeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountRechargeTips == null) {
        break missingId;
      }

      id = R.id.tvBattery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tvBeidouAccount;
      TextView tvBeidouAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvBeidouAccount == null) {
        break missingId;
      }

      id = R.id.tvBeidouContact;
      TextView tvBeidouContact = ViewBindings.findChildViewById(rootView, id);
      if (tvBeidouContact == null) {
        break missingId;
      }

      id = R.id.tv_beidou_device_name;
      TextView tvBeidouDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvBeidouDeviceName == null) {
        break missingId;
      }

      id = R.id.tvBeidouId;
      TextView tvBeidouId = ViewBindings.findChildViewById(rootView, id);
      if (tvBeidouId == null) {
        break missingId;
      }

      id = R.id.tvBeidouSignalIndicator;
      TextView tvBeidouSignalIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvBeidouSignalIndicator == null) {
        break missingId;
      }

      id = R.id.tv_have_not_beidou_device_buy_one;
      TextView tvHaveNotBeidouDeviceBuyOne = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveNotBeidouDeviceBuyOne == null) {
        break missingId;
      }

      id = R.id.tv_have_not_bind_account;
      TextView tvHaveNotBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveNotBindAccount == null) {
        break missingId;
      }

      id = R.id.tv_have_not_set_emergency_card_set_now;
      TextView tvHaveNotSetEmergencyCardSetNow = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveNotSetEmergencyCardSetNow == null) {
        break missingId;
      }

      id = R.id.tv_import_dradebex_track_data;
      TextView tvImportDradebexTrackData = ViewBindings.findChildViewById(rootView, id);
      if (tvImportDradebexTrackData == null) {
        break missingId;
      }

      id = R.id.tvRefreshMyPositionManual;
      TextView tvRefreshMyPositionManual = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshMyPositionManual == null) {
        break missingId;
      }

      id = R.id.tvRefreshMyPositionTips;
      TextView tvRefreshMyPositionTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshMyPositionTips == null) {
        break missingId;
      }

      id = R.id.tvSatelliteState;
      TextView tvSatelliteState = ViewBindings.findChildViewById(rootView, id);
      if (tvSatelliteState == null) {
        break missingId;
      }

      id = R.id.tvSendToFriend;
      TextView tvSendToFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvSendToFriend == null) {
        break missingId;
      }

      id = R.id.tvSendToTeam;
      TextView tvSendToTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvSendToTeam == null) {
        break missingId;
      }

      id = R.id.tvSetReceiveSend;
      TextView tvSetReceiveSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSetReceiveSend == null) {
        break missingId;
      }

      // The second cast of rootView yields the same object already held in contentLayout, so the
      // first two constructor arguments are one view.
      return new ActivityBeidouDeviceBinding((LinearLayout) rootView, contentLayout, llFirst,
          rlConnect, rlHaveNotBindAccount, rvRefreshMyPositionManual, tvAccountRecharge,
          tvAccountRechargeTips, tvBattery, tvBeidouAccount, tvBeidouContact, tvBeidouDeviceName,
          tvBeidouId, tvBeidouSignalIndicator, tvHaveNotBeidouDeviceBuyOne, tvHaveNotBindAccount,
          tvHaveNotSetEmergencyCardSetNow, tvImportDradebexTrackData, tvRefreshMyPositionManual,
          tvRefreshMyPositionTips, tvSatelliteState, tvSendToFriend, tvSendToTeam,
          tvSetReceiveSend);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the missing
    // view rather than its number; the NullPointerException also propagates out of inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
