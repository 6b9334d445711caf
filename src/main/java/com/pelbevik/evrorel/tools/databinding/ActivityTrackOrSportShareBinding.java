/*
 * Binds the activity_track_or_sport_share layout, whose root is a LinearLayout, to a
 * RoundAngleFrameLayout, two ShapeButtons and a TrackSharePic, and also exposes the root itself as
 * lyRoot. inflate builds the tree and passes it to bind. bind checks the four child ids in order
 * and either constructs the binding or throws, naming the first one that is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.TrackSharePic;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;

public final class ActivityTrackOrSportShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundAngleFrameLayout flSharePic;

  /**
   * Holds the same object as rootView and getRoot(); it is never looked up by id.
   */
  @NonNull
  public final LinearLayout lyRoot;

  @NonNull
  public final ShapeButton sbCutoverMap;

  @NonNull
  public final ShapeButton sbSaveToPhone;

  @NonNull
  public final TrackSharePic vTrackSharePic;

  private ActivityTrackOrSportShareBinding(@NonNull LinearLayout rootView,
      @NonNull RoundAngleFrameLayout flSharePic, @NonNull LinearLayout lyRoot,
      @NonNull ShapeButton sbCutoverMap, @NonNull ShapeButton sbSaveToPhone,
      @NonNull TrackSharePic vTrackSharePic) {
    this.rootView = rootView;
    this.flSharePic = flSharePic;
    this.lyRoot = lyRoot;
    this.sbCutoverMap = sbCutoverMap;
    this.sbSaveToPhone = sbSaveToPhone;
    this.vTrackSharePic = vTrackSharePic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackOrSportShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackOrSportShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself here; parent only shapes the layout params, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_track_or_sport_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackOrSportShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flSharePic;
      RoundAngleFrameLayout flSharePic = ViewBindings.findChildViewById(rootView, id);
      if (flSharePic == null) {
        break missingId;
      }

      // The root is taken by cast rather than by findChildViewById, because that lookup searches
      // only below rootView and would not match the root's own id; no null check is needed since
      // rootView is non-null.
      LinearLayout lyRoot = (LinearLayout) rootView;

      id = R.id.sbCutoverMap;
      ShapeButton sbCutoverMap = ViewBindings.findChildViewById(rootView, id);
      if (sbCutoverMap == null) {
        break missingId;
      }

      id = R.id.sbSaveToPhone;
      ShapeButton sbSaveToPhone = ViewBindings.findChildViewById(rootView, id);
      if (sbSaveToPhone == null) {
        break missingId;
      }

      id = R.id.vTrackSharePic;
      TrackSharePic vTrackSharePic = ViewBindings.findChildViewById(rootView, id);
      if (vTrackSharePic == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same object, so rootView and
      // lyRoot are the same reference.
      return new ActivityTrackOrSportShareBinding((LinearLayout) rootView, flSharePic, lyRoot,
          sbCutoverMap, sbSaveToPhone, vTrackSharePic);
    }
    // If sbSaveToPhone is the first view absent, id still holds its value and the message ends in
    // a name like package:id/sbSaveToPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
