/*
 * Binds the views of the view_his_sport_point_page layout to typed final fields, so callers do not
 * have to look up ids again. Both inflate overloads inflate the layout without attaching it, add
 * it to the parent only if asked, and pass the root to bind. bind can also be called directly on a
 * view that is already inflated. It looks up seven required children in a fixed order and builds
 * the binding only when every one is found; otherwise it throws, naming the first id that was
 * missing.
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
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;
import com.pelbevik.evrorel.tools.ui.widget.SoundClickView;
import com.pelbevik.evrorel.tools.ui.widget.VideoClickView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.utils.bigimage.BigImageViewSupportGif;

public final class ViewHisSportPointPageBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as RelativeLayout because bind casts the layout root to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButtonGreenRound midButton;

  @NonNull
  public final ProgressWheel midProgress;

  @NonNull
  public final BigImageViewSupportGif picView;

  @NonNull
  public final SoundClickView soundView;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView tvWarn;

  @NonNull
  public final VideoClickView videoView;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private ViewHisSportPointPageBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButtonGreenRound midButton, @NonNull ProgressWheel midProgress,
      @NonNull BigImageViewSupportGif picView, @NonNull SoundClickView soundView,
      @NonNull TextView topText, @NonNull TextView tvWarn, @NonNull VideoClickView videoView) {
    this.rootView = rootView;
    this.midButton = midButton;
    this.midProgress = midProgress;
    this.picView = picView;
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
  public static ViewHisSportPointPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHisSportPointPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, even when attachToParent is true. The parent still supplies layout
    // params for the root, and attaching by hand below gives both cases one path into bind.
    View root = inflater.inflate(R.layout.view_his_sport_point_page, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHisSportPointPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block while id still holds the failing id. For example,
    // if picView is absent, midButton and midProgress resolve, id ends as R.id.picView, and
    // soundView onward are never looked up.
    missingId: {
      id = R.id.midButton;
      // The target type is inferred from the variable. A view of another class under this id fails
      // here with ClassCastException rather than yielding null.
      FancyButtonGreenRound midButton = ViewBindings.findChildViewById(rootView, id);
      if (midButton == null) {
        break missingId;
      }

      id = R.id.midProgress;
      ProgressWheel midProgress = ViewBindings.findChildViewById(rootView, id);
      if (midProgress == null) {
        break missingId;
      }

      id = R.id.picView;
      BigImageViewSupportGif picView = ViewBindings.findChildViewById(rootView, id);
      if (picView == null) {
        break missingId;
      }

      id = R.id.soundView;
      SoundClickView soundView = ViewBindings.findChildViewById(rootView, id);
      if (soundView == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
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

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ViewHisSportPointPageBinding((RelativeLayout) rootView, midButton, midProgress,
          picView, soundView, topText, tvWarn, videoView);
    }
    // Reached only through a break. getResourceName turns the int id into package:type/entry form,
    // so the message ends in something like :id/picView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
