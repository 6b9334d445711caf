/*
 * Binds a list item with a LinearLayout root and eight child views, seven of them TextViews.
 * inflate produces the item root and passes it to bind. bind checks each child id in order and
 * stops at the first missing one. Some lookup ids use underscores while the fields use camelCase,
 * for example tv_deviceAddr feeds tvDeviceAddr, so a renamed id must be matched in bind rather
 * than in the field name. Instances come only from bind and keep these views for their lifetime.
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

public final class ListitemExtraBtDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View devider;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvDeviceAddr;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvRssi;

  /**
   * Private and called once per successful bind; every argument has already been found non-null.
   */
  private ListitemExtraBtDeviceBinding(@NonNull LinearLayout rootView, @NonNull View devider,
      @NonNull TextView textView1, @NonNull TextView textView3, @NonNull TextView textView5,
      @NonNull TextView tvDeviceAddr, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceType, @NonNull TextView tvRssi) {
    this.rootView = rootView;
    this.devider = devider;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.tvDeviceAddr = tvDeviceAddr;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceType = tvDeviceType;
    this.tvRssi = tvRssi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemExtraBtDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemExtraBtDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root. Attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_extra_bt_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemExtraBtDeviceBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.devider;
      View devider = ViewBindings.findChildViewById(rootView, id);
      if (devider == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The id name differs from the field name here and for the next three lookups.
      id = R.id.tv_deviceAddr;
      TextView tvDeviceAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddr == null) {
        break missingId;
      }

      id = R.id.tv_deviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_deviceType;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_rssi;
      TextView tvRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvRssi == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast fails if the root is not a
      // LinearLayout.
      return new ListitemExtraBtDeviceBinding((LinearLayout) rootView, devider, textView1, textView3,
          textView5, tvDeviceAddr, tvDeviceName, tvDeviceType, tvRssi);
    }
    // Entered only through a break. For example, if the first four views exist but tv_deviceAddr
    // does not, id holds that id and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
