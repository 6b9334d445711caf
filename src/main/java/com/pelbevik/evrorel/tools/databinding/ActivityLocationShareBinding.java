/*
 * Binds the views of the activity_location_share layout to typed fields, so callers reach them
 * without their own lookups. Either inflate overload loads the layout and passes its root to bind;
 * a caller can also hand an already inflated root straight to bind. bind looks up each required
 * child by ID in a fixed order. It builds the binding only when every lookup succeeds, and
 * otherwise throws, naming the first absent ID. The root must be a LinearLayout, and contentLayout
 * is that same root object rather than a separate child.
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

/**
 * Every field is final and set once. The constructor is private, so instances come only from bind,
 * after each view has been checked.
 */
public final class ActivityLocationShareBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns. It is the same object as contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOffConnect;

  @NonNull
  public final Button btnSendAprs;

  @NonNull
  public final CheckBox cbAutoSend;

  @NonNull
  public final CheckBox cbTransmitPos;

  /**
   * bind does not look this up by ID. It casts the root itself into this field, so it aliases
   * rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CheckBox handMicPosition;

  @NonNull
  public final LinearLayout handMicPositionPart;

  @NonNull
  public final RelativeLayout lyTransmitPos;

  @NonNull
  public final LinearLayout osmMessageNoticePart;

  @NonNull
  public final RelativeLayout rlConnect;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvConnectName;

  @NonNull
  public final TextView tvDisconnectConnect;

  @NonNull
  public final TextView tvModifyBluetoothName;

  @NonNull
  public final TextView tvMoreSettings;

  private ActivityLocationShareBinding(@NonNull LinearLayout rootView, @NonNull Button btnOffConnect,
      @NonNull Button btnSendAprs, @NonNull CheckBox cbAutoSend, @NonNull CheckBox cbTransmitPos,
      @NonNull LinearLayout contentLayout, @NonNull CheckBox handMicPosition,
      @NonNull LinearLayout handMicPositionPart, @NonNull RelativeLayout lyTransmitPos,
      @NonNull LinearLayout osmMessageNoticePart, @NonNull RelativeLayout rlConnect,
      @NonNull TextView tvConnect, @NonNull TextView tvConnectName,
      @NonNull TextView tvDisconnectConnect, @NonNull TextView tvModifyBluetoothName,
      @NonNull TextView tvMoreSettings) {
    this.rootView = rootView;
    this.btnOffConnect = btnOffConnect;
    this.btnSendAprs = btnSendAprs;
    this.cbAutoSend = cbAutoSend;
    this.cbTransmitPos = cbTransmitPos;
    this.contentLayout = contentLayout;
    this.handMicPosition = handMicPosition;
    this.handMicPositionPart = handMicPositionPart;
    this.lyTransmitPos = lyTransmitPos;
    this.osmMessageNoticePart = osmMessageNoticePart;
    this.rlConnect = rlConnect;
    this.tvConnect = tvConnect;
    this.tvConnectName = tvConnectName;
    this.tvDisconnectConnect = tvDisconnectConnect;
    this.tvModifyBluetoothName = tvModifyBluetoothName;
    this.tvMoreSettings = tvMoreSettings;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params from a parent, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while parent still supplies layout params
    // for the root. Attaching separately keeps the returned view the layout root rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_location_share, parent, false);
    // With a true flag, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere and searches its descendants by ID. The casts to
   * LinearLayout throw ClassCastException if the root is another type.
   */
  @NonNull
  public static ActivityLocationShareBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; id then holds its ID.
    int id;
    missingId: {
      id = R.id.btnOffConnect;
      Button btnOffConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnOffConnect == null) {
        break missingId;
      }

      id = R.id.btn_send_aprs;
      Button btnSendAprs = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAprs == null) {
        break missingId;
      }

      id = R.id.cbAutoSend;
      CheckBox cbAutoSend = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoSend == null) {
        break missingId;
      }

      id = R.id.cbTransmitPos;
      CheckBox cbTransmitPos = ViewBindings.findChildViewById(rootView, id);
      if (cbTransmitPos == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot break out and leaves id unchanged. It fails
      // only by ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.hand_mic_position;
      CheckBox handMicPosition = ViewBindings.findChildViewById(rootView, id);
      if (handMicPosition == null) {
        break missingId;
      }

      id = R.id.hand_mic_position_part;
      LinearLayout handMicPositionPart = ViewBindings.findChildViewById(rootView, id);
      if (handMicPositionPart == null) {
        break missingId;
      }

      id = R.id.lyTransmitPos;
      RelativeLayout lyTransmitPos = ViewBindings.findChildViewById(rootView, id);
      if (lyTransmitPos == null) {
        break missingId;
      }

      id = R.id.osm_message_notice_part;
      LinearLayout osmMessageNoticePart = ViewBindings.findChildViewById(rootView, id);
      if (osmMessageNoticePart == null) {
        break missingId;
      }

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

      id = R.id.tv_modify_bluetooth_name;
      TextView tvModifyBluetoothName = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyBluetoothName == null) {
        break missingId;
      }

      id = R.id.tv_more_settings;
      TextView tvMoreSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSettings == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new ActivityLocationShareBinding((LinearLayout) rootView, btnOffConnect, btnSendAprs,
          cbAutoSend, cbTransmitPos, contentLayout, handMicPosition, handMicPositionPart,
          lyTransmitPos, osmMessageNoticePart, rlConnect, tvConnect, tvConnectName,
          tvDisconnectConnect, tvModifyBluetoothName, tvMoreSettings);
    }
    // Runs only after a break, so id still holds the failing lookup. For example, if cbAutoSend is
    // absent, the first two lookups succeeded, and the message gives the full resource name of
    // cbAutoSend even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
