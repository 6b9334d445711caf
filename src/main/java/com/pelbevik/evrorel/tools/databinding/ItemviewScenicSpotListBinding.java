/*
 * Wraps the scenic spot list item layout so callers get typed references to its cover image and
 * name text. inflate builds the view tree from R.layout.itemview_scenic_spot_list and passes it to
 * bind. bind can also be called on a tree that was inflated elsewhere, and it throws if either
 * child is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewScenicSpotListBinding implements ViewBinding {
  /**
   * Root of the item, returned by getRoot. bind casts the given view to RelativeLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final TextView tvName;

  private ItemviewScenicSpotListBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivCover, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewScenicSpotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewScenicSpotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here, even when attachToParent is true, so parent only
    // supplies layout params. The view is then added by hand, which means parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_scenic_spot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewScenicSpotListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it holding the ID that was not found.
    // Below the block, getResourceName turns that ID into a readable name for the exception
    // message.
    missingId: {
      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemviewScenicSpotListBinding((RelativeLayout) rootView, ivCover, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
