/*
 * Gives callers typed, final references to the six named child views of the pace/speed/time
 * layout, so they don't look them up again. Both inflate overloads end in bind. bind looks up each
 * required ID under the root and calls the private constructor only when all six are found. An
 * instance keeps no state beyond these references and the RelativeLayout root.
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
import com.pelbevik.evrorel.tools.ui.widget.chartview.SportChartView;

/**
 * This class holds references to the views with IDs in view_sport_record_pace_speed_time_data.xml.
 */
public final class ViewSportRecordPaceSpeedTimeDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ConstraintLayout clPeiSpeed;

  @NonNull
  public final SportChartView lcvPace;

  @NonNull
  public final CombinationTextView tvAvgPace;

  @NonNull
  public final CombinationTextView tvFastPace;

  @NonNull
  public final TextView tvPaceTimeUnit;

  @NonNull
  public final TextView tvPeiSpeed;

  private ViewSportRecordPaceSpeedTimeDataBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ConstraintLayout clPeiSpeed, @NonNull SportChartView lcvPace,
      @NonNull CombinationTextView tvAvgPace, @NonNull CombinationTextView tvFastPace,
      @NonNull TextView tvPaceTimeUnit, @NonNull TextView tvPeiSpeed) {
    this.rootLayout = rootLayout;
    this.clPeiSpeed = clPeiSpeed;
    this.lcvPace = lcvPace;
    this.tvAvgPace = tvAvgPace;
    this.tvFastPace = tvFastPace;
    this.tvPaceTimeUnit = tvPaceTimeUnit;
    this.tvPeiSpeed = tvPeiSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewSportRecordPaceSpeedTimeDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, and
    // the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordPaceSpeedTimeDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create the root's layout params from it.
    // Attaching is always left to the explicit addView below.
    View root = inflater.inflate(R.layout.view_sport_record_pace_speed_time_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordPaceSpeedTimeDataBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block while id still holds the ID it was searching for.
    // For example, if clPeiSpeed and lcvPace are found but tvAvgPace is not, the exception names
    // R.id.tvAvgPace.
    missingId: {
      id = R.id.clPeiSpeed;
      ConstraintLayout clPeiSpeed = ViewBindings.findChildViewById(rootView, id);
      if (clPeiSpeed == null) {
        break missingId;
      }

      id = R.id.lcvPace;
      SportChartView lcvPace = ViewBindings.findChildViewById(rootView, id);
      if (lcvPace == null) {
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

      id = R.id.tvPaceTimeUnit;
      TextView tvPaceTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPaceTimeUnit == null) {
        break missingId;
      }

      id = R.id.tvPeiSpeed;
      TextView tvPeiSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPeiSpeed == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type fails here
      // with a ClassCastException.
      return new ViewSportRecordPaceSpeedTimeDataBinding((RelativeLayout) rootView, clPeiSpeed,
          lcvPace, tvAvgPace, tvFastPace, tvPaceTimeUnit, tvPeiSpeed);
    }
    // The numeric ID is turned into its resource name for the message. Lookups run in a fixed
    // order, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
