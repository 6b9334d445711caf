/*
 * Binds a LinearLayout-rooted layout with twenty-one required child views: two FancyButtons, three
 * ImageViews, six LinearLayouts, a ListView, a RelativeLayout, a CheckBox, five TextViews and two
 * plain Views. inflate builds the tree, optionally attaches it and passes it to bind. bind finds
 * each child by id in alphabetical order of field name, stops at the first one missing and throws
 * with its resource name. Otherwise it casts the root and constructs the binding holding all
 * twenty-one references.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * A view binding for {@link android.widget.LinearLayout} instances.
 */
public final class ViewFreeSearchBinding implements ViewBinding {
  /**
   * This is the view bind received, not a child found by id. getRoot returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnFreeBack;

  @NonNull
  public final FancyButton btnFreeConfirm;

  @NonNull
  public final ImageView ivFreeCostArrow;

  @NonNull
  public final ImageView ivFreeTimeArrow;

  @NonNull
  public final ImageView ivFreeTypeArrow;

  @NonNull
  public final LinearLayout llFreeCostPart;

  @NonNull
  public final LinearLayout llFreeTime;

  @NonNull
  public final LinearLayout llFreeType;

  @NonNull
  public final LinearLayout llHeadLayout;

  @NonNull
  public final LinearLayout llIsFriendJoin;

  @NonNull
  public final ListView lvListContent;

  @NonNull
  public final LinearLayout lyFreeChoiceDate;

  @NonNull
  public final RelativeLayout rlListContent;

  @NonNull
  public final CheckBox sbFreeFriendJoin;

  @NonNull
  public final TextView tvFreeCostTitle;

  @NonNull
  public final TextView tvFreeEndTime;

  @NonNull
  public final TextView tvFreeStartTime;

  @NonNull
  public final TextView tvFreeTimeTitle;

  @NonNull
  public final TextView tvFreeTypeTitle;

  /**
   * vFreeMaskBg and vFreeMaskBg1 are typed as plain View, so a view of any class with those ids
   * satisfies the lookup, and only their presence is checked.
   */
  @NonNull
  public final View vFreeMaskBg;

  @NonNull
  public final View vFreeMaskBg1;

