/*
 * Gives typed access to the seven views of the heart rate record layout: a container, a
 * SportChartView chart, three TextViews and two CombinationTextView summaries. Control flows from
 * either inflate overload into bind, or from a caller straight into bind with a tree it inflated
 * elsewhere. bind resolves each ID in a fixed sequence, builds the binding only when none is
 * missing, and otherwise throws with the missing view's resource name. The fields are assigned
 * once in the private constructor and never change.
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
 * A view binding class for the layout {@code view_sport_record_heart_rate_data.xml}.
 */
public final class ViewSportRecordHeartRateDataBinding implements ViewBinding {
  /**
   * After a detached inflate, this root has no parent until a caller adds it to a container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clHeartTate;

  @NonNull
  public final SportChartView lcvHeartTate;

  @NonNull
  public final CombinationTextView tvAverageHeartTate;

  @NonNull
  public final TextView tvHeartTate;

  @NonNull
  public final TextView tvHeartTateTimeUnit;

  @NonNull
  public final TextView tvHeartTateUnit;

  @NonNull
  public final CombinationTextView tvHighestHeartTate;

  /**
   * Reachable only from bind, so each reference passed in is non-null.
   */
  private ViewSportRecordHeartRateDataBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clHeartTate, @NonNull SportChartView lcvHeartTate,
      @NonNull CombinationTextView tvAverageHeartTate, @NonNull TextView tvHeartTate,
      @NonNull TextView tvHeartTateTimeUnit, @NonNull TextView tvHeartTateUnit,
      @NonNull CombinationTextView tvHighestHeartTate) {
    this.rootView = rootView;
    this.clHeartTate = clHeartTate;
    this.lcvHeartTate = lcvHeartTate;
    this.tvAverageHeartTate = tvAverageHeartTate;
    this.tvHeartTate = tvHeartTate;
    this.tvHeartTateTimeUnit = tvHeartTateTimeUnit;
    this.tvHeartTateUnit = tvHeartTateUnit;
    this.tvHighestHeartTate = tvHighestHeartTate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportRecordHeartRateDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordHeartRateDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, so the returned view is the layout's own root,
    // not the parent, and bind searches the right tree.
    View root = inflater.inflate(R.layout.view_sport_record_heart_rate_data, parent, false);
    // parent must be non-null in this case, since addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordHeartRateDataBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means a lookup returned null; id then equals that lookup's ID,
    // because each step overwrites id before searching.
    missingId: {
      id = R.id.clHeartTate;
      ConstraintLayout clHeartTate = ViewBindings.findChildViewById(rootView, id);
      if (clHeartTate == null) {
        break missingId;
      }

      id = R.id.lcvHeartTate;
      // findChildViewById returns the matching descendant or null; the assignment to
      // SportChartView throws ClassCastException at runtime if the view found has another type.
      SportChartView lcvHeartTate = ViewBindings.findChildViewById(rootView, id);
      if (lcvHeartTate == null) {
        break missingId;
      }

      id = R.id.tvAverageHeartTate;
      CombinationTextView tvAverageHeartTate = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageHeartTate == null) {
        break missingId;
      }

      id = R.id.tvHeartTate;
      TextView tvHeartTate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartTate == null) {
        break missingId;
      }

      id = R.id.tvHeartTateTimeUnit;
      TextView tvHeartTateTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartTateTimeUnit == null) {
        break missingId;
      }

      id = R.id.tvHeartTateUnit;
      TextView tvHeartTateUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartTateUnit == null) {
        break missingId;
      }

      id = R.id.tvHighestHeartTate;
      CombinationTextView tvHighestHeartTate = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestHeartTate == null) {
        break missingId;
      }

      // Seven non-null views are in hand; the root is cast to RelativeLayout, which must match the
      // layout's root element.
      return new ViewSportRecordHeartRateDataBinding((RelativeLayout) rootView, clHeartTate,
          lcvHeartTate, tvAverageHeartTate, tvHeartTate, tvHeartTateTimeUnit, tvHeartTateUnit,
          tvHighestHeartTate);
    }
    // Converts the int ID to a "package:id/name" string for the message; a layout without
    // tvHighestHeartTate, for instance, produces "Missing required view with ID: " followed by a
    // name ending in "id/tvHighestHeartTate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
