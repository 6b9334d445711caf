/*
 * Holds typed references to the views of the view_insurance_voucher layout: a LinearLayout root
 * holding a nested LinearLayout, a RecyclerView and two TextViews. Both inflate methods build the
 * view tree and pass it to bind. bind looks up each required child by id and fails with the
 * resource name of the first one it cannot find. getRoot then returns the inflated LinearLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewInsuranceVoucherBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, kept as a LinearLayout so getRoot can return
   * the narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llInsuranceVoucher;

  @NonNull
  public final RecyclerView rvInsuranceVoucher;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvNum;

  private ViewInsuranceVoucherBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llInsuranceVoucher, @NonNull RecyclerView rvInsuranceVoucher,
      @NonNull TextView tvDetail, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.llInsuranceVoucher = llInsuranceVoucher;
    this.rvInsuranceVoucher = rvInsuranceVoucher;
    this.tvDetail = tvDetail;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsuranceVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInsuranceVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater uses it only for the root's
    // layout params; attaching is done by the explicit addView below, which fails if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_insurance_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInsuranceVoucherBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when the labeled block is left early it still holds the id
    // that was not found.
    int id;
    missingId: {
      id = R.id.llInsuranceVoucher;
      LinearLayout llInsuranceVoucher = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceVoucher == null) {
        break missingId;
      }

      id = R.id.rvInsuranceVoucher;
      RecyclerView rvInsuranceVoucher = ViewBindings.findChildViewById(rootView, id);
      if (rvInsuranceVoucher == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here instead of returning a binding.
      return new ViewInsuranceVoucherBinding((LinearLayout) rootView, llInsuranceVoucher,
          rvInsuranceVoucher, tvDetail, tvNum);
    }
    // getResourceName turns the numeric id into a "package:type/entry" string for the message, so
    // a missing llInsuranceVoucher is reported by a name ending in "id/llInsuranceVoucher".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
