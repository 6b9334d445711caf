/*
 * Inflates or wraps the dialog_choose_insurance_type layout and exposes its LinearLayout root and
 * eight required children (a button, two image views, two RelativeLayouts, a TitleBar and two text
 * views) as final fields. Both inflate overloads delegate to bind. bind looks up the children in a
 * fixed order and stops at the first one that is absent or of the wrong type, so a constructed
 * binding holds only non-null views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogChooseInsuranceTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final ImageView ivSelf;

  @NonNull
  public final RelativeLayout llFree;

  @NonNull
  public final RelativeLayout llSelf;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvFreeTitle;

  @NonNull
  public final TextView tvTitleSelf;

  private DialogChooseInsuranceTypeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext, @NonNull ImageView ivFree, @NonNull ImageView ivSelf,
      @NonNull RelativeLayout llFree, @NonNull RelativeLayout llSelf, @NonNull TitleBar titleBar,
      @NonNull TextView tvFreeTitle, @NonNull TextView tvTitleSelf) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivFree = ivFree;
    this.ivSelf = ivSelf;
    this.llFree = llFree;
    this.llSelf = llSelf;
    this.titleBar = titleBar;
    this.tvFreeTitle = tvFreeTitle;
    this.tvTitleSelf = tvTitleSelf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseInsuranceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseInsuranceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout params; the view stays detached until the optional
    // addView below.
    View root = inflater.inflate(R.layout.dialog_choose_insurance_type, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseInsuranceTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnNext;
      // The implicit cast of the generic lookup throws ClassCastException if the view under this
      // ID is not a Button.
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivFree;
      ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.ivSelf;
      ImageView ivSelf = ViewBindings.findChildViewById(rootView, id);
      if (ivSelf == null) {
        break missingId;
      }

      id = R.id.llFree;
      // Declared as RelativeLayout, so the layout must use a RelativeLayout under this ID; any
      // other type throws ClassCastException.
      RelativeLayout llFree = ViewBindings.findChildViewById(rootView, id);
      if (llFree == null) {
        break missingId;
      }

      id = R.id.llSelf;
      RelativeLayout llSelf = ViewBindings.findChildViewById(rootView, id);
      if (llSelf == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvFreeTitle;
      TextView tvFreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTitle == null) {
        break missingId;
      }

      // Eighth and last lookup; it runs only after the seven earlier children were all found.
      id = R.id.tvTitleSelf;
      TextView tvTitleSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelf == null) {
        break missingId;
      }

      // The root cast expects the layout's root element to be a LinearLayout.
      return new DialogChooseInsuranceTypeBinding((LinearLayout) rootView, btnNext, ivFree, ivSelf,
          llFree, llSelf, titleBar, tvFreeTitle, tvTitleSelf);
    }
    // id names the first failed lookup, not every missing view: if ivFree and llSelf are both
    // absent, id is R.id.ivFree, because the break happens before llSelf is tried, and the message
    // ends in id/ivFree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
