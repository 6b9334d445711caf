/*
 * Binds the itemview_insurance_voucher layout: a RelativeLayout root with six TextViews. Both
 * inflate overloads end in bind. bind resolves each text view by id in field order and throws on
 * the first missing one, naming it. On success, the root is cast and all seven views are stored. A
 * child with a matching id that is not a TextView fails with ClassCastException, not with the
 * missing-view message.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewInsuranceVoucherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvExchangeInsurance;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final TextView tvFaceValue;

  @NonNull
  public final TextView tvFaceValueUnit;

  @NonNull
  public final TextView tvNumOfVoucher;

  @NonNull
  public final TextView tvType;

  private ItemviewInsuranceVoucherBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvExchangeInsurance, @NonNull TextView tvExpiration,
      @NonNull TextView tvFaceValue, @NonNull TextView tvFaceValueUnit,
      @NonNull TextView tvNumOfVoucher, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvExchangeInsurance = tvExchangeInsurance;
    this.tvExpiration = tvExpiration;
    this.tvFaceValue = tvFaceValue;
    this.tvFaceValueUnit = tvFaceValueUnit;
    this.tvNumOfVoucher = tvNumOfVoucher;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewInsuranceVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewInsuranceVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens once, via addView, and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_insurance_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewInsuranceVoucherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so after a break id still equals the lookup
      // that failed.
      id = R.id.tvExchangeInsurance;
      TextView tvExchangeInsurance = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeInsurance == null) {
        break missingId;
      }

      id = R.id.tvExpiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.tvFaceValue;
      TextView tvFaceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceValue == null) {
        break missingId;
      }

      id = R.id.tvFaceValueUnit;
      TextView tvFaceValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceValueUnit == null) {
        break missingId;
      }

      id = R.id.tvNumOfVoucher;
      TextView tvNumOfVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvNumOfVoucher == null) {
        break missingId;
      }

      // tvType is checked last: if only it is missing, the five earlier lookups succeed and the
      // message names tvType.
      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemviewInsuranceVoucherBinding((RelativeLayout) rootView, tvExchangeInsurance,
          tvExpiration, tvFaceValue, tvFaceValueUnit, tvNumOfVoucher, tvType);
    }
    // getResourceName gives the full resource name of the id, so the message is "Missing required
    // view with ID: " followed by a name ending in id/tvType in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
