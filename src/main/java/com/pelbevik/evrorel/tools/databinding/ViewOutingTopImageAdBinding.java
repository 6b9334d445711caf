/*
 * Wraps the top image ad layout: a RelativeLayout root holding a media FrameLayout, a close
 * ImageView, an AutoLoadImageView, and title, description and ad target text views. inflate turns
 * the layout into a view tree and passes its root to bind, which looks up each child in a fixed
 * order and builds the binding. The first missing child stops the lookups and raises a
 * NullPointerException naming its id, so every field is non-null on a built instance.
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

public final class ViewOutingTopImageAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMediaContainer;

  /**
   * Looked up as a TextView, so a view of another type under this id fails with ClassCastException
   * in bind.
   */
  @NonNull
  public final TextView ivAdTarget;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoLoadImageView ivImage;

  /**
   * Same object as rootView, since bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout rlAdContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ViewOutingTopImageAdBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flMediaContainer, @NonNull TextView ivAdTarget, @NonNull ImageView ivClose,
      @NonNull AutoLoadImageView ivImage, @NonNull RelativeLayout rlAdContainer,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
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
  public static ViewOutingTopImageAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutingTopImageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_outing_top_image_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOutingTopImageAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order decides which id the error names: flMediaContainer, ivAdTarget, ivClose,
    // ivImage, tvDesc, tvTitle. If ivClose and tvTitle were both absent, the message would name
    // ivClose.
    missingId: {
      id = R.id.flMediaContainer;
      FrameLayout flMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMediaContainer == null) {
        break missingId;
      }

      id = R.id.ivAdTarget;
      TextView ivAdTarget = ViewBindings.findChildViewById(rootView, id);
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

      // Taken from the root without a lookup, so it cannot trigger the missing-view error; a root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlAdContainer = (RelativeLayout) rootView;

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

      return new ViewOutingTopImageAdBinding((RelativeLayout) rootView, flMediaContainer, ivAdTarget,
          ivClose, ivImage, rlAdContainer, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
