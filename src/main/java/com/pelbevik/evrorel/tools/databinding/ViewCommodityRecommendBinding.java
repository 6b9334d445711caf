/*
 * Binds the view_commodity_recommend layout, a title, a list and a switch button that are inflated
 * into a caller-supplied parent. inflate attaches the views to parent and binds parent itself.
 * bind requires all three ids and throws a NullPointerException with the name of the first missing
 * one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ViewCommodityRecommendBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeButton btnSwitch;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvTitle;

  private ViewCommodityRecommendBinding(@NonNull View rootView, @NonNull ShapeButton btnSwitch,
      @NonNull RecyclerView rvRecommend, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.rvRecommend = rvRecommend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommodityRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit null check gives a named failure before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout to parent; the returned view is not kept because bind works on parent
    // directly.
    inflater.inflate(R.layout.view_commodity_recommend, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCommodityRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnSwitch, rvRecommend, tvTitle in that order; if rvRecommend and tvTitle are
    // both missing, the break after rvRecommend leaves its id for the message.
    missingId: {
      id = R.id.btnSwitch;
      ShapeButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.rvRecommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The parent container becomes the root passed to the constructor, so getRoot returns it.
      return new ViewCommodityRecommendBinding(rootView, btnSwitch, rvRecommend, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
