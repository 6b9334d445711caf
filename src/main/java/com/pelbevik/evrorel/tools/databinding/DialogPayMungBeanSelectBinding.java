/*
 * Collects the views of the dialog_pay_mung_bean_select layout into typed fields: two check boxes
 * for choosing cash or mung bean payment, amount and tip texts, cancel and OK buttons, a divider
 * and container layouts. inflate builds the layout and passes its root to bind, which looks up
 * each required child by id in field order and stops at the first one that is absent. The root is
 * stored twice, as rootView and as llData, because bind takes llData from the root itself. Fields
 * are final and set once, so a binding always refers to one view tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogPayMungBeanSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView, so the layout's view with this id must be a TextView or a subclass.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final CheckBox cbCashSelect;

  @NonNull
  public final CheckBox cbMungBeanSelect;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout llData;

  @NonNull
  public final RelativeLayout llMapSelectPoint;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvMungBean;

  @NonNull
  public final TextView tvMungBeanTip;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderAmountTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so any view class in the layout matches.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, which supplies a non-null view for every parameter.
   */
  private DialogPayMungBeanSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull CheckBox cbCashSelect,
      @NonNull CheckBox cbMungBeanSelect, @NonNull RelativeLayout llData,
      @NonNull RelativeLayout llMapSelectPoint, @NonNull TextView tvCash,
      @NonNull TextView tvMungBean, @NonNull TextView tvMungBeanTip,
      @NonNull TextView tvOrderAmount, @NonNull TextView tvOrderAmountTitle,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.cbCashSelect = cbCashSelect;
    this.cbMungBeanSelect = cbMungBeanSelect;
    this.llData = llData;
    this.llMapSelectPoint = llMapSelectPoint;
    this.tvCash = tvCash;
    this.tvMungBean = tvMungBean;
    this.tvMungBeanTip = tvMungBeanTip;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderAmountTitle = tvOrderAmountTitle;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayMungBeanSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayMungBeanSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false; the addView below attaches only on request and needs a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.dialog_pay_mung_bean_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayMungBeanSelectBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below assigns id first, so when one returns null the break leaves id naming
    // that view for the error after the block.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cbCashSelect;
      CheckBox cbCashSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbCashSelect == null) {
        break missingId;
      }

      id = R.id.cbMungBeanSelect;
      CheckBox cbMungBeanSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbMungBeanSelect == null) {
        break missingId;
      }

      // No lookup here: the root is reused, so this step cannot fail, but the cast throws if the
      // root is not a RelativeLayout.
      RelativeLayout llData = (RelativeLayout) rootView;

      id = R.id.llMapSelectPoint;
      RelativeLayout llMapSelectPoint = ViewBindings.findChildViewById(rootView, id);
      if (llMapSelectPoint == null) {
        break missingId;
      }

      id = R.id.tvCash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tvMungBean;
      TextView tvMungBean = ViewBindings.findChildViewById(rootView, id);
      if (tvMungBean == null) {
        break missingId;
      }

      id = R.id.tvMungBeanTip;
      TextView tvMungBeanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMungBeanTip == null) {
        break missingId;
      }

      id = R.id.tvOrderAmount;
      TextView tvOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      id = R.id.tvOrderAmountTitle;
      TextView tvOrderAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAmountTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Example: if tvTitle exists but vLine does not, id is R.id.vLine when the break happens,
      // and the exception names vLine.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new DialogPayMungBeanSelectBinding((RelativeLayout) rootView, btnCancel, btnOk,
          cbCashSelect, cbMungBeanSelect, llData, llMapSelectPoint, tvCash, tvMungBean,
          tvMungBeanTip, tvOrderAmount, tvOrderAmountTitle, tvTitle, vLine);
    }
    // getResourceName converts the id int into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
