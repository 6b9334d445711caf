/*
 * Wraps one inflated track-history point row and holds typed references to its text, image,
 * progress, timer and layout views. The inflate methods create R.layout.item_track_his_point,
 * optionally attach it to a parent, and pass the result to bind, where every child view is
 * resolved and checked. bind looks the views up one at a time in a fixed order and builds the
 * binding only if all are present; otherwise it throws, naming the first id not found. Each field
 * is final and set once in the private constructor.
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
import com.pelbevik.evrorel.tools.ui.views.FoldTextView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;

public final class ItemTrackHisPointBinding implements ViewBinding {
  /**
   * The row's top-level view, returned by getRoot; bind sets it to the same LinearLayout object as
   * lyData.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView grossTime;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ImageView ivVoicePlay;

  /**
   * This is the root view itself rather than a child, so it is the same object as root; bind gets
   * it by a cast, with no missing-view check.
   */
  @NonNull
  public final LinearLayout lyData;

  @NonNull
  public final RelativeLayout lyVideo;

  @NonNull
  public final LinearLayout lyVoice;

  @NonNull
  public final ProgressWheel midProgress;

  @NonNull
  public final ProgressBar pbVoicePlay;

  @NonNull
  public final Chronometer playTimer;

  @NonNull
  public final FoldTextView tvDescription;

  @NonNull
  public final TextView tvMileageAndAltitude;

  @NonNull
  public final AutoLinkTextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemTrackHisPointBinding(@NonNull LinearLayout root, @NonNull TextView grossTime,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivVideoPlay, @NonNull ImageView ivVoicePlay,
      @NonNull LinearLayout lyData, @NonNull RelativeLayout lyVideo, @NonNull LinearLayout lyVoice,
      @NonNull ProgressWheel midProgress, @NonNull ProgressBar pbVoicePlay,
      @NonNull Chronometer playTimer, @NonNull FoldTextView tvDescription,
      @NonNull TextView tvMileageAndAltitude, @NonNull AutoLinkTextView tvName,
      @NonNull TextView tvTime) {
    this.root = root;
    this.grossTime = grossTime;
    this.ivPhoto = ivPhoto;
    this.ivVideoPlay = ivVideoPlay;
    this.ivVoicePlay = ivVoicePlay;
    this.lyData = lyData;
    this.lyVideo = lyVideo;
    this.lyVoice = lyVoice;
    this.midProgress = midProgress;
    this.pbVoicePlay = pbVoicePlay;
    this.playTimer = playTimer;
    this.tvDescription = tvDescription;
    this.tvMileageAndAltitude = tvMileageAndAltitude;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment, the same as calling the three-argument form with
   * null and false.
   */
  @NonNull
  public static ItemTrackHisPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackHisPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout parameters
    // for that parent without adding the view; any attaching is done separately below.
    View root = inflater.inflate(R.layout.item_track_his_point, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly
    // and a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves thirteen child views by id plus the root, and returns a binding for them or throws if
   * any child is absent.
   */
  @NonNull
  public static ItemTrackHisPointBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id of the view
    // found missing. Checks stop at the first gap: a row lacking both ivPhoto and tvName reports
    // only ivPhoto.
    missingId: {
      id = R.id.grossTime;
      TextView grossTime = ViewBindings.findChildViewById(rootView, id);
      if (grossTime == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivVideoPlay;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.ivVoicePlay;
      ImageView ivVoicePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVoicePlay == null) {
        break missingId;
      }

      LinearLayout lyData = (LinearLayout) rootView;

      id = R.id.lyVideo;
      RelativeLayout lyVideo = ViewBindings.findChildViewById(rootView, id);
      if (lyVideo == null) {
        break missingId;
      }

      id = R.id.lyVoice;
      LinearLayout lyVoice = ViewBindings.findChildViewById(rootView, id);
      if (lyVoice == null) {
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

      id = R.id.tvDescription;
      FoldTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMileageAndAltitude;
      TextView tvMileageAndAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageAndAltitude == null) {
        break missingId;
      }

      id = R.id.tvName;
      AutoLinkTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast throws ClassCastException
      // if the inflated top view is not a LinearLayout.
      return new ItemTrackHisPointBinding((LinearLayout) rootView, grossTime, ivPhoto, ivVideoPlay,
          ivVoicePlay, lyData, lyVideo, lyVoice, midProgress, pbVoicePlay, playTimer, tvDescription,
          tvMileageAndAltitude, tvName, tvTime);
    }
    // Runs only after a break, since the success path returns inside the block; getResourceName
    // turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
