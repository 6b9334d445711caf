/*
 * Wraps the part_dynamic_image_text layout, a LinearLayout holding six views: a title view, a
 * nine-image grid, a media frame, a first-frame image and two video player views. bind looks them
 * up one after another and throws as soon as one is absent. As a result, callers get either a
 * fully populated binding or an exception. The inflate overloads differ only in whether a parent
 * is supplied and whether the view is attached to it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.DynamicTitleView;
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class PartDynamicImageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicTitleView dcwtjContent;

  @NonNull
  public final NineGridView dynamicNineGrid;

  /**
   * A plain FrameLayout from the platform; the other five children are custom or library view
   * classes.
   */
  @NonNull
  public final FrameLayout flMedia;

  @NonNull
  public final AutoLoadImageView ivFirstFrame;

  @NonNull
  public final JZVideoPlayerStandard jzVideoplayer;

  @NonNull
  public final VideoAutoPlayView vivPlayer;

  private PartDynamicImageTextBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicTitleView dcwtjContent, @NonNull NineGridView dynamicNineGrid,
      @NonNull FrameLayout flMedia, @NonNull AutoLoadImageView ivFirstFrame,
      @NonNull JZVideoPlayerStandard jzVideoplayer, @NonNull VideoAutoPlayView vivPlayer) {
    this.rootView = rootView;
    this.dcwtjContent = dcwtjContent;
    this.dynamicNineGrid = dynamicNineGrid;
    this.flMedia = flMedia;
    this.ivFirstFrame = ivFirstFrame;
    this.jzVideoplayer = jzVideoplayer;
    this.vivPlayer = vivPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartDynamicImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartDynamicImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent. The parent only shapes the layout params, and the explicit addView below attaches
    // the view when asked.
    View root = inflater.inflate(R.layout.part_dynamic_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartDynamicImageTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // Six lookups follow in a fixed order. Each one overwrites id, so the error reports the
      // first view that is absent: with only ivFirstFrame absent, the first three succeed and the
      // message names ivFirstFrame.
      id = R.id.dcwtjContent;
      DynamicTitleView dcwtjContent = ViewBindings.findChildViewById(rootView, id);
      if (dcwtjContent == null) {
        break missingId;
      }

      id = R.id.dynamicNineGrid;
      NineGridView dynamicNineGrid = ViewBindings.findChildViewById(rootView, id);
      if (dynamicNineGrid == null) {
        break missingId;
      }

      id = R.id.flMedia;
      FrameLayout flMedia = ViewBindings.findChildViewById(rootView, id);
      if (flMedia == null) {
        break missingId;
      }

      id = R.id.ivFirstFrame;
      AutoLoadImageView ivFirstFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstFrame == null) {
        break missingId;
      }

      id = R.id.jzVideoplayer;
      // The generic helper casts to the declared type, so the view with this ID must be a
      // JZVideoPlayerStandard or a subclass of it.
      JZVideoPlayerStandard jzVideoplayer = ViewBindings.findChildViewById(rootView, id);
      if (jzVideoplayer == null) {
        break missingId;
      }

      id = R.id.vivPlayer;
      VideoAutoPlayView vivPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vivPlayer == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root is cast to LinearLayout without a
      // check.
      return new PartDynamicImageTextBinding((LinearLayout) rootView, dcwtjContent, dynamicNineGrid,
          flMedia, ivFirstFrame, jzVideoplayer, vivPlayer);
    }
    // getResourceName expands the integer ID into its full resource name so the exception
    // identifies the element the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
