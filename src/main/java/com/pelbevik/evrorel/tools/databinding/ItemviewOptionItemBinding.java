/*
 * Binds the itemview_option_item layout: a LinearLayout root holding a
 * LimitByChineseLengthEditText and a remove ImageView. inflate builds the tree and delegates to
 * bind, which fetches both children and throws a NullPointerException naming the first absent one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText;

public final class ItemviewOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LimitByChineseLengthEditText etOptionItem;

  @NonNull
  public final ImageView ivRemove;

  private ItemviewOptionItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull LimitByChineseLengthEditText etOptionItem, @NonNull ImageView ivRemove) {
    this.rootLayout = rootLayout;
    this.etOptionItem = etOptionItem;
    this.ivRemove = ivRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemviewOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the result is detached and the caller adds it. With true, parent
   * must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ItemviewOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOptionItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // id tracks the lookup in progress, so a break after etOptionItem was found but ivRemove was
    // not reports ivRemove.
    missingId: {
      id = R.id.etOptionItem;
      LimitByChineseLengthEditText etOptionItem = ViewBindings.findChildViewById(rootView, id);
      if (etOptionItem == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new ItemviewOptionItemBinding((LinearLayout) rootView, etOptionItem, ivRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
