/*
 * Binds itemview_forum_article_shop, a FrameLayout root holding a button, two image views, a
 * RelativeLayout and five TextViews, and exposes each through a final field. inflate loads the
 * layout and delegates to bind. bind casts the root and looks up the children by id in a fixed
 * order. It returns a binding only when all children are found; otherwise it throws, naming the
 * first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewForumArticleShopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnGoBuy;

  /**
   * flDatas is the root FrameLayout itself, the same object getRoot returns, and not a separate
   * child.
   */
  @NonNull
  public final FrameLayout flDatas;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final AutoLoadImageView ivImage;

  /**
   * Field name rlgoods is kept lowercase as it appears in the layout id R.id.rlgoods.
   */
  @NonNull
  public final RelativeLayout rlgoods;

  @NonNull
  public final TextView tvDiscountType;

  @NonNull
  public final TextView tvDiscountType1;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvShopType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnderlinePrice;

  private ItemviewForumArticleShopBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnGoBuy, @NonNull FrameLayout flDatas, @NonNull ImageView ivDelete,
      @NonNull AutoLoadImageView ivImage, @NonNull RelativeLayout rlgoods,
      @NonNull TextView tvDiscountType, @NonNull TextView tvDiscountType1,
      @NonNull TextView tvPrice, @NonNull TextView tvShopType, @NonNull TextView tvTitle,
      @NonNull TextView tvUnderlinePrice) {
    this.rootView = rootView;
    this.btnGoBuy = btnGoBuy;
    this.flDatas = flDatas;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.rlgoods = rlgoods;
    this.tvDiscountType = tvDiscountType;
    this.tvDiscountType1 = tvDiscountType1;
    this.tvPrice = tvPrice;
    this.tvShopType = tvShopType;
    this.tvTitle = tvTitle;
    this.tvUnderlinePrice = tvUnderlinePrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewForumArticleShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewForumArticleShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only, so the returned view is the FrameLayout
    // root and not parent.
    View root = inflater.inflate(R.layout.itemview_forum_article_shop, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewForumArticleShopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first lookup that returns null breaks out with id still set
    // to that view's id, so only the first missing child is reported.
    missingId: {
      id = R.id.btnGoBuy;
      Button btnGoBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBuy == null) {
        break missingId;
      }

      // flDatas is taken from the root by a cast rather than a lookup. Because this comes after
      // the btnGoBuy lookup, a missing btnGoBuy is reported first; otherwise a root that is not a
      // FrameLayout throws ClassCastException here, before the remaining children are checked.
      FrameLayout flDatas = (FrameLayout) rootView;

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AutoLoadImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.rlgoods;
      RelativeLayout rlgoods = ViewBindings.findChildViewById(rootView, id);
      if (rlgoods == null) {
        break missingId;
      }

      id = R.id.tvDiscountType;
      TextView tvDiscountType = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountType == null) {
        break missingId;
      }

      id = R.id.tvDiscountType1;
      TextView tvDiscountType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountType1 == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvShopType;
      TextView tvShopType = ViewBindings.findChildViewById(rootView, id);
      if (tvShopType == null) {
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

      // The root is cast again here; the cast cannot fail at this point because the same cast
      // already succeeded when flDatas was assigned.
      return new ItemviewForumArticleShopBinding((FrameLayout) rootView, btnGoBuy, flDatas,
          ivDelete, ivImage, rlgoods, tvDiscountType, tvDiscountType1, tvPrice, tvShopType, tvTitle,
          tvUnderlinePrice);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
