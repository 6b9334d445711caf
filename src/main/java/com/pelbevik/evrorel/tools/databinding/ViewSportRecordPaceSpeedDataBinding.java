/*
 * Binds the pace and speed data layout, rooted in a RelativeLayout, to typed fields for its five
 * named child views. inflate builds the view tree, optionally adds it to a parent, and hands the
 * root to bind. bind looks the ids up in order and constructs the object only if each is found;
 * otherwise it throws a NullPointerException naming the first missing one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CombinationTextView;
import com.pelbevik.evrorel.tools.ui.widget.chartview.PaceSpeedView;

public final class ViewSportRecordPaceSpeedDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clPeiSpeed;

  @NonNull
  public final PaceSpeedView psvPace;

  @NonNull
  public final CombinationTextView tvAvgPace;

  @NonNull
  public final CombinationTextView tvFastPace;

  @NonNull
  public final TextView tvPeiSpeed;

  /**
   * Private; bind is the only caller and passes the views found there.
   */
  private ViewSportRecordPaceSpeedDataBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clPeiSpeed, @NonNull PaceSpeedView psvPace,
      @NonNull CombinationTextView tvAvgPace, @NonNull CombinationTextView tvFastPace,
      @NonNull TextView tvPeiSpeed) {
    this.rootView = rootView;
    this.clPeiSpeed = clPeiSpeed;
    this.psvPace = psvPace;
    this.tvAvgPace = tvAvgPace;
    this.tvFastPace = tvFastPace;
    this.tvPeiSpeed = tvPeiSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportRecordPaceSpeedDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordPaceSpeedDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so attachment can be done below; a true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_sport_record_pace_speed_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordPaceSpeedDataBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Example: if psvPace is missing, clPeiSpeed is found, id is set to psvPace's id, and the
    // check breaks. The message then reports psvPace's resource name, and the later ids are never
    // looked up.
    missingId: {
      id = R.id.clPeiSpeed;
      ConstraintLayout clPeiSpeed = ViewBindings.findChildViewById(rootView, id);
      if (clPeiSpeed == null) {
        break missingId;
      }

      id = R.id.psvPace;
      PaceSpeedView psvPace = ViewBindings.findChildViewById(rootView, id);
      if (psvPace == null) {
        break missingId;
      }

      id = R.id.tvAvgPace;
      CombinationTextView tvAvgPace = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPace == null) {
        break missingId;
      }

      id = R.id.tvFastPace;
      CombinationTextView tvFastPace = ViewBindings.findChildViewById(rootView, id);
      if (tvFastPace == null) {
        break missingId;
      }

      id = R.id.tvPeiSpeed;
      TextView tvPeiSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPeiSpeed == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after every lookup; a root of another class
      // throws ClassCastException rather than the missing-view error.
      return new ViewSportRecordPaceSpeedDataBinding((RelativeLayout) rootView, clPeiSpeed, psvPace,
          tvAvgPace, tvFastPace, tvPeiSpeed);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
