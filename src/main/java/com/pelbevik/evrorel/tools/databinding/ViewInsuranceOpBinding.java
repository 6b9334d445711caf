/*
 * Gives typed access to a RelativeLayout root holding two CheckBoxes, cbOneKeyBuy and cbSelfBuy.
 * inflate creates the layout, optionally attaches it and calls bind. bind resolves both boxes and
 * builds the binding only if both are found; otherwise it throws with the name of the first
 * missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewInsuranceOpBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot. bind casts it to RelativeLayout after both lookups
   * succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbOneKeyBuy;

  @NonNull
  public final CheckBox cbSelfBuy;

  private ViewInsuranceOpBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbOneKeyBuy,
      @NonNull CheckBox cbSelfBuy) {
    this.rootView = rootView;
    this.cbOneKeyBuy = cbOneKeyBuy;
    this.cbSelfBuy = cbSelfBuy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsuranceOpBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached creation: no parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInsuranceOpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation lets the parent size the root through its layout params while attaching
    // stays under attachToParent's control. true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_insurance_op, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInsuranceOpBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // cbOneKeyBuy is looked up first, so if both boxes are absent the message names cbOneKeyBuy.
    missingId: {
      id = R.id.cbOneKeyBuy;
      CheckBox cbOneKeyBuy = ViewBindings.findChildViewById(rootView, id);
      if (cbOneKeyBuy == null) {
        break missingId;
      }

      id = R.id.cbSelfBuy;
      CheckBox cbSelfBuy = ViewBindings.findChildViewById(rootView, id);
      if (cbSelfBuy == null) {
        break missingId;
      }

      return new ViewInsuranceOpBinding((RelativeLayout) rootView, cbOneKeyBuy, cbSelfBuy);
    }
    // Builds the message from the full resource name of whichever id was last tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
