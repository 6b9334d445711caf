/*
 * Binds the head navigation item layout: a ConstraintLayout root holding a GIF image and a name
 * label. inflate creates the root detached, optionally adds it to parent, and calls bind. bind
 * finds the image and the label by id and stops with a NullPointerException naming the first one
 * that is missing. The root is returned by getRoot and also published as lyRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import pl.droidsonroids.gif.GifImageView;

public final class ItemviewFoundHeadNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifImageView ivImage;

  @NonNull
  public final ConstraintLayout lyRoot;

  @NonNull
  public final TextView tvName;

  private ItemviewFoundHeadNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView ivImage, @NonNull ConstraintLayout lyRoot, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.lyRoot = lyRoot;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFoundHeadNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root carries no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewFoundHeadNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_found_head_navigation, parent, false);
    // A null parent with attachToParent true fails here, after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewFoundHeadNavigationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    missingId: {
      id = R.id.ivImage;
      GifImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // lyRoot is the root itself, cast rather than found, so it never triggers the missing-view
      // error. A root that is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout lyRoot = (ConstraintLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemviewFoundHeadNavigationBinding((ConstraintLayout) rootView, ivImage, lyRoot,
          tvName);
    }
    // Only reached by a break. If ivImage is absent, the label is never checked and the message
    // names ivImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
