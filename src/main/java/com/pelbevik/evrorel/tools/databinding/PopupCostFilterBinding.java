/*
 * Wraps the popup_cost_filter layout, giving typed access to its two text views inside a
 * RelativeLayout root. Both inflate overloads build the tree and call bind. bind resolves tvAAFree
 * and then tvPaid, throwing with the resource name of the first one it cannot find.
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

public final class PopupCostFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAAFree;

  @NonNull
  public final TextView tvPaid;

  private PopupCostFilterBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvAAFree,
      @NonNull TextView tvPaid) {
    this.rootView = rootView;
    this.tvAAFree = tvAAFree;
    this.tvPaid = tvPaid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCostFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCostFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching applies the parent's layout params yet
    // returns the new root itself. The optional addView call then does the attaching.
    View root = inflater.inflate(R.layout.popup_cost_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCostFilterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tvAAFree;
      // findChildViewById searches only below rootView, so these IDs must belong to descendants,
      // not to the root.
      TextView tvAAFree = ViewBindings.findChildViewById(rootView, id);
      if (tvAAFree == null) {
        break missingId;
      }

      id = R.id.tvPaid;
      // Reaching this lookup means tvAAFree was found, so any error from here names tvPaid.
      TextView tvPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
        break missingId;
      }

      // Both children were found; the root is cast to RelativeLayout without a check.
      return new PopupCostFilterBinding((RelativeLayout) rootView, tvAAFree, tvPaid);
    }
    // id holds the failed lookup, and getResourceName expands it into the name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
