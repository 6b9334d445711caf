/*
 * Gives typed access to the seven named child views of the speed layout, with a RelativeLayout
 * root. Callers get an instance from inflate or bind, and inflate always passes the new tree to
 * bind. bind checks each required ID in order. It creates the binding only when all are present
 * and otherwise throws, naming the first missing ID.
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
 * This class holds references to the views with IDs in view_sport_record_speed_data.xml.
 */
public final class ViewSportRecordSpeedDataBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ConstraintLayout clSpeed;

  @NonNull
  public final LineChartView lcvSpeed;

  @NonNull
  public final CombinationTextView tvAvgSpeed;

  @NonNull
  public final CombinationTextView tvFastSpeed;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedDisUnit;

  @NonNull
  public final TextView tvSpeedUnit;

  /**
   * Three parameters share the TextView type, so the order tvSpeed, tvSpeedDisUnit, tvSpeedUnit
   * must match the call in bind. A mismatch would still compile but would bind the wrong views.
   */
  private ViewSportRecordSpeedDataBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ConstraintLayout clSpeed, @NonNull LineChartView lcvSpeed,
      @NonNull CombinationTextView tvAvgSpeed, @NonNull CombinationTextView tvFastSpeed,
      @NonNull TextView tvSpeed, @NonNull TextView tvSpeedDisUnit, @NonNull TextView tvSpeedUnit) {
    this.rootLayout = rootLayout;
    this.clSpeed = clSpeed;
    this.lcvSpeed = lcvSpeed;
    this.tvAvgSpeed = tvAvgSpeed;
    this.tvFastSpeed = tvFastSpeed;
    this.tvSpeed = tvSpeed;
    this.tvSpeedDisUnit = tvSpeedDisUnit;
    this.tvSpeedUnit = tvSpeedUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewSportRecordSpeedDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without layout params from any container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordSpeedDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. The false flag keeps attaching under the
    // attachToParent branch.
    View root = inflater.inflate(R.layout.view_sport_record_speed_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordSpeedDataBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id equal to the ID that was not found. If
    // clSpeed through tvFastSpeed are found but tvSpeed is missing, the exception names
    // R.id.tvSpeed and the two unit views are never looked up.
    missingId: {
      id = R.id.clSpeed;
      ConstraintLayout clSpeed = ViewBindings.findChildViewById(rootView, id);
      if (clSpeed == null) {
        break missingId;
      }

      id = R.id.lcvSpeed;
      LineChartView lcvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (lcvSpeed == null) {
        break missingId;
      }

      id = R.id.tvAvgSpeed;
      CombinationTextView tvAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSpeed == null) {
        break missingId;
      }

      id = R.id.tvFastSpeed;
      CombinationTextView tvFastSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvFastSpeed == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSpeedDisUnit;
      TextView tvSpeedDisUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedDisUnit == null) {
        break missingId;
      }

      id = R.id.tvSpeedUnit;
      TextView tvSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUnit == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root. A layout with a different root fails here with
      // ClassCastException.
      return new ViewSportRecordSpeedDataBinding((RelativeLayout) rootView, clSpeed, lcvSpeed,
          tvAvgSpeed, tvFastSpeed, tvSpeed, tvSpeedDisUnit, tvSpeedUnit);
    }
    // Reached only by a break. The resource name makes the NullPointerException say which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
