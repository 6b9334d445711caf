/*
 * Gives typed access to the views of the activity_inter_phone_pref layout. Either inflate overload
 * builds the tree from that layout and hands it to bind. bind resolves eleven child views by id in
 * declaration order and fails at the first one that is absent. The resolved views, together with
 * the LinearLayout root, go into final fields through the private constructor. After that, the
 * instance only exposes them.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout;
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout;

public final class ActivityInterPhonePrefBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot and reachable in no other way. bind casts
   * it to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Like every public view field here, it is set once from a non-null lookup result and never
   * reassigned.
   */
  @NonNull
  public final ShapeButton btnDisconnect;

  @NonNull
  public final ShapeConstraintLayout clSendLimit;

  @NonNull
  public final ShapeLinearLayout llDeviceModel;

  @NonNull
  public final ShapeLinearLayout llDeviceName;

  @NonNull
  public final ShapeLinearLayout llDeviceRadioRate;

  @NonNull
  public final ShapeLinearLayout llDeviceSerNo;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceRadioRate;

  @NonNull
  public final TextView tvDeviceSerNo;

  @NonNull
  public final TextView tvSendLimit;

  /**
   * Reachable only from bind, after all eleven lookups have returned views.
   */
  private ActivityInterPhonePrefBinding(@NonNull LinearLayout root,
      @NonNull ShapeButton btnDisconnect, @NonNull ShapeConstraintLayout clSendLimit,
      @NonNull ShapeLinearLayout llDeviceModel, @NonNull ShapeLinearLayout llDeviceName,
      @NonNull ShapeLinearLayout llDeviceRadioRate, @NonNull ShapeLinearLayout llDeviceSerNo,
      @NonNull TextView tvDeviceModel, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceRadioRate, @NonNull TextView tvDeviceSerNo,
      @NonNull TextView tvSendLimit) {
    this.root = root;
    this.btnDisconnect = btnDisconnect;
    this.clSendLimit = clSendLimit;
    this.llDeviceModel = llDeviceModel;
    this.llDeviceName = llDeviceName;
    this.llDeviceRadioRate = llDeviceRadioRate;
    this.llDeviceSerNo = llDeviceSerNo;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceRadioRate = tvDeviceRadioRate;
    this.tvDeviceSerNo = tvDeviceSerNo;
    this.tvSendLimit = tvSendLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInterPhonePrefBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching. The root gets no LayoutParams from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterPhonePrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call. Attaching, when requested, is done by the
    // addView call below, on the same tree that bind then receives.
    View root = inflater.inflate(R.layout.activity_inter_phone_pref, parent, false);
    // Requires a non-null parent whenever attachToParent is true. Otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterPhonePrefBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A break from this labelled block skips the return and falls through to the error path,
    // carrying the id of the failed lookup.
    missingId: {
      // The check order decides which id is reported. If both llDeviceName and tvSendLimit were
      // missing, only llDeviceName would appear in the message, because it is checked first.
      id = R.id.btnDisconnect;
      ShapeButton btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.clSendLimit;
      ShapeConstraintLayout clSendLimit = ViewBindings.findChildViewById(rootView, id);
      if (clSendLimit == null) {
        break missingId;
      }

      id = R.id.llDeviceModel;
      ShapeLinearLayout llDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceModel == null) {
        break missingId;
      }

      id = R.id.llDeviceName;
      ShapeLinearLayout llDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceName == null) {
        break missingId;
      }

      id = R.id.llDeviceRadioRate;
      ShapeLinearLayout llDeviceRadioRate = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceRadioRate == null) {
        break missingId;
      }

      id = R.id.llDeviceSerNo;
      ShapeLinearLayout llDeviceSerNo = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceSerNo == null) {
        break missingId;
      }

      id = R.id.tvDeviceModel;
      TextView tvDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvDeviceRadioRate;
      TextView tvDeviceRadioRate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceRadioRate == null) {
        break missingId;
      }

      id = R.id.tvDeviceSerNo;
      TextView tvDeviceSerNo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSerNo == null) {
        break missingId;
      }

      id = R.id.tvSendLimit;
      TextView tvSendLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvSendLimit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A different root element type would throw
      // ClassCastException instead of the missing-view exception.
      return new ActivityInterPhonePrefBinding((LinearLayout) rootView, btnDisconnect,
          clSendLimit, llDeviceModel, llDeviceName, llDeviceRadioRate, llDeviceSerNo, tvDeviceModel,
          tvDeviceName, tvDeviceRadioRate, tvDeviceSerNo, tvSendLimit);
    }
    // Converts the numeric id to its package:type/entry resource name for the message. Every
    // failure path reaches this point, with id set to the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
