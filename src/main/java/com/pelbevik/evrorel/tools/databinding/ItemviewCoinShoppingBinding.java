/*
 * Binds the shop item layout, rooted at a PlatformWelfareShopView. inflate builds the tree from
 * R.layout.itemview_coin_shopping and can attach it to a parent; bind then fetches thirteen
 * required children by id. The children form two parallel sets with suffixes 1 and 2 (part, logo
 * container, logo image, coin number, detail, name), plus a single tvMoreShopping. All references
 * live in public final fields set once through the private constructor. bind throws
 * NullPointerException naming the first id it fails to find.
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
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.PlatformWelfareShopView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewCoinShoppingBinding implements ViewBinding {
  @NonNull
  private final PlatformWelfareShopView rootView;

  /**
   * coinShopPart1 is a LinearLayout while coinShopPart2 is a RelativeLayout. Each lookup casts to
   * its own type, so swapping the two containers' view classes in the layout makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout coinShopPart1;

  @NonNull
  public final RelativeLayout coinShopPart2;

  @NonNull
  public final AutoLoadImageView ivShopLogo1;

  @NonNull
  public final AutoLoadImageView ivShopLogo2;

  @NonNull
  public final RelativeLayout rlShopLogo1;

  @NonNull
  public final RelativeLayout rlShopLogo2;

  @NonNull
  public final TextView tvCoinNum1;

  @NonNull
  public final TextView tvCoinNum2;

  /**
   * Has no numbered twin but is still required: bind fails if the layout lacks it.
   */
  @NonNull
  public final TextView tvMoreShopping;

  @NonNull
  public final TextView tvShopDetail1;

  @NonNull
  public final TextView tvShopDetail2;

  @NonNull
  public final TextView tvShopName1;

  @NonNull
  public final TextView tvShopName2;

  /**
   * Plain assignment of references that bind has already null-checked; the argument order must
   * match the call in bind.
   */
  private ItemviewCoinShoppingBinding(@NonNull PlatformWelfareShopView rootView,
      @NonNull LinearLayout coinShopPart1, @NonNull RelativeLayout coinShopPart2,
      @NonNull AutoLoadImageView ivShopLogo1, @NonNull AutoLoadImageView ivShopLogo2,
      @NonNull RelativeLayout rlShopLogo1, @NonNull RelativeLayout rlShopLogo2,
      @NonNull TextView tvCoinNum1, @NonNull TextView tvCoinNum2, @NonNull TextView tvMoreShopping,
      @NonNull TextView tvShopDetail1, @NonNull TextView tvShopDetail2, @NonNull TextView tvShopName1,
      @NonNull TextView tvShopName2) {
    this.rootView = rootView;
    this.coinShopPart1 = coinShopPart1;
    this.coinShopPart2 = coinShopPart2;
    this.ivShopLogo1 = ivShopLogo1;
    this.ivShopLogo2 = ivShopLogo2;
    this.rlShopLogo1 = rlShopLogo1;
    this.rlShopLogo2 = rlShopLogo2;
    this.tvCoinNum1 = tvCoinNum1;
    this.tvCoinNum2 = tvCoinNum2;
    this.tvMoreShopping = tvMoreShopping;
    this.tvShopDetail1 = tvShopDetail1;
    this.tvShopDetail2 = tvShopDetail2;
    this.tvShopName1 = tvShopName1;
    this.tvShopName2 = tvShopName2;
  }

  @Override
  @NonNull
  public PlatformWelfareShopView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCoinShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCoinShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned even when parent is present; parent is
    // used only for layout params.
    View root = inflater.inflate(R.layout.itemview_coin_shopping, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCoinShoppingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // Each failed lookup leaves id set to the failing resource. For example, if tvCoinNum2 is
    // absent, the first seven lookups succeed, id holds R.id.tvCoinNum2, and the remaining five
    // are skipped.
    missingId: {
      id = R.id.coinShopPart1;
      // findChildViewById returns null for an id absent below rootView. A wrong view class for the
      // id fails the assignment's cast with ClassCastException rather than taking the null path.
      LinearLayout coinShopPart1 = ViewBindings.findChildViewById(rootView, id);
      if (coinShopPart1 == null) {
        break missingId;
      }

      id = R.id.coinShopPart2;
      RelativeLayout coinShopPart2 = ViewBindings.findChildViewById(rootView, id);
      if (coinShopPart2 == null) {
        break missingId;
      }

      id = R.id.ivShopLogo1;
      AutoLoadImageView ivShopLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo1 == null) {
        break missingId;
      }

      id = R.id.ivShopLogo2;
      AutoLoadImageView ivShopLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo2 == null) {
        break missingId;
      }

      id = R.id.rlShopLogo1;
      RelativeLayout rlShopLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (rlShopLogo1 == null) {
        break missingId;
      }

      id = R.id.rlShopLogo2;
      RelativeLayout rlShopLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (rlShopLogo2 == null) {
        break missingId;
      }

      id = R.id.tvCoinNum1;
      TextView tvCoinNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinNum1 == null) {
        break missingId;
      }

      id = R.id.tvCoinNum2;
      TextView tvCoinNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinNum2 == null) {
        break missingId;
      }

      id = R.id.tvMoreShopping;
      TextView tvMoreShopping = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreShopping == null) {
        break missingId;
      }

      id = R.id.tvShopDetail1;
      TextView tvShopDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDetail1 == null) {
        break missingId;
      }

      id = R.id.tvShopDetail2;
      TextView tvShopDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDetail2 == null) {
        break missingId;
      }

      id = R.id.tvShopName1;
      TextView tvShopName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName1 == null) {
        break missingId;
      }

      id = R.id.tvShopName2;
      TextView tvShopName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName2 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast requires the root to be a
      // PlatformWelfareShopView, otherwise it throws ClassCastException.
      return new ItemviewCoinShoppingBinding((PlatformWelfareShopView) rootView, coinShopPart1,
          coinShopPart2, ivShopLogo1, ivShopLogo2, rlShopLogo1, rlShopLogo2, tvCoinNum1, tvCoinNum2,
          tvMoreShopping, tvShopDetail1, tvShopDetail2, tvShopName1, tvShopName2);
    }
    // Converts the numeric id to its package:type/entry name for the message, so a missing
    // tvCoinNum2 is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
