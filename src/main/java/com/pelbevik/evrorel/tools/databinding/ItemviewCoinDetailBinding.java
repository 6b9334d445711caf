/*
 * Binds the coin detail layout, whose root is a PlatformWelfareCoinDetailView. inflate creates the
 * tree from R.layout.itemview_coin_detail and can attach it to a parent. bind then collects eleven
 * required children by id into public final fields. knowledgePart is not looked up: it is the root
 * itself, so it and getRoot return the same object. bind throws NullPointerException naming the
 * first missing child id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.PlatformWelfareCoinDetailView;

public final class ItemviewCoinDetailBinding implements ViewBinding {
  @NonNull
  private final PlatformWelfareCoinDetailView rootView;

  @NonNull
  public final ImageView ivCoin1;

  @NonNull
  public final ImageView ivCoin2;

  @NonNull
  public final ImageView ivCoinIcon;

  /**
   * Set from a cast of the root in bind, not from a child lookup, so anything done through this
   * field acts on the same view as getRoot.
   */
  @NonNull
  public final PlatformWelfareCoinDetailView knowledgePart;

  @NonNull
  public final RelativeLayout rlCoinNum;

  @NonNull
  public final RelativeLayout rlGeenPeaDetail;

  @NonNull
  public final RelativeLayout rlGeenPeaGain;

  @NonNull
  public final TextView tvCoinDetail;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvDeadLine;

  @NonNull
  public final TextView tvGainCoin;

  @NonNull
  public final TextView tvGreenPeaNew;

  /**
   * Only stores references. The views come from bind, which has already checked each child for
   * null; knowledgePart and rootView arrive as the same object.
   */
  private ItemviewCoinDetailBinding(@NonNull PlatformWelfareCoinDetailView rootView,
      @NonNull ImageView ivCoin1, @NonNull ImageView ivCoin2, @NonNull ImageView ivCoinIcon,
      @NonNull PlatformWelfareCoinDetailView knowledgePart, @NonNull RelativeLayout rlCoinNum,
      @NonNull RelativeLayout rlGeenPeaDetail, @NonNull RelativeLayout rlGeenPeaGain,
      @NonNull TextView tvCoinDetail, @NonNull TextView tvCoinNum, @NonNull TextView tvDeadLine,
      @NonNull TextView tvGainCoin, @NonNull TextView tvGreenPeaNew) {
    this.rootView = rootView;
    this.ivCoin1 = ivCoin1;
    this.ivCoin2 = ivCoin2;
    this.ivCoinIcon = ivCoinIcon;
    this.knowledgePart = knowledgePart;
    this.rlCoinNum = rlCoinNum;
    this.rlGeenPeaDetail = rlGeenPeaDetail;
    this.rlGeenPeaGain = rlGeenPeaGain;
    this.tvCoinDetail = tvCoinDetail;
    this.tvCoinNum = tvCoinNum;
    this.tvDeadLine = tvDeadLine;
    this.tvGainCoin = tvGainCoin;
    this.tvGreenPeaNew = tvGreenPeaNew;
  }

  @Override
  @NonNull
  public PlatformWelfareCoinDetailView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCoinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCoinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root even when parent is given;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.itemview_coin_detail, parent, false);
    // Requires a non-null parent when attachToParent is true; calling addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCoinDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // Children are checked in declaration order. For example, if ivCoinIcon is absent, id still
    // holds R.id.ivCoinIcon when the block is left, so the message names ivCoinIcon and later ids
    // are never tried.
    missingId: {
      id = R.id.ivCoin1;
      ImageView ivCoin1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin1 == null) {
        break missingId;
      }

      id = R.id.ivCoin2;
      ImageView ivCoin2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin2 == null) {
        break missingId;
      }

      id = R.id.ivCoinIcon;
      ImageView ivCoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinIcon == null) {
        break missingId;
      }

      // Taken straight from the root instead of searched for. If the layout root is not a
      // PlatformWelfareCoinDetailView, this cast throws ClassCastException before rlCoinNum and
      // the later ids are checked.
      PlatformWelfareCoinDetailView knowledgePart = (PlatformWelfareCoinDetailView) rootView;

      id = R.id.rlCoinNum;
      RelativeLayout rlCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (rlCoinNum == null) {
        break missingId;
      }

      id = R.id.rlGeenPeaDetail;
      RelativeLayout rlGeenPeaDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlGeenPeaDetail == null) {
        break missingId;
      }

      id = R.id.rlGeenPeaGain;
      RelativeLayout rlGeenPeaGain = ViewBindings.findChildViewById(rootView, id);
      if (rlGeenPeaGain == null) {
        break missingId;
      }

      id = R.id.tvCoinDetail;
      TextView tvCoinDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinDetail == null) {
        break missingId;
      }

      id = R.id.tvCoinNum;
      TextView tvCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinNum == null) {
        break missingId;
      }

      id = R.id.tvDeadLine;
      TextView tvDeadLine = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadLine == null) {
        break missingId;
      }

      id = R.id.tvGainCoin;
      TextView tvGainCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvGainCoin == null) {
        break missingId;
      }

      id = R.id.tvGreenPeaNew;
      TextView tvGreenPeaNew = ViewBindings.findChildViewById(rootView, id);
      if (tvGreenPeaNew == null) {
        break missingId;
      }

      // Casting rootView again yields the object already held in knowledgePart, so both
      // constructor arguments are one view.
      return new ItemviewCoinDetailBinding((PlatformWelfareCoinDetailView) rootView, ivCoin1, ivCoin2,
          ivCoinIcon, knowledgePart, rlCoinNum, rlGeenPeaDetail, rlGeenPeaGain, tvCoinDetail,
          tvCoinNum, tvDeadLine, tvGainCoin, tvGreenPeaNew);
    }
    // Only reached after a break. id names the failed lookup, and getResourceName renders it as
    // package:type/entry, ending in id/ plus the view's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
