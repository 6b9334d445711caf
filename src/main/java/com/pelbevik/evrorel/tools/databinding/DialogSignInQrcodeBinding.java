/*
 * Wraps the dialog_sign_in_qrcode layout: a LinearLayout root with a close ImageButton, an
 * ImageView and a TextView. Either inflate overload ends in bind, which needs all three children
 * before the private constructor stores them. Callers can also bind a tree they inflated
 * themselves.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogSignInQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvNumAndName;

  /**
   * Receives views already checked by bind, so it stores them without further tests.
   */
  private DialogSignInQrcodeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibClose,
      @NonNull ImageView ivQrCode, @NonNull TextView tvNumAndName) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ivQrCode = ivQrCode;
    this.tvNumAndName = tvNumAndName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignInQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignInQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching happens here, whatever the flag; the parent only shapes the root's layout
    // params. When attachToParent is true, parent must not be null, because the next step calls
    // addView on it.
    View root = inflater.inflate(R.layout.dialog_sign_in_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignInQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order and stop at the first miss, leaving id on that view. For
    // example, a missing ivQrCode ends the search before tvNumAndName is tried, and the message
    // names ivQrCode.
    missingId: {
      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tvNumAndName;
      TextView tvNumAndName = ViewBindings.findChildViewById(rootView, id);
      if (tvNumAndName == null) {
        break missingId;
      }

      // Runs only when ibClose, ivQrCode and tvNumAndName were all found. The root must be a
      // LinearLayout or this cast throws.
      return new DialogSignInQrcodeBinding((LinearLayout) rootView, ibClose, ivQrCode, tvNumAndName);
    }
    // Resolves the failing id to its resource name for the message; this itself throws
    // Resources.NotFoundException for an id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
