/*
 * Ties the track screen-lock layout to typed fields for its lock frame, slide-to-unlock toggle and
 * fullscreen data view. Both inflate overloads end in bind, which finds each child by id and
 * either builds the holder or throws. The constructor is private, so bind is the only way to make
 * an instance, and every public field it sets is non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.slidetoggleview.SlideToggleView;
import com.pelbevik.evrorel.tools.ui.widget.map.SportRecordingFullscreenDataView;

public final class ActivityTrackScreenLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flRecordLock;

  @NonNull
  public final SlideToggleView stvRecordUnLock;

  @NonNull
  public final SportRecordingFullscreenDataView vTrackData;

  private ActivityTrackScreenLockBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flRecordLock, @NonNull SlideToggleView stvRecordUnLock,
      @NonNull SportRecordingFullscreenDataView vTrackData) {
    this.rootView = rootView;
    this.flRecordLock = flRecordLock;
    this.stvRecordUnLock = stvRecordUnLock;
    this.vTrackData = vTrackData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackScreenLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackScreenLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and attaching
    // is left to the addView step below, so it happens once and only when requested.
    View root = inflater.inflate(R.layout.activity_track_screen_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackScreenLockBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.flRecordLock;
      FrameLayout flRecordLock = ViewBindings.findChildViewById(rootView, id);
      if (flRecordLock == null) {
        break missingId;
      }

      id = R.id.stvRecordUnLock;
      SlideToggleView stvRecordUnLock = ViewBindings.findChildViewById(rootView, id);
      if (stvRecordUnLock == null) {
        break missingId;
      }

      id = R.id.vTrackData;
      SportRecordingFullscreenDataView vTrackData = ViewBindings.findChildViewById(rootView, id);
      if (vTrackData == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ActivityTrackScreenLockBinding((RelativeLayout) rootView, flRecordLock,
          stvRecordUnLock, vTrackData);
    }
    // Example: if flRecordLock is found but stvRecordUnLock is not, id still holds
    // R.id.stvRecordUnLock, vTrackData is never searched, and the exception names stvRecordUnLock
    // as getResourceName formats it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
