/*
 * Wraps the activity_pays layout in a holder that gives typed access to its pay button, the two
 * payment check boxes with their rows, and the amount text view. Both inflate overloads end in
 * bind, and a caller with an already inflated root can call bind directly. bind either fills every
 * field with a view it found or throws, so callers never get a partly filled holder.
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

public final class ActivityPaysBinding implements ViewBinding {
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

  @NonNull
  public final TextView tvNeedPpayMoney;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * found.
   */
  private ActivityPaysBinding(@NonNull RelativeLayout rootView, @NonNull FancyButton btnPay,
      @NonNull CheckBox cbAliPay, @NonNull CheckBox cbWechatPay, @NonNull LinearLayout llAliPay,
      @NonNull LinearLayout llWechatPay, @NonNull TextView tvNeedPpayMoney) {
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
  public static ActivityPaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it build the root's layout params from that parent,
    // while passing false makes it return the layout's own root rather than the parent, which is
    // the view bind expects.
    View root = inflater.inflate(R.layout.activity_pays, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaysBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first missing view. For example, if cbWechatPay is absent, btnPay and
    // cbAliPay are found, id still holds R.id.cbWechatPay when the break leaves this block, the
    // message names that id, and the three remaining views are never searched.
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

      // rootView must be the layout's root RelativeLayout; any other view type fails this cast
      // with ClassCastException.
      return new ActivityPaysBinding((RelativeLayout) rootView, btnPay, cbAliPay, cbWechatPay,
          llAliPay, llWechatPay, tvNeedPpayMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
