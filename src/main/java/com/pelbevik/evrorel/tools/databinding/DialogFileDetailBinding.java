/*
 * Holds typed references to the views of the dialog_file_detail layout, whose root is a
 * ConstraintLayout. The inflate overloads create the layout and pass its root to bind, which finds
 * eleven children by id in a fixed order and throws at the first one missing. The root itself
 * fills two fields, rootLayout and clRoot, since clRoot is taken from rootView rather than looked
 * up, so both refer to the same object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.bigimage.BigImageViewSupportGif;

public final class DialogFileDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Set by bind from rootView itself, not by a lookup, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LinearLayout clStates;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final ImageView ivPlayCtrl;

  @NonNull
  public final BigImageViewSupportGif livPic;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final VideoView videoPlayer;

  /**
   * Private, so instances come only from bind after every lookup has returned a view.
   */
  private DialogFileDetailBinding(@NonNull ConstraintLayout rootLayout, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout clRoot, @NonNull LinearLayout clStates,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivClose,
      @NonNull AutoLoadImageView ivPic, @NonNull ImageView ivPlayCtrl,
      @NonNull BigImageViewSupportGif livPic, @NonNull SeekBar sbProgress,
      @NonNull TextView tvCurTime, @NonNull TextView tvDuration, @NonNull VideoView videoPlayer) {
    this.rootLayout = rootLayout;
    this.checkBox = checkBox;
    this.clRoot = clRoot;
    this.clStates = clStates;
    this.clTitle = clTitle;
    this.ivClose = ivClose;
    this.ivPic = ivPic;
    this.ivPlayCtrl = ivPlayCtrl;
    this.livPic = livPic;
    this.sbProgress = sbProgress;
    this.tvCurTime = tvCurTime;
    this.tvDuration = tvDuration;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Stays unattached during inflation because attaching would return parent, not the layout root
    // that bind expects; parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_file_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root cast runs after checkBox is found: a root of another type with checkBox present
      // throws ClassCastException here, whereas a missing checkBox is reported as a missing view
      // before the cast is tried.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.clStates;
      LinearLayout clStates = ViewBindings.findChildViewById(rootView, id);
      if (clStates == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivPlayCtrl;
      ImageView ivPlayCtrl = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCtrl == null) {
        break missingId;
      }

      id = R.id.livPic;
      BigImageViewSupportGif livPic = ViewBindings.findChildViewById(rootView, id);
      if (livPic == null) {
        break missingId;
      }

      id = R.id.sbProgress;
      SeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.tvCurTime;
      TextView tvCurTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurTime == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      VideoView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root is cast again here; this cannot fail, as the same cast already succeeded for
      // clRoot.
      return new DialogFileDetailBinding((ConstraintLayout) rootView, checkBox, clRoot, clStates,
          clTitle, ivClose, ivPic, ivPlayCtrl, livPic, sbProgress, tvCurTime, tvDuration,
          videoPlayer);
    }
    // Gives the message a name such as "com.pelbevik.evrorel.tools:id/videoPlayer" rather than the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break reaches this throw, so a missing view never yields a partial binding; id holds
    // whichever lookup failed, for example clStates when it is the first absent one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
