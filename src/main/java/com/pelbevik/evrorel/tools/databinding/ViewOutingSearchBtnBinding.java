/*
 * Binds the outing search button layout by inflating it into a given parent and then resolving two
 * buttons, their LinearLayout and a gap view under that parent. The parent serves as the root, and
 * all four children must exist before the binding is built.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewOutingSearchBtnBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FancyButton btnCancel;

  @NonNull
  public final FancyButton btnConfirm;

  @NonNull
  public final LinearLayout llBtns;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View vGapBtn;

  private ViewOutingSearchBtnBinding(@NonNull View rootView, @NonNull FancyButton btnCancel,
      @NonNull FancyButton btnConfirm, @NonNull LinearLayout llBtns, @NonNull View vGapBtn) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.llBtns = llBtns;
    this.vGapBtn = vGapBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingSearchBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a message naming the argument, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the views into parent, so bind searches parent for them.
    inflater.inflate(R.layout.view_outing_search_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOutingSearchBtnBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names the missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      FancyButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      FancyButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.llBtns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.vGapBtn;
      View vGapBtn = ViewBindings.findChildViewById(rootView, id);
      if (vGapBtn == null) {
        break missingId;
      }

      // Passed without a cast, so the root keeps whatever type the caller supplied.
      return new ViewOutingSearchBtnBinding(rootView, btnCancel, btnConfirm, llBtns, vGapBtn);
    }
    // If llBtns is absent, id holds R.id.llBtns and vGapBtn is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
