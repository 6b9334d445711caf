/*
 * Binds the item_photoview layout, holding a play button ImageView, a player ImageView and a
 * BigImageViewSupportGif under a RelativeLayout root. inflate builds the tree and delegates to
 * bind. bind looks up each child in a fixed order and stops at the first one that is absent, so a
 * holder exists only when all three were found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.bigimage.BigImageViewSupportGif;

public final class ItemPhotoviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVideoPlayBtn;

  @NonNull
  public final ImageView ivVideoPlayer;

  @NonNull
  public final BigImageViewSupportGif photoView;

  private ItemPhotoviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivVideoPlayBtn, @NonNull ImageView ivVideoPlayer,
      @NonNull BigImageViewSupportGif photoView) {
    this.rootView = rootView;
    this.ivVideoPlayBtn = ivVideoPlayBtn;
    this.ivVideoPlayer = ivVideoPlayer;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order: ivVideoPlayBtn, then ivVideoPlayer, then photoView. Each one
    // assigns id before searching, so a break leaves id naming the view that failed. For example,
    // if only photoView is absent, the first two succeed and the message names photoView.
    missingId: {
      id = R.id.ivVideoPlayBtn;
      ImageView ivVideoPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlayBtn == null) {
        break missingId;
      }

      id = R.id.ivVideoPlayer;
      ImageView ivVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlayer == null) {
        break missingId;
      }

      id = R.id.photoView;
      // The generic lookup result is cast to BigImageViewSupportGif by this assignment. A view
      // with this id but another class fails with ClassCastException, not with the missing-view
      // message.
      BigImageViewSupportGif photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // This line is reached only when all three lookups returned non-null. The root must be a
      // RelativeLayout or this cast throws.
      return new ItemPhotoviewBinding((RelativeLayout) rootView, ivVideoPlayBtn, ivVideoPlayer,
          photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
