/*
 * Binds the video control layout R.layout.view_video_ctrl to typed references to its child views.
 * Either inflate overload creates the view tree and hands it to bind. bind looks up every required
 * child by id and fails on the first one that is absent; otherwise it passes them all to the
 * private constructor. Callers that already hold an inflated view can call bind directly, and
 * getRoot returns the ConstraintLayout to put on screen. The binding holds view references only
 * and keeps no other state.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.video.Love;
import com.pelbevik.evrorel.tools.ui.views.video.TouchVerticalProgressBar;
import com.pelbevik.evrorel.tools.ui.views.video.VideoSimpleGestureView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ViewVideoCtrlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBottomViewContainer;

  @NonNull
  public final FrameLayout flTopViewContainer;

  @NonNull
  public final VideoSimpleGestureView gvSimpleGestureView;

  @NonNull
  public final ImageView ivBrightness;

  @NonNull
  public final ImageView ivPlayStatus;

  @NonNull
  public final ImageView ivToggleOrientation;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final Love loveView;

  @NonNull
  public final ConstraintLayout lyRoot;

  @NonNull
  public final LinearLayout lySeekBar;

  @NonNull
  public final ProgressBar pbBottomProgress;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TitleBar topTitleBar;

  @NonNull
  public final TextView tvFastForward;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final TouchVerticalProgressBar tvpbBrightness;

  @NonNull
  public final TouchVerticalProgressBar tvpbVolume;

  /**
   * Private, so bind is the only way to get an instance. bind calls this only after every lookup
   * has succeeded, which keeps each public field non-null.
   */
  private ViewVideoCtrlBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBottomViewContainer, @NonNull FrameLayout flTopViewContainer,
      @NonNull VideoSimpleGestureView gvSimpleGestureView, @NonNull ImageView ivBrightness,
      @NonNull ImageView ivPlayStatus, @NonNull ImageView ivToggleOrientation,
      @NonNull ImageView ivVolume, @NonNull Love loveView, @NonNull ConstraintLayout lyRoot,
      @NonNull LinearLayout lySeekBar, @NonNull ProgressBar pbBottomProgress,
      @NonNull SeekBar sbProgress, @NonNull TitleBar topTitleBar, @NonNull TextView tvFastForward,
      @NonNull TextView tvVideoTime, @NonNull TouchVerticalProgressBar tvpbBrightness,
      @NonNull TouchVerticalProgressBar tvpbVolume) {
    this.rootView = rootView;
    this.flBottomViewContainer = flBottomViewContainer;
    this.flTopViewContainer = flTopViewContainer;
    this.gvSimpleGestureView = gvSimpleGestureView;
    this.ivBrightness = ivBrightness;
    this.ivPlayStatus = ivPlayStatus;
    this.ivToggleOrientation = ivToggleOrientation;
    this.ivVolume = ivVolume;
    this.loveView = loveView;
    this.lyRoot = lyRoot;
    this.lySeekBar = lySeekBar;
    this.pbBottomProgress = pbBottomProgress;
    this.sbProgress = sbProgress;
    this.topTitleBar = topTitleBar;
    this.tvFastForward = tvFastForward;
    this.tvVideoTime = tvVideoTime;
    this.tvpbBrightness = tvpbBrightness;
    this.tvpbVolume = tvpbVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, so the inflater returns the root rather than the parent. Passing
    // parent still lets the inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.view_video_ctrl, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws when the view has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewVideoCtrlBinding bind(@NonNull View rootView) {
    // The first missing child breaks out to the error below.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup returned null. Each step sets id before its lookup for that reason.
    missingId: {
      id = R.id.flBottomViewContainer;
      // findChildViewById searches below rootView and returns null when nothing matches. Its
      // generic result is cast to the declared type, so a view of another type with this id fails
      // with ClassCastException.
      FrameLayout flBottomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBottomViewContainer == null) {
        break missingId;
      }

      id = R.id.flTopViewContainer;
      FrameLayout flTopViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTopViewContainer == null) {
        break missingId;
      }

      id = R.id.gvSimpleGestureView;
      VideoSimpleGestureView gvSimpleGestureView = ViewBindings.findChildViewById(rootView, id);
      if (gvSimpleGestureView == null) {
        break missingId;
      }

      id = R.id.ivBrightness;
      ImageView ivBrightness = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightness == null) {
        break missingId;
      }

      id = R.id.ivPlayStatus;
      ImageView ivPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStatus == null) {
        break missingId;
      }

      id = R.id.ivToggleOrientation;
      ImageView ivToggleOrientation = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleOrientation == null) {
        break missingId;
      }

      id = R.id.ivVolume;
      ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.loveView;
      Love loveView = ViewBindings.findChildViewById(rootView, id);
      if (loveView == null) {
        break missingId;
      }

      // This cast runs only after the first eight lookups. A root that is not a ConstraintLayout
      // therefore gives ClassCastException only if those children exist. For example, with
      // ivVolume absent, the method throws the missing-view error for ivVolume before it reaches
      // this cast.
      ConstraintLayout lyRoot = (ConstraintLayout) rootView;

      id = R.id.lySeekBar;
      LinearLayout lySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (lySeekBar == null) {
        break missingId;
      }

      id = R.id.pbBottomProgress;
      ProgressBar pbBottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbBottomProgress == null) {
        break missingId;
      }

      id = R.id.sbProgress;
      SeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.topTitleBar;
      TitleBar topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      id = R.id.tvFastForward;
      TextView tvFastForward = ViewBindings.findChildViewById(rootView, id);
      if (tvFastForward == null) {
        break missingId;
      }

      id = R.id.tvVideoTime;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      id = R.id.tvpbBrightness;
      TouchVerticalProgressBar tvpbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvpbBrightness == null) {
        break missingId;
      }

      id = R.id.tvpbVolume;
      TouchVerticalProgressBar tvpbVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvpbVolume == null) {
        break missingId;
      }

      // rootView is cast a second time here, and it is the same object as lyRoot.
      return new ViewVideoCtrlBinding((ConstraintLayout) rootView, flBottomViewContainer,
          flTopViewContainer, gvSimpleGestureView, ivBrightness, ivPlayStatus, ivToggleOrientation,
          ivVolume, loveView, lyRoot, lySeekBar, pbBottomProgress, sbProgress, topTitleBar,
          tvFastForward, tvVideoTime, tvpbBrightness, tvpbVolume);
    }
    // getResourceName turns the int id into a readable package:type/entry name. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries that resource name. For example, it ends in id/tvVideoTime when that
    // child is the first one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
