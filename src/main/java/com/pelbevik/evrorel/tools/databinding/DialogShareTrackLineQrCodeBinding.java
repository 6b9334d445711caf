/*
 * Gives typed access to the views of the dialog_share_track_line_qr_code layout, so callers can
 * reach each one without repeated lookups. Both inflate overloads build the view tree and pass it
 * to bind. Bind finds each required child by id and hands them, with the root, to the private
 * constructor. Bind can also be called on a tree inflated elsewhere. Every field is final and
 * points into that single tree, whose root getRoot returns.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogShareTrackLineQrCodeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is RelativeLayout because bind casts
   * the inflated root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final Button btnCopyTrackId;

  @NonNull
  public final Button btnSaveQRCode;

  @NonNull
  public final Button btnShareQRCode;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final LinearLayout llTrackData;

  @NonNull
  public final LinearLayout lyContent;

  @NonNull
  public final RelativeLayout rlShareData;

  @NonNull
  public final TextView tvCumulativeClimb;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMaxAltitude;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQRCodeTip;

  @NonNull
  public final TextView tvRisk;

  @NonNull
  public final TextView tvSuitableMonth;

  @NonNull
  public final TextView tvTotalMileage;

  @NonNull
  public final TextView tvTotalMileageUnit;

  private DialogShareTrackLineQrCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCancel, @NonNull Button btnCopyTrackId, @NonNull Button btnSaveQRCode,
      @NonNull Button btnShareQRCode, @NonNull ImageView ivQRCode, @NonNull LinearLayout llTrackData,
      @NonNull LinearLayout lyContent, @NonNull RelativeLayout rlShareData,
      @NonNull TextView tvCumulativeClimb, @NonNull TextView tvDifficulty,
      @NonNull TextView tvDuration, @NonNull TextView tvMaxAltitude, @NonNull TextView tvName,
      @NonNull TextView tvQRCodeTip, @NonNull TextView tvRisk, @NonNull TextView tvSuitableMonth,
      @NonNull TextView tvTotalMileage, @NonNull TextView tvTotalMileageUnit) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCopyTrackId = btnCopyTrackId;
    this.btnSaveQRCode = btnSaveQRCode;
    this.btnShareQRCode = btnShareQRCode;
    this.ivQRCode = ivQRCode;
    this.llTrackData = llTrackData;
    this.lyContent = lyContent;
    this.rlShareData = rlShareData;
    this.tvCumulativeClimb = tvCumulativeClimb;
    this.tvDifficulty = tvDifficulty;
    this.tvDuration = tvDuration;
    this.tvMaxAltitude = tvMaxAltitude;
    this.tvName = tvName;
    this.tvQRCodeTip = tvQRCodeTip;
    this.tvRisk = tvRisk;
    this.tvSuitableMonth = tvSuitableMonth;
    this.tvTotalMileage = tvTotalMileage;
    this.tvTotalMileageUnit = tvTotalMileageUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareTrackLineQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the root tag are not turned into layout params,
    // and the root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareTrackLineQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the parent only supplies layout params for the root;
    // attaching happens through the addView below, and the value bound stays the root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_share_track_line_qr_code, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareTrackLineQrCodeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // Lookups run in a fixed order, and the first absent view breaks out, leaving later ones
    // unchecked. For example, if tvDifficulty is missing, id equals R.id.tvDifficulty at the break
    // and the exception names that resource.
    missingId: {
      id = R.id.btnCancel;
      // The search covers the views below rootView, not rootView itself. The result is assigned to
      // the declared type, so a view with this id but another class fails with a
      // ClassCastException, not a null.
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCopyTrackId;
      Button btnCopyTrackId = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyTrackId == null) {
        break missingId;
      }

      id = R.id.btnSaveQRCode;
      Button btnSaveQRCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveQRCode == null) {
        break missingId;
      }

      id = R.id.btnShareQRCode;
      Button btnShareQRCode = ViewBindings.findChildViewById(rootView, id);
      if (btnShareQRCode == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.llTrackData;
      LinearLayout llTrackData = ViewBindings.findChildViewById(rootView, id);
      if (llTrackData == null) {
        break missingId;
      }

      id = R.id.lyContent;
      LinearLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.rlShareData;
      RelativeLayout rlShareData = ViewBindings.findChildViewById(rootView, id);
      if (rlShareData == null) {
        break missingId;
      }

      id = R.id.tvCumulativeClimb;
      TextView tvCumulativeClimb = ViewBindings.findChildViewById(rootView, id);
      if (tvCumulativeClimb == null) {
        break missingId;
      }

      id = R.id.tvDifficulty;
      TextView tvDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvMaxAltitude;
      TextView tvMaxAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxAltitude == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQRCodeTip;
      TextView tvQRCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvQRCodeTip == null) {
        break missingId;
      }

      id = R.id.tvRisk;
      TextView tvRisk = ViewBindings.findChildViewById(rootView, id);
      if (tvRisk == null) {
        break missingId;
      }

      id = R.id.tvSuitableMonth;
      TextView tvSuitableMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSuitableMonth == null) {
        break missingId;
      }

      id = R.id.tvTotalMileage;
      TextView tvTotalMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileage == null) {
        break missingId;
      }

      id = R.id.tvTotalMileageUnit;
      TextView tvTotalMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileageUnit == null) {
        break missingId;
      }

      // Reached only when all eighteen children were found. The cast requires the layout's root to
      // be a RelativeLayout; otherwise a ClassCastException is thrown here.
      return new DialogShareTrackLineQrCodeBinding((RelativeLayout) rootView, btnCancel,
          btnCopyTrackId, btnSaveQRCode, btnShareQRCode, ivQRCode, llTrackData, lyContent,
          rlShareData, tvCumulativeClimb, tvDifficulty, tvDuration, tvMaxAltitude, tvName,
          tvQRCodeTip, tvRisk, tvSuitableMonth, tvTotalMileage, tvTotalMileageUnit);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // If inflate was called with attachToParent true, the root has already been added to the
    // parent by the time this is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
