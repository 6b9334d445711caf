package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.video.ExoVideoView;
import com.pelbevik.evrorel.tools.ui.views.video.VideoCtrlView;

/**
 * Binds the item_player_layout layout, which ties together an ExoVideoView, a VideoCtrlView and
 * the RelativeLayout that holds them. bind finds the two video views under the root and reuses the
 * root itself as videoParentContainer. As a result, getRoot and videoParentContainer return the
 * same object.
 */
public final class ItemPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoCtrlView videoCtrlView;

  @NonNull
  public final RelativeLayout videoParentContainer;

  @NonNull
  public final ExoVideoView vvVideo;

  private ItemPlayerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoCtrlView videoCtrlView, @NonNull RelativeLayout videoParentContainer,
      @NonNull ExoVideoView vvVideo) {
    this.rootView = rootView;
    this.videoCtrlView = videoCtrlView;
    this.videoParentContainer = videoParentContainer;
    this.vvVideo = vvVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root. Attaching
    // happens separately through addView.
    View root = inflater.inflate(R.layout.item_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // videoCtrlView is checked before vvVideo. If both are missing, only videoCtrlView is named
      // in the exception.
      id = R.id.videoCtrlView;
      VideoCtrlView videoCtrlView = ViewBindings.findChildViewById(rootView, id);
      if (videoCtrlView == null) {
        break missingId;
      }

      // No lookup is made for the container; the root is cast and used directly. This step
      // therefore cannot break out of the block, and id still holds R.id.videoCtrlView until the
      // next assignment.
      RelativeLayout videoParentContainer = (RelativeLayout) rootView;

      id = R.id.vvVideo;
      ExoVideoView vvVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvVideo == null) {
        break missingId;
      }

      return new ItemPlayerLayoutBinding((RelativeLayout) rootView, videoCtrlView,
          videoParentContainer, vvVideo);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