  /**
   * Private, so instances come only from bind, after every reference has been checked non-null.
   * That check is what lets each field carry NonNull.
   */
  private ViewFreeSearchBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnFreeBack, @NonNull FancyButton btnFreeConfirm,
      @NonNull ImageView ivFreeCostArrow, @NonNull ImageView ivFreeTimeArrow,
      @NonNull ImageView ivFreeTypeArrow, @NonNull LinearLayout llFreeCostPart,
      @NonNull LinearLayout llFreeTime, @NonNull LinearLayout llFreeType,
      @NonNull LinearLayout llHeadLayout, @NonNull LinearLayout llIsFriendJoin,
      @NonNull ListView lvListContent, @NonNull LinearLayout lyFreeChoiceDate,
      @NonNull RelativeLayout rlListContent, @NonNull CheckBox sbFreeFriendJoin,
      @NonNull TextView tvFreeCostTitle, @NonNull TextView tvFreeEndTime,
      @NonNull TextView tvFreeStartTime, @NonNull TextView tvFreeTimeTitle,
      @NonNull TextView tvFreeTypeTitle, @NonNull View vFreeMaskBg, @NonNull View vFreeMaskBg1) {
    this.rootView = rootView;
    this.btnFreeBack = btnFreeBack;
    this.btnFreeConfirm = btnFreeConfirm;
    this.ivFreeCostArrow = ivFreeCostArrow;
    this.ivFreeTimeArrow = ivFreeTimeArrow;
    this.ivFreeTypeArrow = ivFreeTypeArrow;
    this.llFreeCostPart = llFreeCostPart;
    this.llFreeTime = llFreeTime;
    this.llFreeType = llFreeType;
    this.llHeadLayout = llHeadLayout;
    this.llIsFriendJoin = llIsFriendJoin;
    this.lvListContent = lvListContent;
    this.lyFreeChoiceDate = lyFreeChoiceDate;
    this.rlListContent = rlListContent;
    this.sbFreeFriendJoin = sbFreeFriendJoin;
    this.tvFreeCostTitle = tvFreeCostTitle;
    this.tvFreeEndTime = tvFreeEndTime;
    this.tvFreeStartTime = tvFreeStartTime;
    this.tvFreeTimeTitle = tvFreeTimeTitle;
    this.tvFreeTypeTitle = tvFreeTypeTitle;
    this.vFreeMaskBg = vFreeMaskBg;
    this.vFreeMaskBg1 = vFreeMaskBg1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFreeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root takes no layout params from a parent and is not
    // attached. Callers add it to a hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFreeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The add happens in the next step, so
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_free_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFreeSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each step sets id first, so a break leaves id naming the view that failed. If llFreeTime and
    // tvFreeEndTime are both missing, the block breaks at llFreeTime (seventh lookup), the message
    // names llFreeTime, and the remaining fourteen lookups never run.
    missingId: {
      id = R.id.btnFreeBack;
      // findChildViewById returns a type inferred from this assignment. A view with this id but of
      // another class therefore raises ClassCastException here rather than returning null, and the
      // missing-id path is skipped. The same holds for every lookup below.
      FancyButton btnFreeBack = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeBack == null) {
        break missingId;
      }

      id = R.id.btnFreeConfirm;
      FancyButton btnFreeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeConfirm == null) {
        break missingId;
      }

      id = R.id.ivFreeCostArrow;
      ImageView ivFreeCostArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeCostArrow == null) {
        break missingId;
      }

      id = R.id.ivFreeTimeArrow;
      ImageView ivFreeTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeTimeArrow == null) {
        break missingId;
      }

      id = R.id.ivFreeTypeArrow;
      ImageView ivFreeTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeTypeArrow == null) {
        break missingId;
      }

      id = R.id.llFreeCostPart;
      LinearLayout llFreeCostPart = ViewBindings.findChildViewById(rootView, id);
      if (llFreeCostPart == null) {
        break missingId;
      }

      id = R.id.llFreeTime;
      LinearLayout llFreeTime = ViewBindings.findChildViewById(rootView, id);
      if (llFreeTime == null) {
        break missingId;
      }

      id = R.id.llFreeType;
      LinearLayout llFreeType = ViewBindings.findChildViewById(rootView, id);
      if (llFreeType == null) {
        break missingId;
      }

      id = R.id.llHeadLayout;
      LinearLayout llHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHeadLayout == null) {
        break missingId;
      }

      id = R.id.llIsFriendJoin;
      LinearLayout llIsFriendJoin = ViewBindings.findChildViewById(rootView, id);
      if (llIsFriendJoin == null) {
        break missingId;
      }

      id = R.id.lvListContent;
      ListView lvListContent = ViewBindings.findChildViewById(rootView, id);
      if (lvListContent == null) {
        break missingId;
      }

      id = R.id.lyFreeChoiceDate;
      LinearLayout lyFreeChoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (lyFreeChoiceDate == null) {
        break missingId;
      }

      id = R.id.rlListContent;
      RelativeLayout rlListContent = ViewBindings.findChildViewById(rootView, id);
      if (rlListContent == null) {
        break missingId;
      }

      id = R.id.sbFreeFriendJoin;
      // Looked up as CheckBox, so a view with this id must be a CheckBox or a subclass of it.
      CheckBox sbFreeFriendJoin = ViewBindings.findChildViewById(rootView, id);
      if (sbFreeFriendJoin == null) {
        break missingId;
      }

      id = R.id.tvFreeCostTitle;
      TextView tvFreeCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCostTitle == null) {
        break missingId;
      }

      id = R.id.tvFreeEndTime;
      TextView tvFreeEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeEndTime == null) {
        break missingId;
      }

      id = R.id.tvFreeStartTime;
      TextView tvFreeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeStartTime == null) {
        break missingId;
      }

      id = R.id.tvFreeTimeTitle;
      TextView tvFreeTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvFreeTypeTitle;
      TextView tvFreeTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTypeTitle == null) {
        break missingId;
      }

      id = R.id.vFreeMaskBg;
      View vFreeMaskBg = ViewBindings.findChildViewById(rootView, id);
      if (vFreeMaskBg == null) {
        break missingId;
      }

      // vFreeMaskBg1 is the last of twenty-one lookups, so reaching the return below means every
      // required child was found.
      id = R.id.vFreeMaskBg1;
      View vFreeMaskBg1 = ViewBindings.findChildViewById(rootView, id);
      if (vFreeMaskBg1 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several neighbours share a type, such
      // as tvFreeEndTime and tvFreeStartTime, so swapping them would still compile but bind the
      // wrong views. The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ViewFreeSearchBinding((LinearLayout) rootView, btnFreeBack, btnFreeConfirm,
          ivFreeCostArrow, ivFreeTimeArrow, ivFreeTypeArrow, llFreeCostPart, llFreeTime,
          llFreeType, llHeadLayout, llIsFriendJoin, lvListContent, lyFreeChoiceDate, rlListContent,
          sbFreeFriendJoin, tvFreeCostTitle, tvFreeEndTime, tvFreeStartTime, tvFreeTimeTitle,
          tvFreeTypeTitle, vFreeMaskBg, vFreeMaskBg1);
    }
    // getResourceName yields the id's full name in package:type/entry form, so a missing
    // vFreeMaskBg1 produces a message ending in id/vFreeMaskBg1. An id unknown to these resources
    // raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
