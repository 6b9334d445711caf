/*
 * Holds typed references to the views of the itemview_bus_outing_settlement_info layout, so
 * callers can fill in texts without repeated id lookups. Either inflate overload builds the layout
 * and hands its root to bind; bind can also be called on a view inflated elsewhere. bind finds
 * thirteen child views by id and passes them with the root to the private constructor, and every
 * reference is final and set once. A missing view ends construction with a NullPointerException
 * naming the missing id, and a root that is not a RelativeLayout fails at the cast.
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

public final class ItemviewBusOutingSettlementInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept typed as RelativeLayout so getRoot callers need no cast.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView tvAmountMoney;

  @NonNull
  public final TextView tvMoneyType;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderNumberTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNameTitle;

  @NonNull
  public final TextView tvVariableData;

  @NonNull
  public final TextView tvVariableTitle;

  /**
   * The only member bound as a plain View rather than a TextView.
   */
  @NonNull
  public final View vLine;

  private ItemviewBusOutingSettlementInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAmountMoney, @NonNull TextView tvMoneyType,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderNumberTitle,
      @NonNull TextView tvTime, @NonNull TextView tvTimeTitle, @NonNull TextView tvType,
      @NonNull TextView tvTypeTitle, @NonNull TextView tvUserName,
      @NonNull TextView tvUserNameTitle, @NonNull TextView tvVariableData,
      @NonNull TextView tvVariableTitle, @NonNull View vLine) {
    // Only bind reaches this constructor, and only after every lookup has succeeded, so none of
    // these arguments is null.
    this.root = rootView;
    this.tvAmountMoney = tvAmountMoney;
    this.tvMoneyType = tvMoneyType;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderNumberTitle = tvOrderNumberTitle;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
    this.tvType = tvType;
    this.tvTypeTitle = tvTypeTitle;
    this.tvUserName = tvUserName;
    this.tvUserNameTitle = tvUserNameTitle;
    this.tvVariableData = tvVariableData;
    this.tvVariableTitle = tvVariableTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewBusOutingSettlementInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root is not placed in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewBusOutingSettlementInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is false, so the inflater does not add the root; adding is
    // done below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.itemview_bus_outing_settlement_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewBusOutingSettlementInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still identifies the view that
    // was not found.
    int id;
    // Each lookup breaks out of this block on the first null, and reaching its end means all
    // thirteen views exist.
    missingId: {
      id = R.id.tvAmountMoney;
      TextView tvAmountMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountMoney == null) {
        break missingId;
      }

      id = R.id.tvMoneyType;
      TextView tvMoneyType = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyType == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderNumberTitle;
      TextView tvOrderNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeTitle;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvTypeTitle;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserNameTitle;
      TextView tvUserNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameTitle == null) {
        break missingId;
      }

      id = R.id.tvVariableData;
      TextView tvVariableData = ViewBindings.findChildViewById(rootView, id);
      if (tvVariableData == null) {
        break missingId;
      }

      id = R.id.tvVariableTitle;
      TextView tvVariableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVariableTitle == null) {
        break missingId;
      }

      // Lookups run in the order written, so when several views are missing only the first one
      // reached, such as tvAmountMoney, is reported.
      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other view type throws
      // ClassCastException here.
      return new ItemviewBusOutingSettlementInfoBinding((RelativeLayout) rootView, tvAmountMoney,
          tvMoneyType, tvOrderNumber, tvOrderNumberTitle, tvTime, tvTimeTitle, tvType, tvTypeTitle,
          tvUserName, tvUserNameTitle, tvVariableData, tvVariableTitle, vLine);
    }
    // getResourceName turns the integer id into its full resource name. For example, if
    // tvMoneyType is absent, id still holds R.id.tvMoneyType and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
