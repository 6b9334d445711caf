/*
 * Binds the dialog_share_track_url_qr_code layout to ten typed fields, following one path: inflate
 * creates the tree, bind checks for each required child, and the private constructor stores them.
 * Four of the controls are bound as ShapeButton rather than a platform button class. Callers
 * either inflate a fresh tree or bind one they already hold, then use getRoot for the top view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogShareTrackUrlQrCodeBinding implements ViewBinding {
  /**
   * Only getRoot exposes this view; bind guarantees it is a RelativeLayout by casting to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ShapeButton btnCopyTrackId;

  @NonNull
  public final ShapeButton btnCopyTrackNumber;

  @NonNull
  public final ShapeButton btnSaveQRCode;

  @NonNull
  public final ShapeButton btnShareQRCode;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final RelativeLayout rlShareData;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTrackNumber;

  private DialogShareTrackUrlQrCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCancel, @NonNull ShapeButton btnCopyTrackId,
      @NonNull ShapeButton btnCopyTrackNumber, @NonNull ShapeButton btnSaveQRCode,
      @NonNull ShapeButton btnShareQRCode, @NonNull ImageView ivQRCode,
      @NonNull RelativeLayout rlShareData, @NonNull TextView tvName, @NonNull TextView tvTip,
      @NonNull TextView tvTrackNumber) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCopyTrackId = btnCopyTrackId;
    this.btnCopyTrackNumber = btnCopyTrackNumber;
    this.btnSaveQRCode = btnSaveQRCode;
    this.btnShareQRCode = btnShareQRCode;
    this.ivQRCode = ivQRCode;
    this.rlShareData = rlShareData;
    this.tvName = tvName;
    this.tvTip = tvTip;
    this.tvTrackNumber = tvTrackNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareTrackUrlQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareTrackUrlQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false on purpose: the explicit addView below attaches the view,
    // and bind always receives the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.dialog_share_track_url_qr_code, parent, false);
    // A true flag needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareTrackUrlQrCodeBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so the code after the labeled block can report which view was
    // absent.
    int id;
    // A break jumps past the return straight to the exception. Say btnCopyTrackNumber is absent:
    // the lookups of btnCancel and btnCopyTrackId succeed, id becomes R.id.btnCopyTrackNumber, and
    // the remaining seven views are never searched.
    missingId: {
      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCopyTrackId;
      // Assigning the result to ShapeButton means a view with this id of a different class throws
      // ClassCastException here rather than breaking out.
      ShapeButton btnCopyTrackId = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyTrackId == null) {
        break missingId;
      }

      id = R.id.btnCopyTrackNumber;
      ShapeButton btnCopyTrackNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyTrackNumber == null) {
        break missingId;
      }

      id = R.id.btnSaveQRCode;
      ShapeButton btnSaveQRCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveQRCode == null) {
        break missingId;
      }

      id = R.id.btnShareQRCode;
      ShapeButton btnShareQRCode = ViewBindings.findChildViewById(rootView, id);
      if (btnShareQRCode == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.rlShareData;
      RelativeLayout rlShareData = ViewBindings.findChildViewById(rootView, id);
      if (rlShareData == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTrackNumber;
      TextView tvTrackNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackNumber == null) {
        break missingId;
      }

      // All ten children exist at this point. The root itself must be a RelativeLayout for this
      // cast to succeed.
      return new DialogShareTrackUrlQrCodeBinding((RelativeLayout) rootView, btnCancel,
          btnCopyTrackId, btnCopyTrackNumber, btnSaveQRCode, btnShareQRCode, ivQRCode, rlShareData,
          tvName, tvTip, tvTrackNumber);
    }
    // The resource name, not the raw integer, goes into the message; an id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
