/*
 * Binds the views of the outing search hot cities header to typed fields: a BetterRecyclerView, a
 * LinearLayout, an ImageView, four TextViews and a plain View. inflate adds the layout's views
 * into the given parent and binds the parent itself, so the binding's root is that parent. bind
 * checks eight child ids one after another and throws NullPointerException naming the first that
 * is not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.BetterRecyclerView;

public final class ViewOutingSearchHeaderHotCitiesBinding implements ViewBinding {
  /**
   * Is the caller's parent when built through inflate, or whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivRightDoom;

  @NonNull
  public final LinearLayout llCities;

  /**
   * Typed as BetterRecyclerView, so the view with this id must be that class or a subclass for the
   * assignment from the lookup to succeed.
   */
  @NonNull
  public final BetterRecyclerView rvCities;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvOutingCost;

  @NonNull
  public final TextView tvTitleTarget;

  @NonNull
  public final View vGap2;

  private ViewOutingSearchHeaderHotCitiesBinding(@NonNull View rootView,
      @NonNull ImageView ivRightDoom, @NonNull LinearLayout llCities,
      @NonNull BetterRecyclerView rvCities, @NonNull TextView tvDestination,
      @NonNull TextView tvFilter, @NonNull TextView tvOutingCost, @NonNull TextView tvTitleTarget,
      @NonNull View vGap2) {
    this.rootView = rootView;
    this.ivRightDoom = ivRightDoom;
    this.llCities = llCities;
    this.rvCities = rvCities;
    this.tvDestination = tvDestination;
    this.tvFilter = tvFilter;
    this.tvOutingCost = tvOutingCost;
    this.tvTitleTarget = tvTitleTarget;
    this.vGap2 = vGap2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingSearchHeaderHotCitiesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since the views must be attached somewhere for bind
    // to find them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent and ignores the return value, which for this call is
    // parent itself.
    inflater.inflate(R.layout.view_outing_search_header_hot_cities, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOutingSearchHeaderHotCitiesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      // The id goes into id before each lookup, so the code after the block can name the view that
      // was missing.
      id = R.id.ivRightDoom;
      ImageView ivRightDoom = ViewBindings.findChildViewById(rootView, id);
      if (ivRightDoom == null) {
        break missingId;
      }

      id = R.id.llCities;
      LinearLayout llCities = ViewBindings.findChildViewById(rootView, id);
      if (llCities == null) {
        break missingId;
      }

      id = R.id.rvCities;
      BetterRecyclerView rvCities = ViewBindings.findChildViewById(rootView, id);
      if (rvCities == null) {
        break missingId;
      }

      id = R.id.tvDestination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvOutingCost;
      TextView tvOutingCost = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingCost == null) {
        break missingId;
      }

      id = R.id.tvTitleTarget;
      TextView tvTitleTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTarget == null) {
        break missingId;
      }

      id = R.id.vGap2;
      View vGap2 = ViewBindings.findChildViewById(rootView, id);
      if (vGap2 == null) {
        break missingId;
      }

      return new ViewOutingSearchHeaderHotCitiesBinding(rootView, ivRightDoom, llCities, rvCities,
          tvDestination, tvFilter, tvOutingCost, tvTitleTarget, vGap2);
    }
    // Only reached after a break; getResourceName turns the stored id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
