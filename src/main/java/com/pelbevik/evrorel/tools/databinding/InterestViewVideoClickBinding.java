/*
 * Binds the two ImageViews, ivPlay and ivThumbnail, of a layout that is inflated straight into the
 * caller's parent. inflate requires a non-null parent and attaches the layout's content to it. It
 * then binds that parent, so getRoot returns the same container the caller passed in.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class InterestViewVideoClickBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivThumbnail;

  private InterestViewVideoClickBinding(@NonNull View rootView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivThumbnail) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InterestViewVideoClickBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent receives the inflated content and becomes the binding's root, so it cannot be
    // null. The message "parent" identifies the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.interest_view_video_click, parent);
    // No new root view is created; each call adds the layout's content to parent again and binds
    // the whole parent.
    return InterestViewVideoClickBinding.bind(parent);
  }

  @NonNull
  public static InterestViewVideoClickBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivPlay is checked before ivThumbnail, so if both are missing the exception names ivPlay.
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      return new InterestViewVideoClickBinding(rootView, ivPlay, ivThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
