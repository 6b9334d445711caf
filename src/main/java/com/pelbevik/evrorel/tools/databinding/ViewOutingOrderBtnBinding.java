/*
 * Binds the outing order button layout. inflate adds its views into the given parent, and bind
 * collects seven FancyButton children from beneath that parent into public fields. All seven ids
 * are checked in a fixed order and the binding is built only if every one resolves, so a layout
 * that lacks any one button cannot be bound with this class.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewOutingOrderBtnBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FancyButton btnApply;

  @NonNull
  public final FancyButton btnAppraise;

  @NonNull
  public final FancyButton btnCancelOrder;

  @NonNull
  public final FancyButton btnDetail;

  @NonNull
  public final FancyButton btnMigrate;

  @NonNull
  public final FancyButton btnPay;

  @NonNull
  public final FancyButton btnWrite;

  private ViewOutingOrderBtnBinding(@NonNull View rootView, @NonNull FancyButton btnApply,
      @NonNull FancyButton btnAppraise, @NonNull FancyButton btnCancelOrder,
      @NonNull FancyButton btnDetail, @NonNull FancyButton btnMigrate,
      @NonNull FancyButton btnPay, @NonNull FancyButton btnWrite) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnAppraise = btnAppraise;
    this.btnCancelOrder = btnCancelOrder;
    this.btnDetail = btnDetail;
    this.btnMigrate = btnMigrate;
    this.btnPay = btnPay;
    this.btnWrite = btnWrite;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingOrderBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message naming the argument, before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which is why bind is then called on parent rather
    // than on a returned view.
    inflater.inflate(R.layout.view_outing_order_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOutingOrderBtnBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names the missing view.
    int id;
    missingId: {
      id = R.id.btnApply;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment instead of being reported as missing.
      FancyButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnAppraise;
      FancyButton btnAppraise = ViewBindings.findChildViewById(rootView, id);
      if (btnAppraise == null) {
        break missingId;
      }

      id = R.id.btnCancelOrder;
      FancyButton btnCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelOrder == null) {
        break missingId;
      }

      id = R.id.btnDetail;
      FancyButton btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btnMigrate;
      FancyButton btnMigrate = ViewBindings.findChildViewById(rootView, id);
      if (btnMigrate == null) {
        break missingId;
      }

      id = R.id.btnPay;
      FancyButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnWrite;
      FancyButton btnWrite = ViewBindings.findChildViewById(rootView, id);
      if (btnWrite == null) {
        break missingId;
      }

      return new ViewOutingOrderBtnBinding(rootView, btnApply, btnAppraise, btnCancelOrder,
          btnDetail, btnMigrate, btnPay, btnWrite);
    }
    // With six buttons present but btnWrite absent, the first six lookups succeed, the seventh
    // breaks out, and the message names btnWrite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
