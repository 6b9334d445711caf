/*
 * Binds the dialog_generate_order_and_pay layout by looking up six children by id and storing them
 * in final fields: a FancyButton, a TextView and two CheckBox and LinearLayout pairs. bind is the
 * single route to the private constructor, so an instance exists only when all six views were
 * found. A missing view ends in an exception naming its id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogGenerateOrderAndPayBinding implements ViewBinding {
  /**
   * The root must be a RelativeLayout; bind casts to it and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnPay;

  @NonNull
  public final CheckBox cbAliPay;

  @NonNull
  public final CheckBox cbWechatPay;

  @NonNull
  public final LinearLayout llAliPay;

  @NonNull
  public final LinearLayout llWechatPay;

  /**
   * The field name matches the id R.id.tvNeedPpayMoney that bind looks up.
   */
  @NonNull
  public final TextView tvNeedPpayMoney;

  private DialogGenerateOrderAndPayBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnPay, @NonNull CheckBox cbAliPay, @NonNull CheckBox cbWechatPay,
      @NonNull LinearLayout llAliPay, @NonNull LinearLayout llWechatPay,
      @NonNull TextView tvNeedPpayMoney) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.cbAliPay = cbAliPay;
    this.cbWechatPay = cbWechatPay;
    this.llAliPay = llAliPay;
    this.llWechatPay = llWechatPay;
    this.tvNeedPpayMoney = tvNeedPpayMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenerateOrderAndPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenerateOrderAndPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the layout root rather than parent, which
    // bind needs; a given parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_generate_order_and_pay, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenerateOrderAndPayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btnPay;
      FancyButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cbAliPay;
      CheckBox cbAliPay = ViewBindings.findChildViewById(rootView, id);
      if (cbAliPay == null) {
        break missingId;
      }

      id = R.id.cbWechatPay;
      CheckBox cbWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (cbWechatPay == null) {
        break missingId;
      }

      id = R.id.llAliPay;
      LinearLayout llAliPay = ViewBindings.findChildViewById(rootView, id);
      if (llAliPay == null) {
        break missingId;
      }

      id = R.id.llWechatPay;
      LinearLayout llWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (llWechatPay == null) {
        break missingId;
      }

      id = R.id.tvNeedPpayMoney;
      TextView tvNeedPpayMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPpayMoney == null) {
        break missingId;
      }

      // The cast runs after all six lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only once the children were found.
      return new DialogGenerateOrderAndPayBinding((RelativeLayout) rootView, btnPay, cbAliPay,
          cbWechatPay, llAliPay, llWechatPay, tvNeedPpayMoney);
    }
    // id still holds the lookup that failed. For example, if btnPay and cbAliPay exist but
    // cbWechatPay does not, the message names cbWechatPay through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
