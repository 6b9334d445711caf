/*
 * Binds the eleven views of the view_interest_point_extra_info layout: one ImageView and ten
 * TextViews. Unlike the bindings with their own root, inflate puts the layout's views straight
 * into the caller's parent and binds against that parent, so the parent becomes the root. bind
 * checks each id in a fixed order and throws with the name of the first missing one. Every listed
 * view must therefore exist among the root's descendants for a binding to be created.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewInterestPointExtraInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAlt;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvLoc;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitleAddress;

  @NonNull
  public final TextView tvTitleAlt;

  @NonNull
  public final TextView tvTitleCreateTime;

  @NonNull
  public final TextView tvTitleLoc;

  @NonNull
  public final TextView tvTitlePhone;

  private ViewInterestPointExtraInfoBinding(@NonNull View rootView, @NonNull ImageView ivEdit,
      @NonNull TextView tvAddress, @NonNull TextView tvAlt, @NonNull TextView tvCreateTime,
      @NonNull TextView tvLoc, @NonNull TextView tvPhone, @NonNull TextView tvTitleAddress,
      @NonNull TextView tvTitleAlt, @NonNull TextView tvTitleCreateTime,
      @NonNull TextView tvTitleLoc, @NonNull TextView tvTitlePhone) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.tvAddress = tvAddress;
    this.tvAlt = tvAlt;
    this.tvCreateTime = tvCreateTime;
    this.tvLoc = tvLoc;
    this.tvPhone = tvPhone;
    this.tvTitleAddress = tvTitleAddress;
    this.tvTitleAlt = tvTitleAlt;
    this.tvTitleCreateTime = tvTitleCreateTime;
    this.tvTitleLoc = tvTitleLoc;
    this.tvTitlePhone = tvTitlePhone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInterestPointExtraInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is annotated non-null but is still checked, so a null parent gets an immediate
    // NullPointerException named "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so its
    // result is not needed. If parent already holds views with the same ids, the lookups in bind
    // can return those instead.
    inflater.inflate(R.layout.view_interest_point_extra_info, parent);
    // Binding against parent rather than a new child is what makes getRoot return the caller's own
    // container.
    return bind(parent);
  }

  @NonNull
  public static ViewInterestPointExtraInfoBinding bind(@NonNull View rootView) {
    // Lookups run in field order, and id is updated before each one so the exception names exactly
    // the absent view. For example, if ivEdit and tvAddress are found but tvAlt is missing, the
    // message names tvAlt and nothing after it is checked.
    int id;
    missingId: {
      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAlt;
      TextView tvAlt = ViewBindings.findChildViewById(rootView, id);
      if (tvAlt == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvLoc;
      TextView tvLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvLoc == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvTitleAddress;
      TextView tvTitleAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAddress == null) {
        break missingId;
      }

      id = R.id.tvTitleAlt;
      TextView tvTitleAlt = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAlt == null) {
        break missingId;
      }

      id = R.id.tvTitleCreateTime;
      TextView tvTitleCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCreateTime == null) {
        break missingId;
      }

      id = R.id.tvTitleLoc;
      TextView tvTitleLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLoc == null) {
        break missingId;
      }

      id = R.id.tvTitlePhone;
      TextView tvTitlePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhone == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views; rootView is stored as given
      // with no cast, so any View type is accepted.
      return new ViewInterestPointExtraInfoBinding(rootView, ivEdit, tvAddress, tvAlt, tvCreateTime, tvLoc, tvPhone, tvTitleAddress, tvTitleAlt, tvTitleCreateTime, tvTitleLoc, tvTitlePhone);
    }
    // The full resource name of the missing id goes into the NullPointerException message, not the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
