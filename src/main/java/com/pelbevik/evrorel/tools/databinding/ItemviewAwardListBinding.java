/*
 * Binds the itemview_award_list layout, a RelativeLayout root holding a coupon LinearLayout, two
 * TextViews and an ImageView. inflate creates the view tree and hands it to bind, which looks up
 * each child by ID in a fixed order, casts the root, and builds the binding from the results. The
 * first child that cannot be found stops bind with a NullPointerException naming its resource ID,
 * so no binding is returned with a missing view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewAwardListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout awardListRoot;

  @NonNull
  public final LinearLayout llCouponPart;

  @NonNull
  public final RelativeLayout rlAwardBg;

  @NonNull
  public final TextView tvAwardContent;

  @NonNull
  public final TextView tvAwardMoney;

  @NonNull
  public final ImageView tvMoney;

  private ItemviewAwardListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llCouponPart, @NonNull RelativeLayout rlAwardBg,
      @NonNull TextView tvAwardContent, @NonNull TextView tvAwardMoney,
      @NonNull ImageView tvMoney) {
    this.awardListRoot = rootView;
    this.llCouponPart = llCouponPart;
    this.rlAwardBg = rlAwardBg;
    this.tvAwardContent = tvAwardContent;
    this.tvAwardMoney = tvAwardMoney;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return awardListRoot;
  }

  @NonNull
  public static ItemviewAwardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewAwardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_award_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewAwardListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that failed; reaching the return inside the block means every lookup
    // succeeded.
    missingId: {
      id = R.id.llCouponPart;
      LinearLayout llCouponPart = ViewBindings.findChildViewById(rootView, id);
      if (llCouponPart == null) {
        break missingId;
      }

      // rlAwardBg is the root itself, so it is cast rather than looked up;
      // ViewBindings.findChildViewById searches the root's children and would not match the root's
      // own ID.
      RelativeLayout rlAwardBg = (RelativeLayout) rootView;

      id = R.id.tvAwardContent;
      TextView tvAwardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardContent == null) {
        break missingId;
      }

      id = R.id.tvAwardMoney;
      TextView tvAwardMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardMoney == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      ImageView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      return new ItemviewAwardListBinding((RelativeLayout) rootView, llCouponPart, rlAwardBg,
          tvAwardContent, tvAwardMoney, tvMoney);
    }
    // For example, if tvAwardMoney is absent, id still equals R.id.tvAwardMoney at the break,
    // tvMoney is never searched, and getResourceName turns the ID into the package:id/name string
    // that the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
