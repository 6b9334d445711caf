/*
 * Binds a layout whose root is a PlatformWelfareCoinAwardView and exposes fourteen of its
 * descendants as typed fields. These are two part containers, two logo images with their
 * RelativeLayout holders, a RelativeLayout named rlShopName, and a set of text views. Views
 * numbered 1 and 2 are parallel sets found by separate ids. Both inflate paths end in bind, which
 * looks up each id in field order and throws at the first absent one, so a binding exists only
 * when every view is present.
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
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.PlatformWelfareCoinAwardView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewCoinAwardBinding implements ViewBinding {
  /**
   * Typed as the custom view class, so getRoot returns it with no cast needed by callers.
   */
  @NonNull
  private final PlatformWelfareCoinAwardView rootView;

  /**
   * coinAwardPart1 is a LinearLayout while coinAwardPart2 is a RelativeLayout. Lookups cast to
   * these exact types, so changing either container's class in the layout makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout coinAwardPart1;

  @NonNull
  public final RelativeLayout coinAwardPart2;

  /**
   * Both logos must be AutoLoadImageView instances, or the typed lookup fails with
   * ClassCastException.
   */
  @NonNull
  public final AutoLoadImageView ivCoinAwardLogo1;

  @NonNull
  public final AutoLoadImageView ivCoinAwardLogo2;

  @NonNull
  public final RelativeLayout rlCoinAwardLogo1;

  @NonNull
  public final RelativeLayout rlCoinAwardLogo2;

  @NonNull
  public final RelativeLayout rlShopName;

  @NonNull
  public final TextView tvAwardDetail1;

  @NonNull
  public final TextView tvAwardDetail2;

  /**
   * Field names match the layout ids exactly, including the spelling tvAwaredName1 and
   * tvAwaredName2, so a rename has to be made in both places.
   */
  @NonNull
  public final TextView tvAwaredName1;

  @NonNull
  public final TextView tvAwaredName2;

  @NonNull
  public final TextView tvCoinNum1;

  @NonNull
  public final TextView tvCoinNum2;

  @NonNull
  public final TextView tvMoreAward;

  /**
   * Takes the views in the same order bind finds them and does no checks of its own; it is
   * private, so only bind calls it.
   */
  private ItemviewCoinAwardBinding(@NonNull PlatformWelfareCoinAwardView rootView,
      @NonNull LinearLayout coinAwardPart1, @NonNull RelativeLayout coinAwardPart2,
      @NonNull AutoLoadImageView ivCoinAwardLogo1, @NonNull AutoLoadImageView ivCoinAwardLogo2,
      @NonNull RelativeLayout rlCoinAwardLogo1, @NonNull RelativeLayout rlCoinAwardLogo2,
      @NonNull RelativeLayout rlShopName, @NonNull TextView tvAwardDetail1,
      @NonNull TextView tvAwardDetail2, @NonNull TextView tvAwaredName1,
      @NonNull TextView tvAwaredName2, @NonNull TextView tvCoinNum1, @NonNull TextView tvCoinNum2,
      @NonNull TextView tvMoreAward) {
    this.rootView = rootView;
    this.coinAwardPart1 = coinAwardPart1;
    this.coinAwardPart2 = coinAwardPart2;
    this.ivCoinAwardLogo1 = ivCoinAwardLogo1;
    this.ivCoinAwardLogo2 = ivCoinAwardLogo2;
    this.rlCoinAwardLogo1 = rlCoinAwardLogo1;
    this.rlCoinAwardLogo2 = rlCoinAwardLogo2;
    this.rlShopName = rlShopName;
    this.tvAwardDetail1 = tvAwardDetail1;
    this.tvAwardDetail2 = tvAwardDetail2;
    this.tvAwaredName1 = tvAwaredName1;
    this.tvAwaredName2 = tvAwaredName2;
    this.tvCoinNum1 = tvCoinNum1;
    this.tvCoinNum2 = tvCoinNum2;
    this.tvMoreAward = tvMoreAward;
  }

  @Override
  @NonNull
  public PlatformWelfareCoinAwardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCoinAwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCoinAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout root is returned. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.itemview_coin_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCoinAwardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Fourteen lookups, each writing id first. With tvCoinNum2 absent, for example, the first
    // twelve succeed and the thirteenth breaks out with id equal to R.id.tvCoinNum2, so
    // tvMoreAward is never searched.
    missingId: {
      id = R.id.coinAwardPart1;
      LinearLayout coinAwardPart1 = ViewBindings.findChildViewById(rootView, id);
      if (coinAwardPart1 == null) {
        break missingId;
      }

      id = R.id.coinAwardPart2;
      RelativeLayout coinAwardPart2 = ViewBindings.findChildViewById(rootView, id);
      if (coinAwardPart2 == null) {
        break missingId;
      }

      id = R.id.ivCoinAwardLogo1;
      AutoLoadImageView ivCoinAwardLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinAwardLogo1 == null) {
        break missingId;
      }

      id = R.id.ivCoinAwardLogo2;
      AutoLoadImageView ivCoinAwardLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinAwardLogo2 == null) {
        break missingId;
      }

      id = R.id.rlCoinAwardLogo1;
      RelativeLayout rlCoinAwardLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (rlCoinAwardLogo1 == null) {
        break missingId;
      }

      id = R.id.rlCoinAwardLogo2;
      RelativeLayout rlCoinAwardLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (rlCoinAwardLogo2 == null) {
        break missingId;
      }

      id = R.id.rlShopName;
      RelativeLayout rlShopName = ViewBindings.findChildViewById(rootView, id);
      if (rlShopName == null) {
        break missingId;
      }

      id = R.id.tvAwardDetail1;
      TextView tvAwardDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardDetail1 == null) {
        break missingId;
      }

      id = R.id.tvAwardDetail2;
      TextView tvAwardDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardDetail2 == null) {
        break missingId;
      }

      id = R.id.tvAwaredName1;
      TextView tvAwaredName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAwaredName1 == null) {
        break missingId;
      }

      id = R.id.tvAwaredName2;
      TextView tvAwaredName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAwaredName2 == null) {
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

      id = R.id.tvMoreAward;
      TextView tvMoreAward = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreAward == null) {
        break missingId;
      }

      // The root is cast to PlatformWelfareCoinAwardView only after every child is found, so a
      // wrong root type fails here rather than during a lookup.
      return new ItemviewCoinAwardBinding((PlatformWelfareCoinAwardView) rootView, coinAwardPart1,
          coinAwardPart2, ivCoinAwardLogo1, ivCoinAwardLogo2, rlCoinAwardLogo1, rlCoinAwardLogo2,
          rlShopName, tvAwardDetail1, tvAwardDetail2, tvAwaredName1, tvAwaredName2, tvCoinNum1,
          tvCoinNum2, tvMoreAward);
    }
    // The message carries the full resource name of whichever id broke out, which identifies the
    // first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
