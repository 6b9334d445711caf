/*
 * Provides typed access to the five child views of the item_commodity_recommend layout, whose root
 * is a RelativeLayout: an AutoLoadImageView, a LinearLayout content area, a name TextView and two
 * AutofitTextView price fields. The inflate overloads inflate the layout, attach it to a parent
 * only when asked, and then pass the root to bind. bind locates the children in a fixed order and
 * builds the holder only when all five are present. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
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
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemCommodityRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final LinearLayout lyContent;

  @NonNull
  public final TextView tvName;

  /**
   * Two separate AutofitTextView fields are kept, one for each price, so each can be given its
   * text on its own.
   */
  @NonNull
  public final AutofitTextView tvOriginalPrice;

  @NonNull
  public final AutofitTextView tvPrice;

  private ItemCommodityRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivPic, @NonNull LinearLayout lyContent, @NonNull TextView tvName,
      @NonNull AutofitTextView tvOriginalPrice, @NonNull AutofitTextView tvPrice) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.lyContent = lyContent;
    this.tvName = tvName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommodityRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's XML layout attributes are not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommodityRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build layout params for that parent type without adding
    // the view; attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.item_commodity_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommodityRecommendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order; the first one that returns null stops the sequence, so
      // later views are not searched.
      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.lyContent;
      LinearLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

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

      // The RelativeLayout cast follows the five successful lookups, so a root of another type
      // throws ClassCastException here.
      return new ItemCommodityRecommendBinding((RelativeLayout) rootView, ivPic, lyContent, tvName,
          tvOriginalPrice, tvPrice);
    }
    // For instance, with ivPic, lyContent and tvName present but tvOriginalPrice absent, id equals
    // R.id.tvOriginalPrice and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
