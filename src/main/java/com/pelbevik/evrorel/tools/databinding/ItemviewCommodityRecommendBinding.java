/*
 * Wraps an inflated recommendation item layout so callers reach its picture, name and two price
 * views through typed fields instead of repeated id lookups. The inflate methods build the view
 * tree from the layout resource and may add it to a parent, then pass it to bind. bind looks up
 * each required child by id and stops at the first one it cannot find. The root is itself a
 * CommodityRecommendItemView and is exposed both through getRoot and through lyContent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.CommodityRecommendItemView;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewCommodityRecommendBinding implements ViewBinding {
  @NonNull
  private final CommodityRecommendItemView rootView;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final CommodityRecommendItemView lyContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AutofitTextView tvOriginalPrice;

  @NonNull
  public final AutofitTextView tvPrice;

  private ItemviewCommodityRecommendBinding(@NonNull CommodityRecommendItemView rootView,
      @NonNull AutoLoadImageView ivPic, @NonNull CommodityRecommendItemView lyContent,
      @NonNull TextView tvName, @NonNull AutofitTextView tvOriginalPrice,
      @NonNull AutofitTextView tvPrice) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.lyContent = lyContent;
    this.tvName = tvName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public CommodityRecommendItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCommodityRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCommodityRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // attaching the root; attaching happens only in the next step. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.itemview_commodity_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCommodityRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The root must be a CommodityRecommendItemView; any other root type makes this cast throw
      // ClassCastException before the remaining lookups run.
      CommodityRecommendItemView lyContent = (CommodityRecommendItemView) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      AutofitTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AutofitTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ItemviewCommodityRecommendBinding((CommodityRecommendItemView) rootView, ivPic,
          lyContent, tvName, tvOriginalPrice, tvPrice);
    }
    // id still holds the lookup that failed, so the message names that view: a layout lacking both
    // tvName and tvPrice reports only tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
