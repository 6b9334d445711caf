/*
 * Ties the four required child views of a home page special item layout to typed fields. inflate
 * adds the layout's views directly into the supplied parent and then binds against that parent, so
 * getRoot returns the caller's own ViewGroup. bind looks up ivCover, ivVideo, rlCover and tvTitle
 * in that fixed order. The first one absent ends the search, and its resource name goes into the
 * NullPointerException. A layout lacking both ivVideo and tvTitle therefore reports only ivVideo.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewHomePageSpecialBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final RelativeLayout rlCover;

  @NonNull
  public final TextView tvTitle;

  private ItemviewHomePageSpecialBinding(@NonNull View rootView,
      @NonNull AutoLoadImageView ivCover, @NonNull ImageView ivVideo,
      @NonNull RelativeLayout rlCover, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivVideo = ivVideo;
    this.rlCover = rlCover;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHomePageSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a NullPointerException labelled "parent" even if a caller ignores
    // the @NonNull annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflated views become children of parent, so parent is
    // what bind searches.
    inflater.inflate(R.layout.itemview_home_page_special, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemviewHomePageSpecialBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.rlCover;
      RelativeLayout rlCover = ViewBindings.findChildViewById(rootView, id);
      if (rlCover == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new ItemviewHomePageSpecialBinding(rootView, ivCover, ivVideo, rlCover, tvTitle);
    }
    // id here names the view that was not found, since each step assigns id before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
