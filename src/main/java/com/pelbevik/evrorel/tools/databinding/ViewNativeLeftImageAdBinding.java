/*
 * Binds the view_native_left_image_ad layout: a RelativeLayout root with a media FrameLayout, two
 * image views, an AutoLoadImageView and title and description texts. inflate builds the tree,
 * optionally attaches it, and passes the root to bind. bind finds six children by id and uses the
 * root itself as rlAdContainer. Any missing child makes bind throw, naming the first one in lookup
 * order.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewNativeLeftImageAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMediaContainer;

  @NonNull
  public final ImageView ivAdTarget;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoLoadImageView ivImage;

  @NonNull
  public final RelativeLayout rlAdContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ViewNativeLeftImageAdBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flMediaContainer, @NonNull ImageView ivAdTarget,
      @NonNull ImageView ivClose, @NonNull AutoLoadImageView ivImage,
      @NonNull RelativeLayout rlAdContainer, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flMediaContainer = flMediaContainer;
    this.ivAdTarget = ivAdTarget;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.rlAdContainer = rlAdContainer;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNativeLeftImageAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller places getRoot() and sets its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNativeLeftImageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; adding to the parent is
    // done below and fails with a null parent.
    View root = inflater.inflate(R.layout.view_native_left_image_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNativeLeftImageAdBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.flMediaContainer;
      FrameLayout flMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMediaContainer == null) {
        break missingId;
      }

      id = R.id.ivAdTarget;
      ImageView ivAdTarget = ViewBindings.findChildViewById(rootView, id);
      if (ivAdTarget == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AutoLoadImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The container field is the root itself, so no lookup or id change happens here.
      // rlAdContainer and getRoot() refer to the same view.
      RelativeLayout rlAdContainer = (RelativeLayout) rootView;

      // The lookups resume after the root assignment, so id again tracks the child being searched.
      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once for rlAdContainer; a non-RelativeLayout
      // root throws ClassCastException at the earlier cast.
      return new ViewNativeLeftImageAdBinding((RelativeLayout) rootView, flMediaContainer,
          ivAdTarget, ivClose, ivImage, rlAdContainer, tvDesc, tvTitle);
    }
    // id names the failed lookup. For example, with the four image-related children found but
    // tvDesc missing, the message names tvDesc and tvTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
