/*
 * Wraps the itemview_small_chang layout so callers get its root RelativeLayout and four TextViews
 * as typed final fields. Both inflate overloads lead into bind, which resolves each child by id
 * once. The fields never change after construction, so a holder can keep the binding instead of
 * repeating findViewById calls.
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

public final class ItemviewSmallChangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance comes from bind, which has already confirmed that all four views
   * exist.
   */
  private ItemviewSmallChangBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvAccount,
      @NonNull TextView tvLink, @NonNull TextView tvMoney, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvAccount = tvAccount;
    this.tvLink = tvLink;
    this.tvMoney = tvMoney;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSmallChangBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout_ attributes against anything;
    // use the three-argument overload when the root's size in its container matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSmallChangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so the returned view is always the layout root;
    // when attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.itemview_small_chang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSmallChangBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed something other than a
      // RelativeLayout, such as one of the inner views instead of the inflated root.
      return new ItemviewSmallChangBinding((RelativeLayout) rootView, tvAccount, tvLink, tvMoney,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
