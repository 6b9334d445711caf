/*
 * Gives typed access to the eight child views of the item_hispoint_sound layout plus its
 * LinearLayout root. inflate builds the layout without attaching it, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each child by id in a fixed order and calls
 * the private constructor only once every lookup has succeeded. The first view that is not found
 * aborts the whole bind with an exception that names that view's resource.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemHispointSoundBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast from the view given to bind only after all child lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, this is non-null once bind returns, because any null lookup
   * throws before construction.
   */
  @NonNull
  public final TextView grossTime;

  @NonNull
  public final AutoLoadImageView ivImage;

  @NonNull
  public final ImageView ivVoicePlay;

  @NonNull
  public final LinearLayout lyHisPointVoice;

  @NonNull
  public final ProgressWheel midProgress;

  @NonNull
  public final ProgressBar pbVoicePlay;

  @NonNull
  public final Chronometer playTimer;

  @NonNull
  public final RelativeLayout rlSoundProgress;

  private ItemHispointSoundBinding(@NonNull LinearLayout rootView, @NonNull TextView grossTime,
      @NonNull AutoLoadImageView ivImage, @NonNull ImageView ivVoicePlay,
      @NonNull LinearLayout lyHisPointVoice, @NonNull ProgressWheel midProgress,
      @NonNull ProgressBar pbVoicePlay, @NonNull Chronometer playTimer,
      @NonNull RelativeLayout rlSoundProgress) {
    this.rootView = rootView;
    this.grossTime = grossTime;
    this.ivImage = ivImage;
    this.ivVoicePlay = ivVoicePlay;
    this.lyHisPointVoice = lyHisPointVoice;
    this.midProgress = midProgress;
    this.pbVoicePlay = pbVoicePlay;
    this.playTimer = playTimer;
    this.rlSoundProgress = rlSoundProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHispointSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so layout params declared on the root are not
    // applied from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHispointSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the sound layout's root. With true, inflate would
    // return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_hispoint_sound, parent, false);
    // A null parent together with attachToParent true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHispointSoundBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // The lookups run top to bottom. For example, if both ivVoicePlay and playTimer are absent,
      // the exception reports ivVoicePlay, and no later view is searched.
      id = R.id.grossTime;
      TextView grossTime = ViewBindings.findChildViewById(rootView, id);
      if (grossTime == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AutoLoadImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivVoicePlay;
      ImageView ivVoicePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVoicePlay == null) {
        break missingId;
      }

      id = R.id.lyHisPointVoice;
      LinearLayout lyHisPointVoice = ViewBindings.findChildViewById(rootView, id);
      if (lyHisPointVoice == null) {
        break missingId;
      }

      id = R.id.midProgress;
      ProgressWheel midProgress = ViewBindings.findChildViewById(rootView, id);
      if (midProgress == null) {
        break missingId;
      }

      id = R.id.pbVoicePlay;
      ProgressBar pbVoicePlay = ViewBindings.findChildViewById(rootView, id);
      if (pbVoicePlay == null) {
        break missingId;
      }

      id = R.id.playTimer;
      Chronometer playTimer = ViewBindings.findChildViewById(rootView, id);
      if (playTimer == null) {
        break missingId;
      }

      id = R.id.rlSoundProgress;
      RelativeLayout rlSoundProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlSoundProgress == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all eight lookups, so a missing child is reported before
      // a wrong root type would surface as ClassCastException.
      return new ItemHispointSoundBinding((LinearLayout) rootView, grossTime, ivImage, ivVoicePlay,
          lyHisPointVoice, midProgress, pbVoicePlay, playTimer, rlSoundProgress);
    }
    // Here id is the last value assigned before the break, which is the id of the view that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
