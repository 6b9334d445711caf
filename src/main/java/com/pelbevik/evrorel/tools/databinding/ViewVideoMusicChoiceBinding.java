/*
 * Gives typed access to the views of R.layout.view_video_music_choice: two ImageViews, a bottom
 * RelativeLayout, a TitleBar, a TextView and a JZVideoPlayerStandard player. inflate builds the
 * view tree, adds it to a parent if asked, and calls bind. bind resolves each child by id in a
 * fixed order and throws, naming the first id not found. Only a fully resolved set of views
 * reaches the private constructor, so every public field of an instance is non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ViewVideoMusicChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMusicBtn;

  @NonNull
  public final ImageView ivVoiceBtn;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvComplete;

  /**
   * Looked up under the id video_player, not videoPlayer, because the field name and the id
   * differ.
   */
  @NonNull
  public final JZVideoPlayerStandard videoPlayer;

  private ViewVideoMusicChoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMusicBtn, @NonNull ImageView ivVoiceBtn,
      @NonNull RelativeLayout rlBottom, @NonNull TitleBar titleBar, @NonNull TextView tvComplete,
      @NonNull JZVideoPlayerStandard videoPlayer) {
    this.rootView = rootView;
    this.ivMusicBtn = ivMusicBtn;
    this.ivVoiceBtn = ivVoiceBtn;
    this.rlBottom = rlBottom;
    this.titleBar = titleBar;
    this.tvComplete = tvComplete;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoMusicChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoMusicChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used for layout params only. Adding happens below, so the inflated
    // root, not the parent, is returned, and parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_video_music_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoMusicChoiceBinding bind(@NonNull View rootView) {
    // The first missing child breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ivMusicBtn;
      ImageView ivMusicBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicBtn == null) {
        break missingId;
      }

      id = R.id.ivVoiceBtn;
      ImageView ivVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceBtn == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // Uses R.id.video_player, so an error for this view reports that resource name.
      id = R.id.video_player;
      JZVideoPlayerStandard videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Requires a RelativeLayout root. The cast is reached only after all six lookups pass.
      return new ViewVideoMusicChoiceBinding((RelativeLayout) rootView, ivMusicBtn, ivVoiceBtn,
          rlBottom, titleBar, tvComplete, videoPlayer);
    }
    // Resolved from the id of the failed lookup. For example, it is the tvComplete name when that
    // is the first child absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
