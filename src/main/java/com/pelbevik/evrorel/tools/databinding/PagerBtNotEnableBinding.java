/*
 * Wraps the pager_bt_not_enable layout so callers reach its two text views through typed fields
 * instead of repeated ID lookups. Both inflate overloads lead into bind. bind resolves each child
 * once and builds a holder whose fields never change afterwards. getRoot returns the outer
 * LinearLayout for the caller to place on screen.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class PagerBtNotEnableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvActionEnable;

  @NonNull
  public final TextView tvNotEnable;

  private PagerBtNotEnableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvActionEnable, @NonNull TextView tvNotEnable) {
    this.rootView = rootView;
    this.tvActionEnable = tvActionEnable;
    this.tvNotEnable = tvNotEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBtNotEnableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBtNotEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // but still return the inflated view itself. That means bind always receives this layout's
    // root, and attaching happens by hand only when requested.
    View root = inflater.inflate(R.layout.pager_bt_not_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBtNotEnableBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tv_action_enable;
      TextView tvActionEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvActionEnable == null) {
        break missingId;
      }

      // The lookups run in a fixed order, and id is overwritten before each one.
      id = R.id.tv_not_enable;
      TextView tvNotEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvNotEnable == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a LinearLayout
      // fails here with ClassCastException.
      return new PagerBtNotEnableBinding((LinearLayout) rootView, tvActionEnable, tvNotEnable);
    }
    // id still holds the last ID tried, so the message names the exact absent view. For example,
    // it reports tv_not_enable when only the first lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
