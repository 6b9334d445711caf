/*
 * Gives typed access to the three child views of the item_hispoint_video layout, whose root is a
 * RelativeLayout. The inflate overloads create the layout and pass its root to bind. bind finds
 * each child by id in order and stops at the first one that is missing. The holder is built only
 * when all three are present, so its public fields are never null.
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
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemHispointVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast to RelativeLayout in bind after the three lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivVideoImage;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ProgressWheel midProgress;

  private ItemHispointVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivVideoImage, @NonNull ImageView ivVideoPlay,
      @NonNull ProgressWheel midProgress) {
    this.rootView = rootView;
    this.ivVideoImage = ivVideoImage;
    this.ivVideoPlay = ivVideoPlay;
    this.midProgress = midProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHispointVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is inflated without container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHispointVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false always yields the layout root, which bind expects. Attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.item_hispoint_video, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHispointVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // Order matters for reporting only: if ivVideoImage and midProgress are both missing, the
      // message names ivVideoImage.
      id = R.id.ivVideoImage;
      AutoLoadImageView ivVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoImage == null) {
        break missingId;
      }

      id = R.id.ivVideoPlay;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.midProgress;
      ProgressWheel midProgress = ViewBindings.findChildViewById(rootView, id);
      if (midProgress == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, which can only
      // happen after every child was found.
      return new ItemHispointVideoBinding((RelativeLayout) rootView, ivVideoImage, ivVideoPlay,
          midProgress);
    }
    // id still holds the view that was not found, so its resource name goes into the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
