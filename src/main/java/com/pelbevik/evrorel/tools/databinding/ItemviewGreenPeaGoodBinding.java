/*
 * Gives typed access to the green pea goods item: a RelativeLayout root holding a shop logo, two
 * nested layouts and four text views. bind walks the IDs in a labeled block, recording each in id
 * before looking it up, and breaks out to a single throw at the first absent view. A complete
 * match returns the binding from inside the block.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewGreenPeaGoodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivShopLogo;

  @NonNull
  public final RelativeLayout rlGreenPeaGood;

  @NonNull
  public final RelativeLayout rlShopLogo;

  @NonNull
  public final RelativeLayout rlShopName;

  @NonNull
  public final TextView tvAwardIcon;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvShopDetail;

  @NonNull
  public final TextView tvShopName;

  private ItemviewGreenPeaGoodBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivShopLogo, @NonNull RelativeLayout rlGreenPeaGood,
      @NonNull RelativeLayout rlShopLogo, @NonNull RelativeLayout rlShopName,
      @NonNull TextView tvAwardIcon, @NonNull TextView tvCoinNum, @NonNull TextView tvShopDetail,
      @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.ivShopLogo = ivShopLogo;
    this.rlGreenPeaGood = rlGreenPeaGood;
    this.rlShopLogo = rlShopLogo;
    this.rlShopName = rlShopName;
    this.tvAwardIcon = tvAwardIcon;
    this.tvCoinNum = tvCoinNum;
    this.tvShopDetail = tvShopDetail;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewGreenPeaGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewGreenPeaGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the item itself comes back; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.itemview_green_pea_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewGreenPeaGoodBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error message.
    int id;
    missingId: {
      // Each id assignment must stay ahead of its lookup, or the error message would name the
      // wrong view: with rlShopName absent, id holds rlShopName's ID when the break happens.
      id = R.id.ivShopLogo;
      AutoLoadImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo == null) {
        break missingId;
      }

      // rlGreenPeaGood is the root, not a child; it is cast here without a lookup and without
      // touching id, and a root of another type throws ClassCastException at this point, after
      // ivShopLogo is already found.
      RelativeLayout rlGreenPeaGood = (RelativeLayout) rootView;

      id = R.id.rlShopLogo;
      RelativeLayout rlShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlShopLogo == null) {
        break missingId;
      }

      id = R.id.rlShopName;
      RelativeLayout rlShopName = ViewBindings.findChildViewById(rootView, id);
      if (rlShopName == null) {
        break missingId;
      }

      id = R.id.tvAwardIcon;
      TextView tvAwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardIcon == null) {
        break missingId;
      }

      id = R.id.tvCoinNum;
      TextView tvCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinNum == null) {
        break missingId;
      }

      id = R.id.tvShopDetail;
      TextView tvShopDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDetail == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // rootView and rlGreenPeaGood go in as the same layout, so getRoot() and rlGreenPeaGood
      // return one object.
      return new ItemviewGreenPeaGoodBinding((RelativeLayout) rootView, ivShopLogo,
          rlGreenPeaGood, rlShopLogo, rlShopName, tvAwardIcon, tvCoinNum, tvShopDetail, tvShopName);
    }
    // Only reachable by a break, since the block otherwise returns; the message ends with the
    // resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
