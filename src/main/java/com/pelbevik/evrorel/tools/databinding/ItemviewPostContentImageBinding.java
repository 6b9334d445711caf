/*
 * Wraps the itemview_post_content_image layout, a FrameLayout holding two image views and four
 * text views, in one object whose fields are looked up once. The static inflate methods create the
 * layout and pass it to bind, and bind may also be called on a view inflated elsewhere. bind
 * checks ivDelete, ivImage, tvAddPos, tvOriginalImage, tvPosName and tvSetCover in that order, so
 * when several are missing the exception reports the earliest one in this list.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewPostContentImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvAddPos;

  @NonNull
  public final TextView tvOriginalImage;

  @NonNull
  public final TextView tvPosName;

  @NonNull
  public final TextView tvSetCover;

  /**
   * Only reachable through bind, so every field is non-null once an instance exists.
   */
  private ItemviewPostContentImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivImage, @NonNull TextView tvAddPos,
      @NonNull TextView tvOriginalImage, @NonNull TextView tvPosName, @NonNull TextView tvSetCover) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.tvAddPos = tvAddPos;
    this.tvOriginalImage = tvOriginalImage;
    this.tvPosName = tvPosName;
    this.tvSetCover = tvSetCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewPostContentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewPostContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root its layout params even though the root is not attached
    // here. Attaching, if asked for, happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_post_content_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewPostContentImageBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvAddPos;
      TextView tvAddPos = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPos == null) {
        break missingId;
      }

      id = R.id.tvOriginalImage;
      TextView tvOriginalImage = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalImage == null) {
        break missingId;
      }

      id = R.id.tvPosName;
      TextView tvPosName = ViewBindings.findChildViewById(rootView, id);
      if (tvPosName == null) {
        break missingId;
      }

      id = R.id.tvSetCover;
      TextView tvSetCover = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCover == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast assumes the layout's root is a FrameLayout and throws
      // ClassCastException for any other root type.
      return new ItemviewPostContentImageBinding((FrameLayout) rootView, ivDelete, ivImage,
          tvAddPos, tvOriginalImage, tvPosName, tvSetCover);
    }
    // Turns the numeric id into a readable name of the form package:id/entry, for example ending
    // in id/tvSetCover when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
