/*
 * Wraps the video item layout, a FrameLayout holding a play icon and a thumbnail image, and gives
 * typed access to those two views. Either inflate overload creates the layout without attaching
 * it, optionally adds it to a parent, and then hands it to bind. bind looks up each child by id in
 * a fixed order and fails with the resource name of the first one it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewForumArticleVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final AutoLoadImageView ivThumb;

  private ItemviewForumArticleVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPlay, @NonNull AutoLoadImageView ivThumb) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivThumb = ivThumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewForumArticleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewForumArticleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params for the root.
    // Attaching is done separately afterwards, so the view passed to bind is the inflated item
    // rather than the parent. When attachToParent is true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.itemview_forum_article_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewForumArticleVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor. The successful path
    // returns from inside the block, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      AutoLoadImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemviewForumArticleVideoBinding((FrameLayout) rootView, ivPlay, ivThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
