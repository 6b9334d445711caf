/*
 * Wraps an inflated altitude record layout and exposes its views as typed final fields, so callers
 * avoid repeated lookups. Callers either use an inflate overload, which inflates the layout and
 * hands the root to bind, or call bind directly on an existing view tree. bind looks up each
 * required child by ID in a fixed order and builds an instance only when all seven are found;
 * otherwise it throws. Once built, the fields never change, so a binding stays tied to one view
 * tree.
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
import com.pelbevik.evrorel.tools.ui.widget.chartview.LineChartView;

/**
 * A view binding class for the layout {@code view_sport_record_altitude_data.xml}.
 */
public final class ViewSportRecordAltitudeDataBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts the given view
   * to RelativeLayout, so the layout's root must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clAltitude;

  @NonNull
  public final LineChartView lcvAltitude;

  @NonNull
  public final TextView tvAltDisUnit;

  @NonNull
  public final TextView tvAltUnit;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final CombinationTextView tvHighestAltitude;

  @NonNull
  public final CombinationTextView tvMinimumAltitude;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private ViewSportRecordAltitudeDataBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clAltitude, @NonNull LineChartView lcvAltitude,
      @NonNull TextView tvAltDisUnit, @NonNull TextView tvAltUnit, @NonNull TextView tvAltitude,
      @NonNull CombinationTextView tvHighestAltitude,
      @NonNull CombinationTextView tvMinimumAltitude) {
    this.rootView = rootView;
    this.clAltitude = clAltitude;
    this.lcvAltitude = lcvAltitude;
    this.tvAltDisUnit = tvAltDisUnit;
    this.tvAltUnit = tvAltUnit;
    this.tvAltitude = tvAltitude;
    this.tvHighestAltitude = tvHighestAltitude;
    this.tvMinimumAltitude = tvMinimumAltitude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportRecordAltitudeDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordAltitudeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the inflated view itself, not the
    // parent, and bind searches the right tree; the parent still supplies layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.view_sport_record_altitude_data, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordAltitudeDataBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the most recent lookup, so breaking out of this labeled block
    // leaves it naming the first missing view; lookups stop at that first absence.
    missingId: {
      id = R.id.clAltitude;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the ID.
      ConstraintLayout clAltitude = ViewBindings.findChildViewById(rootView, id);
      if (clAltitude == null) {
        break missingId;
      }

      id = R.id.lcvAltitude;
      LineChartView lcvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (lcvAltitude == null) {
        break missingId;
      }

      id = R.id.tvAltDisUnit;
      TextView tvAltDisUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAltDisUnit == null) {
        break missingId;
      }

      id = R.id.tvAltUnit;
      TextView tvAltUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAltUnit == null) {
        break missingId;
      }

      id = R.id.tvAltitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tvHighestAltitude;
      CombinationTextView tvHighestAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestAltitude == null) {
        break missingId;
      }

      id = R.id.tvMinimumAltitude;
      CombinationTextView tvMinimumAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvMinimumAltitude == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ViewSportRecordAltitudeDataBinding((RelativeLayout) rootView, clAltitude,
          lcvAltitude, tvAltDisUnit, tvAltUnit, tvAltitude, tvHighestAltitude, tvMinimumAltitude);
    }
    // getResourceName turns the numeric ID into its "package:id/name" form, so a missing
    // lcvAltitude view yields a message ending in "id/lcvAltitude".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
