/*
 * Wraps the activity_video_play layout in one object holding its FrameLayout root, a back
 * ImageView and a JZVideoPlayerStandard player view. The inflate overloads inflate the layout
 * detached, optionally add it to a parent, and then call bind, which finds both children by id. If
 * either child is missing, bind throws with that child's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelbevik.evrorel.tools.R;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrameLayout;

  @NonNull
  public final ImageView btnBack;

  /**
   * The player view comes from the cn.jzvd library and is found by id like any other child, so a
   * view with this id of another class fails with ClassCastException in bind.
   */
  @NonNull
  public final JZVideoPlayerStandard jzVideoplayer;

  private ActivityVideoPlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull JZVideoPlayerStandard jzVideoplayer) {
    this.rootFrameLayout = rootView;
    this.btnBack = btnBack;
    this.jzVideoplayer = jzVideoplayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrameLayout;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the FrameLayout root itself; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btnBack is checked before jzVideoplayer; the first null leaves the block with its id in id.
   */
  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.jzVideoplayer;
      JZVideoPlayerStandard jzVideoplayer = ViewBindings.findChildViewById(rootView, id);
      if (jzVideoplayer == null) {
        break missingId;
      }

      // The cast to FrameLayout fails with ClassCastException if rootView is not this layout's
      // root.
      return new ActivityVideoPlayBinding((FrameLayout) rootView, btnBack, jzVideoplayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
