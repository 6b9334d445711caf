/*
 * Binds itemview_sport_best_record_data, exposing its root RelativeLayout, an ImageFilterView and
 * four TextViews. The inflate overloads only create the view tree, and bind does all child
 * resolution by checking five ids in a fixed order. The private constructor is reached only after
 * every one of the five has been found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewSportBestRecordDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The constructor fills each field once with a direct reference, so reading a field costs no
   * lookup; the fields stay tied to this one inflated tree.
   */
  @NonNull
  public final ImageFilterView ivLeftImage;

  @NonNull
  public final TextView tvLeftBottomText;

  @NonNull
  public final TextView tvLeftText;

  @NonNull
  public final TextView tvRightBottomText;

  @NonNull
  public final TextView tvRightText;

  private ItemviewSportBestRecordDataBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView ivLeftImage, @NonNull TextView tvLeftBottomText,
      @NonNull TextView tvLeftText, @NonNull TextView tvRightBottomText,
      @NonNull TextView tvRightText) {
    this.rootView = rootView;
    this.ivLeftImage = ivLeftImage;
    this.tvLeftBottomText = tvLeftBottomText;
    this.tvLeftText = tvLeftText;
    this.tvRightBottomText = tvRightBottomText;
    this.tvRightText = tvRightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSportBestRecordDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSportBestRecordDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_sport_best_record_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSportBestRecordDataBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivLeftImage;
      // ViewBindings.findChildViewById returns null when rootView is not a ViewGroup, so binding a
      // single leaf view reports ivLeftImage as missing.
      ImageFilterView ivLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftImage == null) {
        break missingId;
      }

      id = R.id.tvLeftBottomText;
      TextView tvLeftBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBottomText == null) {
        break missingId;
      }

      // The lookups follow this sequence, with tvLeftBottomText before tvLeftText, so when several
      // ids are absent the message names whichever comes earliest here.
      id = R.id.tvLeftText;
      TextView tvLeftText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftText == null) {
        break missingId;
      }

      id = R.id.tvRightBottomText;
      TextView tvRightBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBottomText == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      // The root is cast last, after all five children were found; a root that is not a
      // RelativeLayout but still holds all five throws ClassCastException here.
      return new ItemviewSportBestRecordDataBinding((RelativeLayout) rootView, ivLeftImage,
          tvLeftBottomText, tvLeftText, tvRightBottomText, tvRightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
