/*
 * Binds the sortable location picture item layout, rooted in a CardView, exposing the picture, the
 * play icon and the location, number and source text views. inflate inflates the layout and hands
 * its root to bind. bind resolves the five children by ID in order and builds the binding only
 * when all of them exist; otherwise it throws with the first missing ID's name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewLocationPicSortBinding implements ViewBinding {
  /**
   * Returned by getRoot as a CardView, the type bind casts the root to.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSource;

  private ItemviewLocationPicSortBinding(@NonNull CardView rootView,
      @NonNull AutoLoadImageView ivPic, @NonNull ImageView ivPlay, @NonNull TextView tvLocation,
      @NonNull TextView tvNum, @NonNull TextView tvSource) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.tvLocation = tvLocation;
    this.tvNum = tvNum;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLocationPicSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLocationPicSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the result is the layout root, which bind needs; attaching is
    // done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.itemview_location_pic_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLocationPicSortBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      // For example, if ivPic and ivPlay are found but tvLocation is not, the block exits with id
      // set to R.id.tvLocation, tvNum and tvSource are never searched, and this constructor is
      // skipped; a root that is not a CardView throws ClassCastException here.
      return new ItemviewLocationPicSortBinding((CardView) rootView, ivPic, ivPlay, tvLocation,
          tvNum, tvSource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
