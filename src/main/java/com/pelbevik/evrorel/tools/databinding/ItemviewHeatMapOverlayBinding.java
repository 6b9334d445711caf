/*
 * Holds typed references to the views of the itemview_heat_map_overlay layout, so callers reach
 * them through fields instead of repeated id lookups. Both inflate overloads end in bind. bind
 * resolves the children by id in a fixed order and calls the private constructor only after all
 * fourteen lookups succeed. A missing child stops bind with a NullPointerException naming the
 * first absent id, so dropping or renaming one of these ids in the layout fails at bind time
 * rather than later when a field is used.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvovex.circleprogressbarlib.CircleProgressBar;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewHeatMapOverlayBinding implements ViewBinding {
  /**
   * The inflated root view returned by getRoot; it is the same object as cvPic.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleProgressBar cpbProgress;

  /**
   * Not looked up by id: bind stores the root CardView itself here, so cvPic and getRoot() refer
   * to one view.
   */
  @NonNull
  public final CardView cvPic;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RelativeLayout rlDataState;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlState;

  @NonNull
  public final ShapeButton sbStatus;

  @NonNull
  public final ShapeButton sbToHandle;

  @NonNull
  public final TextView tvDataState;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToUpdate;

  /**
   * Private, so a holder only comes from bind, which has already checked that every lookup
   * returned a view.
   */
  private ItemviewHeatMapOverlayBinding(@NonNull CardView rootView,
      @NonNull CircleProgressBar cpbProgress, @NonNull CardView cvPic,
      @NonNull AutoLoadImageView ivPic, @NonNull ImageView ivStatus,
      @NonNull RelativeLayout rlDataState, @NonNull RelativeLayout rlProgress,
      @NonNull RelativeLayout rlState, @NonNull ShapeButton sbStatus,
      @NonNull ShapeButton sbToHandle, @NonNull TextView tvDataState, @NonNull TextView tvSize,
      @NonNull TextView tvState, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvToUpdate) {
    this.rootView = rootView;
    this.cpbProgress = cpbProgress;
    this.cvPic = cvPic;
    this.ivPic = ivPic;
    this.ivStatus = ivStatus;
    this.rlDataState = rlDataState;
    this.rlProgress = rlProgress;
    this.rlState = rlState;
    this.sbStatus = sbStatus;
    this.sbToHandle = sbToHandle;
    this.tvDataState = tvDataState;
    this.tvSize = tvSize;
    this.tvState = tvState;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvToUpdate = tvToUpdate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static ItemviewHeatMapOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHeatMapOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent still supplies
    // the root's layout params, and the attach is done by addView below, so bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.itemview_heat_map_overlay, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHeatMapOverlayBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and only reaching
    // the return inside it means every view was found; with ivPic and tvTitle both absent, the
    // checks stop at ivPic.
    missingId: {
      id = R.id.cpbProgress;
      CircleProgressBar cpbProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpbProgress == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type throws ClassCastException here, before
      // the remaining lookups run.
      CardView cvPic = (CardView) rootView;

      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.rlDataState;
      RelativeLayout rlDataState = ViewBindings.findChildViewById(rootView, id);
      if (rlDataState == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rlState;
      RelativeLayout rlState = ViewBindings.findChildViewById(rootView, id);
      if (rlState == null) {
        break missingId;
      }

      id = R.id.sbStatus;
      ShapeButton sbStatus = ViewBindings.findChildViewById(rootView, id);
      if (sbStatus == null) {
        break missingId;
      }

      id = R.id.sbToHandle;
      ShapeButton sbToHandle = ViewBindings.findChildViewById(rootView, id);
      if (sbToHandle == null) {
        break missingId;
      }

      id = R.id.tvDataState;
      TextView tvDataState = ViewBindings.findChildViewById(rootView, id);
      if (tvDataState == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToUpdate;
      TextView tvToUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvToUpdate == null) {
        break missingId;
      }

      return new ItemviewHeatMapOverlayBinding((CardView) rootView, cpbProgress, cvPic, ivPic,
          ivStatus, rlDataState, rlProgress, rlState, sbStatus, sbToHandle, tvDataState, tvSize,
          tvState, tvStatus, tvTitle, tvToUpdate);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
