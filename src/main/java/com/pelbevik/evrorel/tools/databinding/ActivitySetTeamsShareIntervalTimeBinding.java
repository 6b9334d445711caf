/*
 * Binds the activity_set_teams_share_interval_time layout, rooted at a LinearLayout, to ten typed
 * fields: a plain View named line, a LinearLayout, three RelativeLayouts, two Spinners, a
 * ToggleButton and two TextViews. Callers inflate through either inflate overload or hand an
 * existing root to bind, which looks up each ID in field order and constructs the instance only if
 * all ten exist, otherwise throwing a NullPointerException that names the first missing ID. The
 * binding stores references only and neither reads nor sets spinner or toggle state.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivitySetTeamsShareIntervalTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llCustom;

  @NonNull
  public final RelativeLayout lyLocationUploadDistance;

  @NonNull
  public final RelativeLayout lyLocationUploadTime;

  @NonNull
  public final RelativeLayout lySetInterval;

  /**
   * Bound as found in the layout; adapters and selections are set up by whoever uses the binding.
   */
  @NonNull
  public final Spinner spLocationUploadDistance;

  @NonNull
  public final Spinner spLocationUploadTime;

  /**
   * Typed as ToggleButton, so the view with this ID must be a ToggleButton or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final ToggleButton swblyAutoUpLocation;

  @NonNull
  public final TextView tvLocationUpload;

  @NonNull
  public final TextView tvUploadDistance;

  /**
   * Private so the only way to get an instance is bind, after every lookup has returned non-null.
   */
  private ActivitySetTeamsShareIntervalTimeBinding(@NonNull LinearLayout rootView,
      @NonNull View line, @NonNull LinearLayout llCustom,
      @NonNull RelativeLayout lyLocationUploadDistance,
      @NonNull RelativeLayout lyLocationUploadTime, @NonNull RelativeLayout lySetInterval,
      @NonNull Spinner spLocationUploadDistance, @NonNull Spinner spLocationUploadTime,
      @NonNull ToggleButton swblyAutoUpLocation, @NonNull TextView tvLocationUpload,
      @NonNull TextView tvUploadDistance) {
    this.rootView = rootView;
    this.line = line;
    this.llCustom = llCustom;
    this.lyLocationUploadDistance = lyLocationUploadDistance;
    this.lyLocationUploadTime = lyLocationUploadTime;
    this.lySetInterval = lySetInterval;
    this.spLocationUploadDistance = spLocationUploadDistance;
    this.spLocationUploadTime = spLocationUploadTime;
    this.swblyAutoUpLocation = swblyAutoUpLocation;
    this.tvLocationUpload = tvLocationUpload;
    this.tvUploadDistance = tvUploadDistance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetTeamsShareIntervalTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the new root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetTeamsShareIntervalTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while still
    // returning the layout root, which bind needs for its LinearLayout cast; the optional attach
    // happens through addView below.
    View root = inflater.inflate(R.layout.activity_set_teams_share_interval_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetTeamsShareIntervalTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, so if both spinners are missing, spLocationUploadDistance is
    // reported because it is checked before spLocationUploadTime.
    missingId: {
      id = R.id.line;
      // findChildViewById searches only inside a ViewGroup; if rootView has no children with these
      // IDs, this first lookup already fails and the error names line.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llCustom;
      LinearLayout llCustom = ViewBindings.findChildViewById(rootView, id);
      if (llCustom == null) {
        break missingId;
      }

      id = R.id.lyLocationUploadDistance;
      RelativeLayout lyLocationUploadDistance = ViewBindings.findChildViewById(rootView, id);
      if (lyLocationUploadDistance == null) {
        break missingId;
      }

      id = R.id.lyLocationUploadTime;
      RelativeLayout lyLocationUploadTime = ViewBindings.findChildViewById(rootView, id);
      if (lyLocationUploadTime == null) {
        break missingId;
      }

      id = R.id.lySetInterval;
      RelativeLayout lySetInterval = ViewBindings.findChildViewById(rootView, id);
      if (lySetInterval == null) {
        break missingId;
      }

      id = R.id.spLocationUploadDistance;
      Spinner spLocationUploadDistance = ViewBindings.findChildViewById(rootView, id);
      if (spLocationUploadDistance == null) {
        break missingId;
      }

      id = R.id.spLocationUploadTime;
      Spinner spLocationUploadTime = ViewBindings.findChildViewById(rootView, id);
      if (spLocationUploadTime == null) {
        break missingId;
      }

      id = R.id.swblyAutoUpLocation;
      ToggleButton swblyAutoUpLocation = ViewBindings.findChildViewById(rootView, id);
      if (swblyAutoUpLocation == null) {
        break missingId;
      }

      id = R.id.tvLocationUpload;
      TextView tvLocationUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationUpload == null) {
        break missingId;
      }

      id = R.id.tvUploadDistance;
      TextView tvUploadDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadDistance == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException after all ten lookups pass.
      return new ActivitySetTeamsShareIntervalTimeBinding((LinearLayout) rootView, line, llCustom,
          lyLocationUploadDistance, lyLocationUploadTime, lySetInterval, spLocationUploadDistance,
          spLocationUploadTime, swblyAutoUpLocation, tvLocationUpload, tvUploadDistance);
    }
    // For example, a missing spinner is reported as
    // "com.pelbevik.evrorel.tools:id/spLocationUploadTime".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
