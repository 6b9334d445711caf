/*
 * Maps R.layout.view_video_preview to a binding whose root doubles as the rlVideoPreview field and
 * which also exposes a TitleBar and a JZVideoPlayerStandard. inflate creates the tree and
 * delegates to bind. bind casts the root, then finds titleBar and videoPreview by id, and throws
 * naming the first one not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ViewVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout rlVideoPreview;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final JZVideoPlayerStandard videoPreview;

  private ViewVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlVideoPreview, @NonNull TitleBar titleBar,
      @NonNull JZVideoPlayerStandard videoPreview) {
    this.rootView = rootView;
    this.rlVideoPreview = rlVideoPreview;
    this.titleBar = titleBar;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params until the addView below, which
    // needs it non-null.
    View root = inflater.inflate(R.layout.view_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoPreviewBinding bind(@NonNull View rootView) {
    // The first missing child breaks out to the error below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // whether or not the children exist.
      RelativeLayout rlVideoPreview = (RelativeLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.videoPreview;
      JZVideoPlayerStandard videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      // The same root view fills both rootView and rlVideoPreview.
      return new ViewVideoPreviewBinding((RelativeLayout) rootView, rlVideoPreview, titleBar,
          videoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
