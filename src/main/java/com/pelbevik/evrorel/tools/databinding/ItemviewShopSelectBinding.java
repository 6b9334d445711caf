/*
 * Binds a shop selection row, a RelativeLayout root with an add button, an image, a title, a
 * price, an underlined price and an expected-earnings text. bind looks up each child in turn and
 * throws with the name of the first one missing, so a returned binding has every field non-null.
 * rlDatas is taken from the root rather than looked up.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewShopSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final AutoLoadImageView ivImage;

  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvExpectedToEarn;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnderlinePrice;

  private ItemviewShopSelectBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull AutoLoadImageView ivImage, @NonNull RelativeLayout rlDatas,
      @NonNull TextView tvExpectedToEarn, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvUnderlinePrice) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivImage = ivImage;
    this.rlDatas = rlDatas;
    this.tvExpectedToEarn = tvExpectedToEarn;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvUnderlinePrice = tvUnderlinePrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewShopSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewShopSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the parent's layout params without attaching. The explicit
    // addView attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_shop_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewShopSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a break leaves it holding the missing view's ID
    // for the message below. The check order decides which view is reported: if btnAdd exists but
    // both tvPrice and tvTitle are missing, the error names tvPrice.
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AutoLoadImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // rlDatas is the root cast again, not a child lookup, so it needs no null check and is the
      // same object that getRoot() returns.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.tvExpectedToEarn;
      TextView tvExpectedToEarn = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedToEarn == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnderlinePrice;
      TextView tvUnderlinePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnderlinePrice == null) {
        break missingId;
      }

      return new ItemviewShopSelectBinding((RelativeLayout) rootView, btnAdd, ivImage, rlDatas,
          tvExpectedToEarn, tvPrice, tvTitle, tvUnderlinePrice);
    }
    // Reached only through a break. The numeric ID becomes its resource name so the exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
