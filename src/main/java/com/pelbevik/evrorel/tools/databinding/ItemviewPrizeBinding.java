/*
 * Binds the itemview_prize layout, whose root is itself a PrizeItemView, so no child lookup is
 * needed. bind rejects a null root, casts it, and stores the same view both as the root and as
 * vPrizeItem.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.PrizeItemView;

public final class ItemviewPrizeBinding implements ViewBinding {
  @NonNull
  private final PrizeItemView rootView;

  @NonNull
  public final PrizeItemView vPrizeItem;

  private ItemviewPrizeBinding(@NonNull PrizeItemView rootView, @NonNull PrizeItemView vPrizeItem) {
    this.rootView = rootView;
    this.vPrizeItem = vPrizeItem;
  }

  @Override
  @NonNull
  public PrizeItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewPrizeBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null would succeed and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here, so the layout must have a
    // PrizeItemView at its top.
    PrizeItemView vPrizeItem = (PrizeItemView) rootView;

    // Both constructor arguments are the same object.
    return new ItemviewPrizeBinding((PrizeItemView) rootView, vPrizeItem);
  }
}
