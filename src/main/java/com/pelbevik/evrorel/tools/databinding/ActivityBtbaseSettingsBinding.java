/*
 * Gives typed access to the views of the activity_btbase_settings layout, whose root is a
 * NestedScrollView holding six RelativeLayout rows, four Switch toggles and five TextView labels.
 * The inflate overloads build the tree and pass it to bind. bind resolves each child by ID in
 * declaration order and constructs the binding only when none is missing; the first absent ID is
 * reported in a NullPointerException. Fields are final and assigned once in the private
 * constructor, so a binding always refers to the views found at bind time.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityBtbaseSettingsBinding implements ViewBinding {
  /**
   * The scroll view handed to bind; unlike the other fields it is not found by ID but is the
   * inflated root itself, and only getRoot exposes it.
   */
  @NonNull
  private final NestedScrollView rootScrollView;

  /**
   * Every public view field is non-null after construction, because bind throws before
   * constructing when any lookup returns null.
   */
  @NonNull
  public final RelativeLayout rlAutoSleepTime;

  @NonNull
  public final RelativeLayout rlLatLonFormat;

  @NonNull
  public final RelativeLayout rlTimeSetting;

  @NonNull
  public final RelativeLayout rlTrackRecordFrequency;

  @NonNull
  public final RelativeLayout rlTtsSetting;

  @NonNull
  public final RelativeLayout rlUploadPosFrequency;

  @NonNull
  public final Switch switchAsExternalGPS;

  @NonNull
  public final Switch switchAutoExportTrack;

  @NonNull
  public final Switch switchPosUpload;

  @NonNull
  public final Switch switchShake;

  @NonNull
  public final TextView tvAutoSleepTime;

  @NonNull
  public final TextView tvLatLonFormat;

  @NonNull
  public final TextView tvTimeSetting;

  @NonNull
  public final TextView tvTrackRecordFrequency;

  @NonNull
  public final TextView tvUploadPosFrequency;

  /**
   * Only bind calls this, with results already checked; it copies each argument into its field
   * without further checks.
   */
  private ActivityBtbaseSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout rlAutoSleepTime, @NonNull RelativeLayout rlLatLonFormat,
      @NonNull RelativeLayout rlTimeSetting, @NonNull RelativeLayout rlTrackRecordFrequency,
      @NonNull RelativeLayout rlTtsSetting, @NonNull RelativeLayout rlUploadPosFrequency,
      @NonNull Switch switchAsExternalGPS, @NonNull Switch switchAutoExportTrack,
      @NonNull Switch switchPosUpload, @NonNull Switch switchShake,
      @NonNull TextView tvAutoSleepTime, @NonNull TextView tvLatLonFormat,
      @NonNull TextView tvTimeSetting, @NonNull TextView tvTrackRecordFrequency,
      @NonNull TextView tvUploadPosFrequency) {
    this.rootScrollView = rootView;
    this.rlAutoSleepTime = rlAutoSleepTime;
    this.rlLatLonFormat = rlLatLonFormat;
    this.rlTimeSetting = rlTimeSetting;
    this.rlTrackRecordFrequency = rlTrackRecordFrequency;
    this.rlTtsSetting = rlTtsSetting;
    this.rlUploadPosFrequency = rlUploadPosFrequency;
    this.switchAsExternalGPS = switchAsExternalGPS;
    this.switchAutoExportTrack = switchAutoExportTrack;
    this.switchPosUpload = switchPosUpload;
    this.switchShake = switchShake;
    this.tvAutoSleepTime = tvAutoSleepTime;
    this.tvLatLonFormat = tvLatLonFormat;
    this.tvTimeSetting = tvTimeSetting;
    this.tvTrackRecordFrequency = tvTrackRecordFrequency;
    this.tvUploadPosFrequency = tvUploadPosFrequency;
  }

  /**
   * The return type is narrowed to NestedScrollView so callers can use scroll-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static ActivityBtbaseSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the result is a standalone tree that the caller must place
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBtbaseSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout's own root rather than parent;
    // parent is used only for layout params, and attachment is done below by hand.
    View root = inflater.inflate(R.layout.activity_btbase_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBtbaseSettingsBinding bind(@NonNull View rootView) {
    // Updated just before each lookup so that, after a break, it identifies the failing view.
    int id;
    // Breaking from this labeled block skips the constructor call and lands on the throw below;
    // the block itself ends in a return, so execution never falls through it.
    missingId: {
      id = R.id.rlAutoSleepTime;
      RelativeLayout rlAutoSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoSleepTime == null) {
        break missingId;
      }

      id = R.id.rlLatLonFormat;
      RelativeLayout rlLatLonFormat = ViewBindings.findChildViewById(rootView, id);
      if (rlLatLonFormat == null) {
        break missingId;
      }

      id = R.id.rlTimeSetting;
      RelativeLayout rlTimeSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeSetting == null) {
        break missingId;
      }

      id = R.id.rlTrackRecordFrequency;
      RelativeLayout rlTrackRecordFrequency = ViewBindings.findChildViewById(rootView, id);
      if (rlTrackRecordFrequency == null) {
        break missingId;
      }

      id = R.id.rlTtsSetting;
      RelativeLayout rlTtsSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlTtsSetting == null) {
        break missingId;
      }

      id = R.id.rlUploadPosFrequency;
      RelativeLayout rlUploadPosFrequency = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadPosFrequency == null) {
        break missingId;
      }

      id = R.id.switchAsExternalGPS;
      // A view with this ID that is not a Switch fails the assignment with ClassCastException
      // instead of being reported as missing.
      Switch switchAsExternalGPS = ViewBindings.findChildViewById(rootView, id);
      if (switchAsExternalGPS == null) {
        break missingId;
      }

      id = R.id.switchAutoExportTrack;
      Switch switchAutoExportTrack = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoExportTrack == null) {
        break missingId;
      }

      id = R.id.switchPosUpload;
      Switch switchPosUpload = ViewBindings.findChildViewById(rootView, id);
      if (switchPosUpload == null) {
        break missingId;
      }

      id = R.id.switchShake;
      Switch switchShake = ViewBindings.findChildViewById(rootView, id);
      if (switchShake == null) {
        break missingId;
      }

      id = R.id.tvAutoSleepTime;
      TextView tvAutoSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoSleepTime == null) {
        break missingId;
      }

      id = R.id.tvLatLonFormat;
      TextView tvLatLonFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvLatLonFormat == null) {
        break missingId;
      }

      id = R.id.tvTimeSetting;
      TextView tvTimeSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSetting == null) {
        break missingId;
      }

      id = R.id.tvTrackRecordFrequency;
      TextView tvTrackRecordFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackRecordFrequency == null) {
        break missingId;
      }

      id = R.id.tvUploadPosFrequency;
      TextView tvUploadPosFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPosFrequency == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; otherwise ClassCastException is
      // thrown here even though every child was found.
      return new ActivityBtbaseSettingsBinding((NestedScrollView) rootView, rlAutoSleepTime,
          rlLatLonFormat, rlTimeSetting, rlTrackRecordFrequency, rlTtsSetting,
          rlUploadPosFrequency, switchAsExternalGPS, switchAutoExportTrack, switchPosUpload,
          switchShake, tvAutoSleepTime, tvLatLonFormat, tvTimeSetting, tvTrackRecordFrequency,
          tvUploadPosFrequency);
    }
    // For instance, if the first five rows resolve but rlUploadPosFrequency does not, id is
    // R.id.rlUploadPosFrequency, the switches and labels are never looked up, and the message ends
    // with a name in the form package:id/rlUploadPosFrequency.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
