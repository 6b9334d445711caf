/*
 * Links the act_cloud_interest_point_detail layout to typed references for its seventeen child
 * views, including buttons, a list, a scroll container, a title bar and a map view. Both inflate
 * overloads inflate the layout and pass the root to bind. bind finds each child by id in a fixed
 * order and stops at the first one missing, throwing a NullPointerException with that id's
 * resource name. Only a fully resolved set of views reaches the private constructor, and getRoot
 * hands back the RelativeLayout root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout;
import com.pelbevik.evrorel.tools.ui.views.InterestPointExtraInfoView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.InterestTypeTagView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActCloudInterestPointDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once in the constructor from a lookup in bind that was
   * checked for null, so none is null on a built instance.
   */
  @NonNull
  public final ShapeButton btnAsync;

  @NonNull
  public final ShapeButton btnClock;

  @NonNull
  public final ShapeButton btnDelete;

  @NonNull
  public final ShapeButton btnLoad;

  @NonNull
  public final ShapeButton btnNavi;

  /**
   * Held only as a View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View gap1;

  @NonNull
  public final InterestPointExtraInfoView ipeivInfo;

  @NonNull
  public final InterestTypeTagView ivInterestType;

  @NonNull
  public final ShapeLinearLayout llBtns;

  @NonNull
  public final ShapeLinearLayout llPointType;

  @NonNull
  public final RecyclerView rvAttaches;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AutoLinkTextView tvInterestName;

  @NonNull
  public final TextView tvTitleDesc;

  /**
   * The field name keeps the exact spelling of the layout id that bind looks it up by.
   */
  @NonNull
  public final MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress;

  /**
   * Private, so instances come only from bind after all seventeen children were found.
   */
  private ActCloudInterestPointDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btnAsync, @NonNull ShapeButton btnClock,
      @NonNull ShapeButton btnDelete, @NonNull ShapeButton btnLoad, @NonNull ShapeButton btnNavi,
      @NonNull View gap1, @NonNull InterestPointExtraInfoView ipeivInfo,
      @NonNull InterestTypeTagView ivInterestType, @NonNull ShapeLinearLayout llBtns,
      @NonNull ShapeLinearLayout llPointType, @NonNull RecyclerView rvAttaches,
      @NonNull ScrollView svContent, @NonNull TitleBar titleBar, @NonNull TextView tvDesc,
      @NonNull AutoLinkTextView tvInterestName, @NonNull TextView tvTitleDesc,
      @NonNull MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress) {
    this.rootView = rootView;
    this.btnAsync = btnAsync;
    this.btnClock = btnClock;
    this.btnDelete = btnDelete;
    this.btnLoad = btnLoad;
    this.btnNavi = btnNavi;
    this.gap1 = gap1;
    this.ipeivInfo = ipeivInfo;
    this.ivInterestType = ivInterestType;
    this.llBtns = llBtns;
    this.llPointType = llPointType;
    this.rvAttaches = rvAttaches;
    this.svContent = svContent;
    this.titleBar = titleBar;
    this.tvDesc = tvDesc;
    this.tvInterestName = tvInterestName;
    this.tvTitleDesc = tvTitleDesc;
    this.vMapViewWithBottonAndLongPress = vMapViewWithBottonAndLongPress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout, so callers need no cast to use the root.
    return rootView;
  }

  @NonNull
  public static ActCloudInterestPointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCloudInterestPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards lets the parent supply layout params without
    // attaching twice; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_cloud_interest_point_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens whether or not the view was attached, so both paths get the same checks.
    return bind(root);
  }

  @NonNull
  public static ActCloudInterestPointDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so after a break id names the view that was not
    // found. If several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.btnAsync;
      // The lookup is generic, so a view of another class under this id fails with
      // ClassCastException here rather than returning null.
      ShapeButton btnAsync = ViewBindings.findChildViewById(rootView, id);
      if (btnAsync == null) {
        break missingId;
      }

      id = R.id.btnClock;
      ShapeButton btnClock = ViewBindings.findChildViewById(rootView, id);
      if (btnClock == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ShapeButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnLoad;
      ShapeButton btnLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnLoad == null) {
        break missingId;
      }

      id = R.id.btnNavi;
      ShapeButton btnNavi = ViewBindings.findChildViewById(rootView, id);
      if (btnNavi == null) {
        break missingId;
      }

      id = R.id.gap1;
      View gap1 = ViewBindings.findChildViewById(rootView, id);
      if (gap1 == null) {
        break missingId;
      }

      id = R.id.ipeivInfo;
      InterestPointExtraInfoView ipeivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ipeivInfo == null) {
        break missingId;
      }

      id = R.id.ivInterestType;
      InterestTypeTagView ivInterestType = ViewBindings.findChildViewById(rootView, id);
      if (ivInterestType == null) {
        break missingId;
      }

      id = R.id.llBtns;
      ShapeLinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.llPointType;
      ShapeLinearLayout llPointType = ViewBindings.findChildViewById(rootView, id);
      if (llPointType == null) {
        break missingId;
      }

      id = R.id.rvAttaches;
      RecyclerView rvAttaches = ViewBindings.findChildViewById(rootView, id);
      if (rvAttaches == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // TitleBar, InterestPointExtraInfoView and the other custom types must be the actual classes
      // used in the layout for these typed lookups to succeed.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvInterestName;
      AutoLinkTextView tvInterestName = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestName == null) {
        break missingId;
      }

      id = R.id.tvTitleDesc;
      TextView tvTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      id = R.id.vMapViewWithBottonAndLongPress;
      // Last lookup; passing it means every required view exists and has the expected class.
      MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress = ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithBottonAndLongPress == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException.
      return new ActCloudInterestPointDetailBinding((RelativeLayout) rootView, btnAsync, btnClock,
          btnDelete, btnLoad, btnNavi, gap1, ipeivInfo, ivInterestType, llBtns, llPointType,
          rvAttaches, svContent, titleBar, tvDesc, tvInterestName, tvTitleDesc,
          vMapViewWithBottonAndLongPress);
    }
    // Reached only through a break; getResourceName turns the failed id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
