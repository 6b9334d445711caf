/*
 * Holds typed references to the seven child views of the cadence record layout, including a
 * SportChartView chart and two CombinationTextView summaries. Instances are made only through
 * bind, which an inflate overload calls after inflating the layout, or which a caller invokes on a
 * view tree it already has. Each required ID is checked in turn, and the first one not found stops
 * the search and raises an exception naming it. The resulting fields are final and non-null.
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
 * A view binding class for the layout {@code view_sport_record_cadence_data.xml}.
 */
public final class ViewSportRecordCadenceDataBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it with the narrower RelativeLayout type, which Java allows as a
   * covariant override of the View-returning interface method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clCadence;

  @NonNull
  public final SportChartView lcvCadence;

  @NonNull
  public final CombinationTextView tvAverageCadence;

  @NonNull
  public final TextView tvCadence;

  @NonNull
  public final TextView tvCadenceTimeUnit;

  @NonNull
  public final TextView tvHeartTateUnit;

  @NonNull
  public final CombinationTextView tvHighestCadence;

  /**
   * bind, the only caller, has already null-checked every argument.
   */
  private ViewSportRecordCadenceDataBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clCadence, @NonNull SportChartView lcvCadence,
      @NonNull CombinationTextView tvAverageCadence, @NonNull TextView tvCadence,
      @NonNull TextView tvCadenceTimeUnit, @NonNull TextView tvHeartTateUnit,
      @NonNull CombinationTextView tvHighestCadence) {
    this.rootView = rootView;
    this.clCadence = clCadence;
    this.lcvCadence = lcvCadence;
    this.tvAverageCadence = tvAverageCadence;
    this.tvCadence = tvCadence;
    this.tvCadenceTimeUnit = tvCadenceTimeUnit;
    this.tvHeartTateUnit = tvHeartTateUnit;
    this.tvHighestCadence = tvHighestCadence;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportRecordCadenceDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordCadenceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated layout itself rather
    // than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.view_sport_record_cadence_data, parent, false);
    // Attaching happens only on request, and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordCadenceDataBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every missing view: a break skips the constructor and
    // falls through to the exception code, with id still set to the failed lookup.
    missingId: {
      id = R.id.clCadence;
      ConstraintLayout clCadence = ViewBindings.findChildViewById(rootView, id);
      if (clCadence == null) {
        break missingId;
      }

      id = R.id.lcvCadence;
      SportChartView lcvCadence = ViewBindings.findChildViewById(rootView, id);
      if (lcvCadence == null) {
        break missingId;
      }

      id = R.id.tvAverageCadence;
      CombinationTextView tvAverageCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageCadence == null) {
        break missingId;
      }

      id = R.id.tvCadence;
      TextView tvCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvCadence == null) {
        break missingId;
      }

      id = R.id.tvCadenceTimeUnit;
      TextView tvCadenceTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCadenceTimeUnit == null) {
        break missingId;
      }

      // Every ID here is required; the absence of any single one, this one included, fails the
      // whole bind even if the rest exist.
      id = R.id.tvHeartTateUnit;
      TextView tvHeartTateUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartTateUnit == null) {
        break missingId;
      }

      id = R.id.tvHighestCadence;
      CombinationTextView tvHighestCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestCadence == null) {
        break missingId;
      }

      // The cast is checked only at runtime; a root of another type throws ClassCastException
      // instead of the NullPointerException below.
      return new ViewSportRecordCadenceDataBinding((RelativeLayout) rootView, clCadence, lcvCadence,
          tvAverageCadence, tvCadence, tvCadenceTimeUnit, tvHeartTateUnit, tvHighestCadence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message carries the resource name,
    // for example one ending in "id/tvCadence" when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
