/*
 * Wraps the activity_withdraws_cash_account_select layout in a typed holder exposing its
 * LinearLayout root and two LinearLayout rows. Either inflate overload builds the layout and
 * forwards the root to bind. bind requires both rows to be present: it returns the holder only
 * when both lookups succeed, and otherwise it throws with the missing id's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityWithdrawsCashAccountSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyAlipay;

  @NonNull
  public final LinearLayout lyBankCard;

  private ActivityWithdrawsCashAccountSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lyAlipay, @NonNull LinearLayout lyBankCard) {
    this.rootView = rootView;
    this.lyAlipay = lyAlipay;
    this.lyBankCard = lyBankCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawsCashAccountSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawsCashAccountSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the inflated root rather than parent. parent still
    // supplies layout params, and it must be non-null when attachToParent is true, since addView
    // is then called on it.
    View root = inflater.inflate(R.layout.activity_withdraws_cash_account_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawsCashAccountSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // lyAlipay is looked up first, so if both rows are absent, the reported id is lyAlipay and
    // lyBankCard is never searched.
    missingId: {
      id = R.id.lyAlipay;
      LinearLayout lyAlipay = ViewBindings.findChildViewById(rootView, id);
      if (lyAlipay == null) {
        break missingId;
      }

      id = R.id.lyBankCard;
      LinearLayout lyBankCard = ViewBindings.findChildViewById(rootView, id);
      if (lyBankCard == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException even when both rows were found.
      return new ActivityWithdrawsCashAccountSelectBinding((LinearLayout) rootView, lyAlipay,
          lyBankCard);
    }
    // id holds whichever row's lookup returned null, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
