/*
 * Binds the itemview_bank_card_accout layout: a RelativeLayout root with an AutoLoadImageView icon
 * and three TextViews for bank name, number and type. Both inflate overloads end in bind, which
 * resolves the four children by ID in order and stops at the first one missing, throwing a
 * NullPointerException with that view's resource name. The resulting fields are final, so a
 * binding keeps pointing at the views of the tree it was built from.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewBankCardAccoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout bankCardAccountRoot;

  @NonNull
  public final AutoLoadImageView ivBankIcon;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvBankNum;

  @NonNull
  public final TextView tvBankType;

  private ItemviewBankCardAccoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivBankIcon, @NonNull TextView tvBankName,
      @NonNull TextView tvBankNum, @NonNull TextView tvBankType) {
    this.bankCardAccountRoot = rootView;
    this.ivBankIcon = ivBankIcon;
    this.tvBankName = tvBankName;
    this.tvBankNum = tvBankNum;
    this.tvBankType = tvBankType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return bankCardAccountRoot;
  }

  @NonNull
  public static ItemviewBankCardAccoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewBankCardAccoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_bank_card_accout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewBankCardAccoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break out of this block, it names the
    // view that was not found; with the icon and name present but the number missing, the error
    // names tvBankNum and tvBankType is never searched.
    missingId: {
      id = R.id.ivBankIcon;
      // findChildViewById is generic, so the expected type comes from this assignment; a view with
      // this ID but another class fails with a ClassCastException rather than being treated as
      // missing.
      AutoLoadImageView ivBankIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBankIcon == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvBankNum;
      TextView tvBankNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBankNum == null) {
        break missingId;
      }

      id = R.id.tvBankType;
      TextView tvBankType = ViewBindings.findChildViewById(rootView, id);
      if (tvBankType == null) {
        break missingId;
      }

      // The root is cast here; it is the one view in this binding not found by ID.
      return new ItemviewBankCardAccoutBinding((RelativeLayout) rootView, ivBankIcon, tvBankName,
          tvBankNum, tvBankType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
