/*
 * Binds the head grid item layout, rooted in a ConstraintLayout, which holds a GIF image, two
 * small corner images and a name label. The inflate overloads build the layout detached, attach it
 * to parent when requested, and pass it to bind. bind checks each child by id in order and throws,
 * naming the first one that is missing. The root appears twice, as getRoot and as lyRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import pl.droidsonroids.gif.GifImageView;

public final class ItemviewFoundHeadGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifImageView ivImage;

  @NonNull
  public final ImageView ivImageRt;

  @NonNull
  public final ImageView ivImageRtDot;

  /**
   * The same object as rootView, taken by casting rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout lyRoot;

  @NonNull
  public final TextView tvName;

  private ItemviewFoundHeadGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView ivImage, @NonNull ImageView ivImageRt,
      @NonNull ImageView ivImageRtDot, @NonNull ConstraintLayout lyRoot,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivImageRt = ivImageRt;
    this.ivImageRtDot = ivImageRtDot;
    this.lyRoot = lyRoot;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFoundHeadGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewFoundHeadGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the view stays detached. The separate addView below
    // keeps the view passed to bind as the inflated item.
    View root = inflater.inflate(R.layout.itemview_found_head_grid, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewFoundHeadGridBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    missingId: {
      id = R.id.ivImage;
      GifImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImageRt;
      ImageView ivImageRt = ViewBindings.findChildViewById(rootView, id);
      if (ivImageRt == null) {
        break missingId;
      }

      id = R.id.ivImageRtDot;
      ImageView ivImageRtDot = ViewBindings.findChildViewById(rootView, id);
      if (ivImageRtDot == null) {
        break missingId;
      }

      // This is a cast instead of a lookup, so this step cannot break out. It throws
      // ClassCastException when rootView is not a ConstraintLayout, before tvName is even checked.
      ConstraintLayout lyRoot = (ConstraintLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemviewFoundHeadGridBinding((ConstraintLayout) rootView, ivImage, ivImageRt,
          ivImageRtDot, lyRoot, tvName);
    }
    // id is still set to the failing lookup, so the message names that resource. For example, it
    // is R.id.ivImageRtDot when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
