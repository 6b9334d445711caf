/*
 * Holds typed references to the views of the video_media_controller layout, whose root is a
 * RelativeLayout. Callers get an instance in one of two ways: inflate builds the layout and then
 * hands it to bind, or bind is called on a view tree that already exists. bind looks up each child
 * by id in a fixed order and constructs the binding only after all eight are found. The fields are
 * final, so an instance keeps the same views for its whole life.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class VideoMediaControllerBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allTime;

  @NonNull
  public final LinearLayout clickLayout;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final SeekBar mediaControllerProgress;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final RelativeLayout rlExpand;

  @NonNull
  public final ImageView shrink;

  private VideoMediaControllerBinding(@NonNull RelativeLayout rootView, @NonNull TextView allTime,
      @NonNull LinearLayout clickLayout, @NonNull ImageView expand,
      @NonNull SeekBar mediaControllerProgress, @NonNull ImageView pause,
      @NonNull TextView playTime, @NonNull RelativeLayout rlExpand, @NonNull ImageView shrink) {
    this.rootView = rootView;
    this.allTime = allTime;
    this.clickLayout = clickLayout;
    this.expand = expand;
    this.mediaControllerProgress = mediaControllerProgress;
    this.pause = pause;
    this.playTime = playTime;
    this.rlExpand = rlExpand;
    this.shrink = shrink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater with attach set to false, so the root still receives
    // layout params built from that parent while attaching happens separately below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.video_media_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoMediaControllerBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // A failed lookup breaks out of this block while id still holds the id just tried. For
    // example, if allTime is found but click_layout is not, the exception names click_layout and
    // the remaining six lookups never run.
    missingId: {
      id = R.id.allTime;
      TextView allTime = ViewBindings.findChildViewById(rootView, id);
      if (allTime == null) {
        break missingId;
      }

      id = R.id.click_layout;
      LinearLayout clickLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickLayout == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.media_controller_progress;
      SeekBar mediaControllerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerProgress == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.playTime;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.rlExpand;
      RelativeLayout rlExpand = ViewBindings.findChildViewById(rootView, id);
      if (rlExpand == null) {
        break missingId;
      }

      id = R.id.shrink;
      ImageView shrink = ViewBindings.findChildViewById(rootView, id);
      if (shrink == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException here, even when every child id was found.
      return new VideoMediaControllerBinding((RelativeLayout) rootView, allTime, clickLayout,
          expand, mediaControllerProgress, pause, playTime, rlExpand, shrink);
    }
    // Reached only through a break; the numeric id is turned into its full resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
