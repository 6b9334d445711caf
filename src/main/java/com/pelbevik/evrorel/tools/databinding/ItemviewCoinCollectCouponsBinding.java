/*
 * Binds the coupon item layout. inflate builds the tree from
 * R.layout.itemview_coin_collect_coupons and can add it to a parent, then hands it to bind. bind
 * looks up ten required child views by id and keeps them, with the root, in public final fields
 * that never change. The constructor is private, so instances come only from these static methods.
 * bind throws NullPointerException naming the first id it cannot find, so a layout edit that drops
 * or renames an id fails when the view is bound.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.PlatformWelfareCollectCoupons;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewCoinCollectCouponsBinding implements ViewBinding {
  /**
   * Typed as PlatformWelfareCollectCoupons because bind casts the inflated root to that class;
   * getRoot returns this same reference.
   */
  @NonNull
  private final PlatformWelfareCollectCoupons rootView;

  @NonNull
  public final AutoLoadImageView ivCollectCouponsLogo;

  @NonNull
  public final AutoLoadImageView ivInsuranceCouponLogo;

  /**
   * bind requires both coupon rows, so any layout bound here must contain llCoupon0 and llCoupon1
   * even if one of them is later hidden.
   */
  @NonNull
  public final LinearLayout llCoupon0;

  @NonNull
  public final LinearLayout llCoupon1;

  @NonNull
  public final RelativeLayout rlCollectCouponsLogo;

  @NonNull
  public final RelativeLayout rlInsuranceCouponLogo;

  @NonNull
  public final ShapeButton sbCollectCoupons;

  @NonNull
  public final ShapeButton sbInsuranceCoupon;

  @NonNull
  public final TextView tvCollectCouponsName;

  @NonNull
  public final TextView tvInsuranceCouponName;

  /**
   * Only stores references: bind, the only caller shown, has already null-checked every view, so
   * no checks are repeated here.
   */
  private ItemviewCoinCollectCouponsBinding(@NonNull PlatformWelfareCollectCoupons rootView,
      @NonNull AutoLoadImageView ivCollectCouponsLogo,
      @NonNull AutoLoadImageView ivInsuranceCouponLogo, @NonNull LinearLayout llCoupon0,
      @NonNull LinearLayout llCoupon1, @NonNull RelativeLayout rlCollectCouponsLogo,
      @NonNull RelativeLayout rlInsuranceCouponLogo, @NonNull ShapeButton sbCollectCoupons,
      @NonNull ShapeButton sbInsuranceCoupon, @NonNull TextView tvCollectCouponsName,
      @NonNull TextView tvInsuranceCouponName) {
    this.rootView = rootView;
    this.ivCollectCouponsLogo = ivCollectCouponsLogo;
    this.ivInsuranceCouponLogo = ivInsuranceCouponLogo;
    this.llCoupon0 = llCoupon0;
    this.llCoupon1 = llCoupon1;
    this.rlCollectCouponsLogo = rlCollectCouponsLogo;
    this.rlInsuranceCouponLogo = rlInsuranceCouponLogo;
    this.sbCollectCoupons = sbCollectCoupons;
    this.sbInsuranceCoupon = sbInsuranceCoupon;
    this.tvCollectCouponsName = tvCollectCouponsName;
    this.tvInsuranceCouponName = tvInsuranceCouponName;
  }

  @Override
  @NonNull
  public PlatformWelfareCollectCoupons getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCoinCollectCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCoinCollectCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build matching layout params. attachToRoot is
    // false, so the returned view is the layout's own root and not parent. Attaching is done in
    // the next step instead.
    View root = inflater.inflate(R.layout.itemview_coin_collect_coupons, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCoinCollectCouponsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // Lookups run in a fixed order and the first failure skips the rest. For example, if llCoupon0
    // is absent, id is left at R.id.llCoupon0 and that name is reported, even when later ids are
    // absent too.
    missingId: {
      id = R.id.ivCollectCouponsLogo;
      // findChildViewById searches below rootView and returns null when no view has the id. A view
      // that has the id but is of another class fails the cast at this assignment with
      // ClassCastException instead.
      AutoLoadImageView ivCollectCouponsLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectCouponsLogo == null) {
        break missingId;
      }

      id = R.id.ivInsuranceCouponLogo;
      AutoLoadImageView ivInsuranceCouponLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceCouponLogo == null) {
        break missingId;
      }

      id = R.id.llCoupon0;
      LinearLayout llCoupon0 = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon0 == null) {
        break missingId;
      }

      id = R.id.llCoupon1;
      LinearLayout llCoupon1 = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon1 == null) {
        break missingId;
      }

      id = R.id.rlCollectCouponsLogo;
      RelativeLayout rlCollectCouponsLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlCollectCouponsLogo == null) {
        break missingId;
      }

      id = R.id.rlInsuranceCouponLogo;
      RelativeLayout rlInsuranceCouponLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlInsuranceCouponLogo == null) {
        break missingId;
      }

      id = R.id.sbCollectCoupons;
      ShapeButton sbCollectCoupons = ViewBindings.findChildViewById(rootView, id);
      if (sbCollectCoupons == null) {
        break missingId;
      }

      id = R.id.sbInsuranceCoupon;
      ShapeButton sbInsuranceCoupon = ViewBindings.findChildViewById(rootView, id);
      if (sbInsuranceCoupon == null) {
        break missingId;
      }

      id = R.id.tvCollectCouponsName;
      TextView tvCollectCouponsName = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCouponsName == null) {
        break missingId;
      }

      id = R.id.tvInsuranceCouponName;
      TextView tvInsuranceCouponName = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceCouponName == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast requires the layout root to be a
      // PlatformWelfareCollectCoupons, otherwise it throws ClassCastException.
      return new ItemviewCoinCollectCouponsBinding((PlatformWelfareCollectCoupons) rootView,
          ivCollectCouponsLogo, ivInsuranceCouponLogo, llCoupon0, llCoupon1, rlCollectCouponsLogo,
          rlInsuranceCouponLogo, sbCollectCoupons, sbInsuranceCoupon, tvCollectCouponsName,
          tvInsuranceCouponName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/llCoupon0 instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
