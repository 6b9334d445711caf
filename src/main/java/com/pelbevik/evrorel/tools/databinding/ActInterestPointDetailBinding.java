/*
 * Wraps the views of the act_interest_point_detail layout so callers reach each child through a
 * typed final field instead of repeated id lookups. Both inflate overloads end in bind. bind
 * searches the root once for every required id, in a fixed order, and either builds the binding or
 * throws naming the first id it could not find. The fields never change after construction, so one
 * instance stays tied to the view tree it was bound from, and getRoot hands back that tree's top
 * RelativeLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Holds one reference per required child view; every field is final and set only by the private
 * constructor, which bind calls only after each lookup has returned non-null.
 */
public final class ActInterestPointDetailBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, typed as RelativeLayout because bind casts it to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ShapeButton btnBackup;

  @NonNull
  public final ShapeButton btnEdit;

  @NonNull
  public final ShapeButton btnLoad;

  @NonNull
  public final ShapeButton btnMore;

  @NonNull
  public final ShapeButton btnNavi;

  @NonNull
  public final FrameLayout flMask;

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
  public final ShapeButton tvDelete;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AutoLinkTextView tvInterestName;

  @NonNull
  public final ShapeButton tvSetAsClock;

  @NonNull
  public final TextView tvTitleDesc;

  @NonNull
  public final MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress;

  /**
   * Only stores its arguments. The order must match the call in bind exactly, because many
   * parameters share a type (seven ShapeButtons, two plain TextViews) and a swapped pair would
   * still compile.
   */
  private ActInterestPointDetailBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ShapeButton btnBackup, @NonNull ShapeButton btnEdit, @NonNull ShapeButton btnLoad,
      @NonNull ShapeButton btnMore, @NonNull ShapeButton btnNavi, @NonNull FrameLayout flMask,
      @NonNull View gap1, @NonNull InterestPointExtraInfoView ipeivInfo,
      @NonNull InterestTypeTagView ivInterestType, @NonNull ShapeLinearLayout llBtns,
      @NonNull ShapeLinearLayout llPointType, @NonNull RecyclerView rvAttaches,
      @NonNull ScrollView svContent, @NonNull TitleBar titleBar, @NonNull ShapeButton tvDelete,
      @NonNull TextView tvDesc, @NonNull AutoLinkTextView tvInterestName,
      @NonNull ShapeButton tvSetAsClock, @NonNull TextView tvTitleDesc,
      @NonNull MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress) {
    this.rootLayout = rootLayout;
    this.btnBackup = btnBackup;
    this.btnEdit = btnEdit;
    this.btnLoad = btnLoad;
    this.btnMore = btnMore;
    this.btnNavi = btnNavi;
    this.flMask = flMask;
    this.gap1 = gap1;
    this.ipeivInfo = ipeivInfo;
    this.ivInterestType = ivInterestType;
    this.llBtns = llBtns;
    this.llPointType = llPointType;
    this.rvAttaches = rvAttaches;
    this.svContent = svContent;
    this.titleBar = titleBar;
    this.tvDelete = tvDelete;
    this.tvDesc = tvDesc;
    this.tvInterestName = tvInterestName;
    this.tvSetAsClock = tvSetAsClock;
    this.tvTitleDesc = tvTitleDesc;
    this.vMapViewWithBottonAndLongPress = vMapViewWithBottonAndLongPress;
  }

  /**
   * Returns the top of the bound tree, the same instance that was passed to bind as rootView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * With a null parent, layout attributes on the root that need a container's LayoutParams are not
   * applied; use the three-argument form when the target container is known.
   */
  @NonNull
  public static ActInterestPointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActInterestPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when attachToParent is true, so the call returns
    // the layout's own root rather than parent, while parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.act_interest_point_detail, parent, false);
    // Attaching by hand afterwards keeps root pointing at the layout's view for bind; parent must
    // be non-null whenever attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a tree inflated elsewhere, provided rootView is a
   * RelativeLayout whose descendants include every id below; findChildViewById returns null when
   * no descendant carries the id.
   */
  @NonNull
  public static ActInterestPointDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup so that a break leaves id naming exactly that view;
      // for example, if btnLoad is absent, btnBackup and btnEdit succeed, id holds R.id.btnLoad
      // and no later lookup runs.
      id = R.id.btnBackup;
      ShapeButton btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ShapeButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnLoad;
      ShapeButton btnLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnLoad == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ShapeButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnNavi;
      ShapeButton btnNavi = ViewBindings.findChildViewById(rootView, id);
      if (btnNavi == null) {
        break missingId;
      }

      id = R.id.flMask;
      FrameLayout flMask = ViewBindings.findChildViewById(rootView, id);
      if (flMask == null) {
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
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      ShapeButton tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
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

      id = R.id.tvSetAsClock;
      ShapeButton tvSetAsClock = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAsClock == null) {
        break missingId;
      }

      id = R.id.tvTitleDesc;
      TextView tvTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      id = R.id.vMapViewWithBottonAndLongPress;
      MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress = ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithBottonAndLongPress == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root cast is checked only here, so a
      // root of another type throws ClassCastException after every child was found.
      return new ActInterestPointDetailBinding((RelativeLayout) rootView, btnBackup, btnEdit,
          btnLoad, btnMore, btnNavi, flMask, gap1, ipeivInfo, ivInterestType, llBtns, llPointType,
          rvAttaches, svContent, titleBar, tvDelete, tvDesc, tvInterestName, tvSetAsClock,
          tvTitleDesc, vMapViewWithBottonAndLongPress);
    }
    // Turns the numeric id into its full resource name (package:type/entry) for the message;
    // getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so callers catching by type must expect
    // that class. The message names only the first missing id even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
