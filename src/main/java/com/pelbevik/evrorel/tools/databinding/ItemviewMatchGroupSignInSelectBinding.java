/*
 * Gives typed access to a RelativeLayout row containing a CheckBox and a TextView. Inflation goes
 * through bind, which finds the two children by id. bind exposes the root under two references:
 * the private rootView returned by getRoot and the public rlData. A missing child stops binding
 * with a NullPointerException that names its id.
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

public final class ItemviewMatchGroupSignInSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final TextView tvName;

  /**
   * The argument order must match the order bind passes them in; rootView and rlData receive the
   * same object.
   */
  private ItemviewMatchGroupSignInSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull RelativeLayout rlData, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.rlData = rlData;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMatchGroupSignInSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMatchGroupSignInSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToParent true it must be non-null, since the
    // view is added by hand.
    View root = inflater.inflate(R.layout.itemview_match_group_sign_in_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMatchGroupSignInSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Only cbSelect and tvName are searched; if cbSelect is absent, tvName is never looked up and
    // the message names cbSelect.
    missingId: {
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      // rlData is the root itself, so it needs no lookup or null check; a root that is not a
      // RelativeLayout throws ClassCastException here, after cbSelect has already been found.
      RelativeLayout rlData = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemviewMatchGroupSignInSelectBinding((RelativeLayout) rootView, cbSelect, rlData,
          tvName);
    }
    // Only a break reaches this point, so id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
