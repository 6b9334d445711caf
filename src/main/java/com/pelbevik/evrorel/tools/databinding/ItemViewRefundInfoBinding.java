/*
 * Holds direct references to the nine text views of the refund-info item layout, so callers can
 * fill them without repeated lookups. Either inflate overload builds the layout and hands the new
 * root to bind. bind resolves every child by id and throws a NullPointerException naming the first
 * one it cannot find. Otherwise it builds an instance whose final fields are set once, so it
 * always points at one inflated view tree. The root must be a ConstraintLayout, because bind casts
 * it to that type.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemViewRefundInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvRefundMoney;

  @NonNull
  public final TextView tvRefundMoneyTitle;

  @NonNull
  public final TextView tvRefundSerialNumber;

  @NonNull
  public final TextView tvRefundSerialNumberTitle;

  @NonNull
  public final TextView tvRefundState;

  @NonNull
  public final TextView tvRefundStateTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ItemViewRefundInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvIndex,
      @NonNull TextView tvRefundMoney, @NonNull TextView tvRefundMoneyTitle,
      @NonNull TextView tvRefundSerialNumber, @NonNull TextView tvRefundSerialNumberTitle,
      @NonNull TextView tvRefundState, @NonNull TextView tvRefundStateTitle,
      @NonNull TextView tvTime, @NonNull TextView tvTimeTitle) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
    this.tvRefundMoney = tvRefundMoney;
    this.tvRefundMoneyTitle = tvRefundMoneyTitle;
    this.tvRefundSerialNumber = tvRefundSerialNumber;
    this.tvRefundSerialNumberTitle = tvRefundSerialNumberTitle;
    this.tvRefundState = tvRefundState;
    this.tvRefundStateTitle = tvRefundStateTitle;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ItemViewRefundInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ItemViewRefundInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params
    // while still returning the new root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.item_view_refund_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several children are missing only the first is reported;
   * for example, with tvIndex present and tvRefundMoney absent, the exception names
   * tvRefundMoney's resource.
   */
  @NonNull
  public static ItemViewRefundInfoBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tvRefundMoney;
      TextView tvRefundMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundMoney == null) {
        break missingId;
      }

      id = R.id.tvRefundMoneyTitle;
      TextView tvRefundMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundMoneyTitle == null) {
        break missingId;
      }

      id = R.id.tvRefundSerialNumber;
      TextView tvRefundSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundSerialNumber == null) {
        break missingId;
      }

      id = R.id.tvRefundSerialNumberTitle;
      TextView tvRefundSerialNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundSerialNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvRefundState;
      TextView tvRefundState = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundState == null) {
        break missingId;
      }

      id = R.id.tvRefundStateTitle;
      TextView tvRefundStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundStateTitle == null) {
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

      // Reached only when all nine lookups succeed; a root that is not a ConstraintLayout fails
      // here with a ClassCastException.
      return new ItemViewRefundInfoBinding((ConstraintLayout) rootView, tvIndex, tvRefundMoney,
          tvRefundMoneyTitle, tvRefundSerialNumber, tvRefundSerialNumberTitle, tvRefundState,
          tvRefundStateTitle, tvTime, tvTimeTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
