/*
 * Binds the view_his_track_point_page layout to typed fields, so pages can reach its seven
 * required children directly. inflate always inflates the layout detached, attaches it by hand
 * when requested, and passes the root to bind. bind resolves the children one after another and
 * returns a binding only when all are present, otherwise it throws with the name of the first
 * missing id. The root must be a RelativeLayout.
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
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;
import com.pelbevik.evrorel.tools.ui.widget.SoundClickView;
import com.pelbevik.evrorel.tools.ui.widget.VideoClickView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.utils.bigimage.BigImageViewSupportGif;

public final class ViewHisTrackPointPageBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. It is kept as RelativeLayout because bind casts to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BigImageViewSupportGif intensifyImage;

  @NonNull
  public final FancyButtonGreenRound midButton;

  @NonNull
  public final ProgressWheel midProgress;

  @NonNull
  public final SoundClickView soundView;

  /**
   * Declared as AutoLinkTextView, so the view under R.id.topText must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final AutoLinkTextView topText;

  @NonNull
  public final TextView tvWarn;

  @NonNull
  public final VideoClickView videoView;

  /**
   * Private: instances come only from bind, after each child has been checked for null.
   */
  private ViewHisTrackPointPageBinding(@NonNull RelativeLayout rootView,
      @NonNull BigImageViewSupportGif intensifyImage, @NonNull FancyButtonGreenRound midButton,
      @NonNull ProgressWheel midProgress, @NonNull SoundClickView soundView,
      @NonNull AutoLinkTextView topText, @NonNull TextView tvWarn,
      @NonNull VideoClickView videoView) {
    this.rootView = rootView;
    this.intensifyImage = intensifyImage;
    this.midButton = midButton;
    this.midProgress = midProgress;
    this.soundView = soundView;
    this.topText = topText;
    this.tvWarn = tvWarn;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHisTrackPointPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHisTrackPointPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent still provides layout
    // params, and the manual addView below keeps one flow into bind.
    View root = inflater.inflate(R.layout.view_his_track_point_page, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHisTrackPointPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the listed order, and the first null breaks out with id still set to that
    // view. If only videoView is missing, all six earlier views resolve first and the message
    // names videoView.
    missingId: {
      id = R.id.intensify_image;
      BigImageViewSupportGif intensifyImage = ViewBindings.findChildViewById(rootView, id);
      if (intensifyImage == null) {
        break missingId;
      }

      id = R.id.midButton;
      FancyButtonGreenRound midButton = ViewBindings.findChildViewById(rootView, id);
      if (midButton == null) {
        break missingId;
      }

      id = R.id.midProgress;
      ProgressWheel midProgress = ViewBindings.findChildViewById(rootView, id);
      if (midProgress == null) {
        break missingId;
      }

      id = R.id.soundView;
      SoundClickView soundView = ViewBindings.findChildViewById(rootView, id);
      if (soundView == null) {
        break missingId;
      }

      id = R.id.topText;
      // The generic lookup casts to AutoLinkTextView on assignment. A plain TextView under this id
      // would throw here.
      AutoLinkTextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoClickView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a RelativeLayout.
      return new ViewHisTrackPointPageBinding((RelativeLayout) rootView, intensifyImage, midButton,
          midProgress, soundView, topText, tvWarn, videoView);
    }
    // Runs only after a break. The message carries the package-qualified name, for instance one
    // ending in :id/intensify_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
