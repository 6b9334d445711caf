/*
 * Wraps the activity_withdraws_cash_success layout in a typed holder for one image and six text
 * views under a LinearLayout root. Both inflate overloads build the layout and pass its root to
 * bind. bind looks up the seven children in a fixed order, and the first null result stops the
 * binding and leads to a NullPointerException naming that id. Because a holder is built only after
 * every lookup succeeds, every public field is non-null for the holder's lifetime.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityWithdrawsCashSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountTitle;

  @NonNull
  public final TextView tvBank;

  @NonNull
  public final TextView tvBankTitle;

  @NonNull
  public final TextView tvHandle;

  @NonNull
  public final TextView tvTime;

  /**
   * This constructor is reachable only from bind, so each argument has already passed its null
   * check; its parameter order matches the lookup order.
   */
  private ActivityWithdrawsCashSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView1, @NonNull TextView tvAmount, @NonNull TextView tvAmountTitle,
      @NonNull TextView tvBank, @NonNull TextView tvBankTitle, @NonNull TextView tvHandle,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.tvAmount = tvAmount;
    this.tvAmountTitle = tvAmountTitle;
    this.tvBank = tvBank;
    this.tvBankTitle = tvBankTitle;
    this.tvHandle = tvHandle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawsCashSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawsCashSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's root, which bind needs, and still
    // lets parent set the layout params. Attaching happens on the next lines and throws if the
    // flag is true but parent is null.
    View root = inflater.inflate(R.layout.activity_withdraws_cash_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawsCashSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run top to bottom, and id is overwritten before each one. For example, if only
      // tvBank and tvTime are missing, the break comes at tvBank with id equal to R.id.tvBank, and
      // tvBankTitle, tvHandle and tvTime are not searched.
      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountTitle;
      TextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }

      id = R.id.tvBank;
      TextView tvBank = ViewBindings.findChildViewById(rootView, id);
      if (tvBank == null) {
        break missingId;
      }

      id = R.id.tvBankTitle;
      TextView tvBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBankTitle == null) {
        break missingId;
      }

      id = R.id.tvHandle;
      TextView tvHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reaching this return means all seven views were found; the cast requires the root itself
      // to be a LinearLayout and throws ClassCastException otherwise.
      return new ActivityWithdrawsCashSuccessBinding((LinearLayout) rootView, imageView1, tvAmount,
          tvAmountTitle, tvBank, tvBankTitle, tvHandle, tvTime);
    }
    // getResourceName renders the failing id as a full name like package:id/tvTime, which becomes
    // part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
