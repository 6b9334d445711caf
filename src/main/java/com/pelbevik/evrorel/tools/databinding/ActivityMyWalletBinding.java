/*
 * Connects the views of the activity_my_wallet layout to typed fields, so callers reach them
 * without their own lookups. Either inflate overload parses that layout and hands its root to
 * bind. bind looks up thirteen child views by ID in a fixed order and stops at the first one it
 * cannot find. On success it casts the root to ScrollView and passes everything to the private
 * constructor. On a miss it turns the failing ID into its resource name and throws it inside a
 * NullPointerException. All fields are final, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityMyWalletBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot, which returns it already
   * typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootScrollView;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final ImageView ivGreenBean;

  @NonNull
  public final ImageView ivLeadCoupons;

  @NonNull
  public final ImageView ivLeadCouponsArrow;

  @NonNull
  public final ImageView ivSmallChange;

  @NonNull
  public final LinearLayout lyCoupon;

  @NonNull
  public final LinearLayout lyGreenBean;

  /**
   * Unlike the other three ly fields, this container is a RelativeLayout, so code that handles all
   * four together must use a shared supertype such as ViewGroup.
   */
  @NonNull
  public final RelativeLayout lyLeadCoupons;

  @NonNull
  public final LinearLayout lySmallChange;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvGreenBean;

  @NonNull
  public final TextView tvLeadCoupons;

  @NonNull
  public final TextView tvSmallChange;

  /**
   * Private, so instances come only from bind, directly or through inflate, and every argument has
   * therefore been found in the tree.
   */
  private ActivityMyWalletBinding(@NonNull ScrollView rootView, @NonNull ImageView ivCoupon,
      @NonNull ImageView ivGreenBean, @NonNull ImageView ivLeadCoupons,
      @NonNull ImageView ivLeadCouponsArrow, @NonNull ImageView ivSmallChange,
      @NonNull LinearLayout lyCoupon, @NonNull LinearLayout lyGreenBean,
      @NonNull RelativeLayout lyLeadCoupons, @NonNull LinearLayout lySmallChange,
      @NonNull TextView tvCoupon, @NonNull TextView tvGreenBean, @NonNull TextView tvLeadCoupons,
      @NonNull TextView tvSmallChange) {
    this.rootScrollView = rootView;
    this.ivCoupon = ivCoupon;
    this.ivGreenBean = ivGreenBean;
    this.ivLeadCoupons = ivLeadCoupons;
    this.ivLeadCouponsArrow = ivLeadCouponsArrow;
    this.ivSmallChange = ivSmallChange;
    this.lyCoupon = lyCoupon;
    this.lyGreenBean = lyGreenBean;
    this.lyLeadCoupons = lyLeadCoupons;
    this.lySmallChange = lySmallChange;
    this.tvCoupon = tvCoupon;
    this.tvGreenBean = tvGreenBean;
    this.tvLeadCoupons = tvLeadCoupons;
    this.tvSmallChange = tvSmallChange;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so any attaching happens below through addView. The parent
    // is still passed so that the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.activity_my_wallet, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWalletBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so the code after the labeled block can report
    // which view was absent.
    int id;
    // Each break leaves this block early with id still set to the failed lookup; reaching the
    // return means all thirteen views were found.
    missingId: {
      id = R.id.ivCoupon;
      // findChildViewById searches below rootView; null means no view with this ID exists in that
      // tree.
      ImageView ivCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoupon == null) {
        break missingId;
      }

      id = R.id.ivGreenBean;
      ImageView ivGreenBean = ViewBindings.findChildViewById(rootView, id);
      if (ivGreenBean == null) {
        break missingId;
      }

      id = R.id.ivLeadCoupons;
      ImageView ivLeadCoupons = ViewBindings.findChildViewById(rootView, id);
      if (ivLeadCoupons == null) {
        break missingId;
      }

      id = R.id.ivLeadCouponsArrow;
      ImageView ivLeadCouponsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLeadCouponsArrow == null) {
        break missingId;
      }

      id = R.id.ivSmallChange;
      ImageView ivSmallChange = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallChange == null) {
        break missingId;
      }

      id = R.id.lyCoupon;
      LinearLayout lyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (lyCoupon == null) {
        break missingId;
      }

      id = R.id.lyGreenBean;
      LinearLayout lyGreenBean = ViewBindings.findChildViewById(rootView, id);
      if (lyGreenBean == null) {
        break missingId;
      }

      id = R.id.lyLeadCoupons;
      RelativeLayout lyLeadCoupons = ViewBindings.findChildViewById(rootView, id);
      if (lyLeadCoupons == null) {
        break missingId;
      }

      id = R.id.lySmallChange;
      LinearLayout lySmallChange = ViewBindings.findChildViewById(rootView, id);
      if (lySmallChange == null) {
        break missingId;
      }

      id = R.id.tvCoupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tvGreenBean;
      TextView tvGreenBean = ViewBindings.findChildViewById(rootView, id);
      if (tvGreenBean == null) {
        break missingId;
      }

      id = R.id.tvLeadCoupons;
      TextView tvLeadCoupons = ViewBindings.findChildViewById(rootView, id);
      if (tvLeadCoupons == null) {
        break missingId;
      }

      id = R.id.tvSmallChange;
      TextView tvSmallChange = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallChange == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; a root of another type throws
      // ClassCastException here, after every lookup has succeeded.
      return new ActivityMyWalletBinding((ScrollView) rootView, ivCoupon, ivGreenBean,
          ivLeadCoupons, ivLeadCouponsArrow, ivSmallChange, lyCoupon, lyGreenBean, lyLeadCoupons,
          lySmallChange, tvCoupon, tvGreenBean, tvLeadCoupons, tvSmallChange);
    }
    // Example: if only ivLeadCoupons is absent, the first three lookups pass, the fourth breaks,
    // and id still holds R.id.ivLeadCoupons. getResourceName turns it into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this exception needs no try block at call sites and ends the caller unless
    // something catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
