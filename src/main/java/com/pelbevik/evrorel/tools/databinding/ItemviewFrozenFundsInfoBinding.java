/*
 * Binds a frozen funds item whose root is a RelativeLayout holding five text views: admission
 * time, its title, funds, outing name and outing time. Callers inflate it on its own or into a
 * parent, optionally attaching it, and every path ends in bind. bind looks up the five ids in
 * order and wraps them with the root. A missing id stops binding and throws with that id's
 * resource name, so a layout edit that drops or renames one of these ids fails at the first bind.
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

public final class ItemviewFrozenFundsInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAdmissionTime;

  @NonNull
  public final TextView tvAdmissionTimeTitle;

  @NonNull
  public final TextView tvFunds;

  @NonNull
  public final TextView tvOutingName;

  @NonNull
  public final TextView tvOutingTime;

  private ItemviewFrozenFundsInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAdmissionTime, @NonNull TextView tvAdmissionTimeTitle,
      @NonNull TextView tvFunds, @NonNull TextView tvOutingName, @NonNull TextView tvOutingTime) {
    this.rootView = rootView;
    this.tvAdmissionTime = tvAdmissionTime;
    this.tvAdmissionTimeTitle = tvAdmissionTimeTitle;
    this.tvFunds = tvFunds;
    this.tvOutingName = tvOutingName;
    this.tvOutingTime = tvOutingTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFrozenFundsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewFrozenFundsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here, and attaching happens separately below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_frozen_funds_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewFrozenFundsInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view. For
    // example, a missing tvFunds means tvOutingName and tvOutingTime are never looked up.
    missingId: {
      id = R.id.tvAdmissionTime;
      TextView tvAdmissionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmissionTime == null) {
        break missingId;
      }

      id = R.id.tvAdmissionTimeTitle;
      TextView tvAdmissionTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmissionTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvFunds;
      TextView tvFunds = ViewBindings.findChildViewById(rootView, id);
      if (tvFunds == null) {
        break missingId;
      }

      id = R.id.tvOutingName;
      TextView tvOutingName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingName == null) {
        break missingId;
      }

      id = R.id.tvOutingTime;
      TextView tvOutingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingTime == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, or a ClassCastException is
      // thrown.
      return new ItemviewFrozenFundsInfoBinding((RelativeLayout) rootView, tvAdmissionTime,
          tvAdmissionTimeTitle, tvFunds, tvOutingName, tvOutingTime);
    }
    // Resolves the id left by the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
