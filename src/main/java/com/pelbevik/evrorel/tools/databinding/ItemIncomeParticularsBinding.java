/*
 * Gives typed access to the views of the item_income_particulars layout, whose root is a
 * RelativeLayout. The inflate overloads build the layout and pass the root to bind. bind checks
 * five text children by id and throws for the first one it cannot find. The root itself is also
 * exposed as clDatas, so that field and getRoot() refer to one view.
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

public final class ItemIncomeParticularsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as clDatas.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not searched for: bind sets it to the cast root, so it always equals rootView.
   */
  @NonNull
  public final RelativeLayout clDatas;

  @NonNull
  public final TextView tvFailTip;

  @NonNull
  public final TextView tvIncomeTitle;

  @NonNull
  public final TextView tvIncomeValue;

  @NonNull
  public final TextView tvOuingMembers;

  @NonNull
  public final TextView tvOuingTime;

  private ItemIncomeParticularsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clDatas, @NonNull TextView tvFailTip,
      @NonNull TextView tvIncomeTitle, @NonNull TextView tvIncomeValue,
      @NonNull TextView tvOuingMembers, @NonNull TextView tvOuingTime) {
    this.rootView = rootView;
    this.clDatas = clDatas;
    this.tvFailTip = tvFailTip;
    this.tvIncomeTitle = tvIncomeTitle;
    this.tvIncomeValue = tvIncomeValue;
    this.tvOuingMembers = tvOuingMembers;
    this.tvOuingTime = tvOuingTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomeParticularsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomeParticularsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the return value the layout root. With true it would be the
    // parent, which bind could not cast or search correctly.
    View root = inflater.inflate(R.layout.item_income_particulars, parent, false);
    // attachToParent true with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomeParticularsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // Because this cast comes first, a root that is not a RelativeLayout throws
      // ClassCastException before any missing child can be reported.
      RelativeLayout clDatas = (RelativeLayout) rootView;

      // Lookups follow this order: if tvIncomeValue and tvOuingTime are both absent, the message
      // names tvIncomeValue.
      id = R.id.tvFailTip;
      TextView tvFailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTip == null) {
        break missingId;
      }

      id = R.id.tvIncomeTitle;
      TextView tvIncomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeTitle == null) {
        break missingId;
      }

      id = R.id.tvIncomeValue;
      TextView tvIncomeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeValue == null) {
        break missingId;
      }

      id = R.id.tvOuingMembers;
      TextView tvOuingMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvOuingMembers == null) {
        break missingId;
      }

      id = R.id.tvOuingTime;
      TextView tvOuingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOuingTime == null) {
        break missingId;
      }

      return new ItemIncomeParticularsBinding((RelativeLayout) rootView, clDatas, tvFailTip,
          tvIncomeTitle, tvIncomeValue, tvOuingMembers, tvOuingTime);
    }
    // Reached only when a lookup returned null, so id names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
