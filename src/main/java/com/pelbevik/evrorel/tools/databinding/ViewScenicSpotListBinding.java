/*
 * Binds the view_scenic_spot_list layout, a ConstraintLayout root holding a CardView, two image
 * views, eight TextViews, a Barrier and a plain View, exposing each as a final field. bind checks
 * the required children one at a time inside a labelled block; the first one not found breaks out,
 * and its id is turned into a resource name for the exception. The root is held twice, as rootView
 * for getRoot and as clDatas, since both are the same ConstraintLayout. inflate only creates the
 * view and then defers to bind, so the checks run whichever way the binding is made.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewScenicSpotListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierTextBottom;

  /**
   * Same object as rootView: bind assigns it by casting the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout clDatas;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBrowsed;

  @NonNull
  public final TextView tvCollectionNum;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotCover;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, after every child view has been found.
   */
  private ViewScenicSpotListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTextBottom, @NonNull ConstraintLayout clDatas,
      @NonNull CardView cvCover, @NonNull ImageView ivCollection, @NonNull ImageFilterView ivCover,
      @NonNull TextView tvAddress, @NonNull TextView tvBrowsed, @NonNull TextView tvCollectionNum,
      @NonNull TextView tvDistance, @NonNull TextView tvName, @NonNull TextView tvNotCover,
      @NonNull TextView tvTime, @NonNull TextView tvType, @NonNull View vLine) {
    this.rootView = rootView;
    this.barrierTextBottom = barrierTextBottom;
    this.clDatas = clDatas;
    this.cvCover = cvCover;
    this.ivCollection = ivCollection;
    this.ivCover = ivCover;
    this.tvAddress = tvAddress;
    this.tvBrowsed = tvBrowsed;
    this.tvCollectionNum = tvCollectionNum;
    this.tvDistance = tvDistance;
    this.tvName = tvName;
    this.tvNotCover = tvNotCover;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScenicSpotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScenicSpotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; attachToParent is honoured by
    // the addView below, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_scenic_spot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScenicSpotListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, so when a break leaves this block the id still names
    // the view that was not found; lookups run in field order, so with both tvName and vLine
    // absent the message names tvName.
    missingId: {
      id = R.id.barrier_text_bottom;
      // The declared type fixes the cast: a view with this id but another class throws
      // ClassCastException instead of reaching the null check.
      Barrier barrierTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierTextBottom == null) {
        break missingId;
      }

      // The root itself is clDatas, so it is cast rather than searched for;
      // ViewBindings.findChildViewById only looks below the root.
      ConstraintLayout clDatas = (ConstraintLayout) rootView;

      id = R.id.cvCover;
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.ivCollection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBrowsed;
      TextView tvBrowsed = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowsed == null) {
        break missingId;
      }

      id = R.id.tvCollectionNum;
      TextView tvCollectionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionNum == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNotCover;
      TextView tvNotCover = ViewBindings.findChildViewById(rootView, id);
      if (tvNotCover == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Declared as plain View, so a view of any class with this id passes.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ViewScenicSpotListBinding((ConstraintLayout) rootView, barrierTextBottom,
          clDatas, cvCover, ivCollection, ivCover, tvAddress, tvBrowsed, tvCollectionNum,
          tvDistance, tvName, tvNotCover, tvTime, tvType, vLine);
    }
    // Only reached by a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
