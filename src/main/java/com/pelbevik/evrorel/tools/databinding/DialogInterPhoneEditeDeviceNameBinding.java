/*
 * Binds the dialog_inter_phone_edite_device_name layout, a LinearLayout root holding a
 * SmartEditText and a TextView, to typed final fields. Either inflate method inflates the layout
 * and calls bind. bind finds both children by id and builds the instance, or throws naming the
 * first child not found.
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
import com.pelbevik.evrorel.tools.ui.widget.SmartEditText;

public final class DialogInterPhoneEditeDeviceNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartEditText edtContent;

  @NonNull
  public final TextView tvTips;

  private DialogInterPhoneEditeDeviceNameBinding(@NonNull LinearLayout rootView,
      @NonNull SmartEditText edtContent, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.edtContent = edtContent;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInterPhoneEditeDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInterPhoneEditeDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the addView below is the only attaching step; with attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_inter_phone_edite_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInterPhoneEditeDeviceNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // edtContent is searched first, so if both views are absent the error names edtContent.
      id = R.id.edtContent;
      SmartEditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout at the top of the layout, or it throws a
      // ClassCastException.
      return new DialogInterPhoneEditeDeviceNameBinding((LinearLayout) rootView, edtContent,
          tvTips);
    }
    // Only reached by a break; id still holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
