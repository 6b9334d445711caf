/*
 * Binds the stride layout's seven named child views to typed final fields, with the RelativeLayout
 * root kept privately. inflate builds the tree and bind resolves each ID in a fixed order. The
 * private constructor runs only once every lookup has succeeded. If a view is missing, binding
 * ends with a NullPointerException naming that view's ID, and no instance is created.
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
 * This class holds references to the views with IDs in view_sport_record_stride_data.xml.
 */
public final class ViewSportRecordStrideDataBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type. It is kept private so the root is reached the same
   * way as in every ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ConstraintLayout clStride;

  @NonNull
  public final SportChartView lcvStride;

  @NonNull
  public final CombinationTextView tvAverageStride;

  @NonNull
  public final TextView tvHeartTateUnit;

  @NonNull
  public final CombinationTextView tvHighestStride;

  @NonNull
  public final TextView tvStride;

  @NonNull
  public final TextView tvStrideTimeUnit;

  /**
   * The TextView parameters tvHeartTateUnit, tvStride and tvStrideTimeUnit can be swapped without
   * a compile error. Their order here must stay in step with the constructor call in bind.
   */
  private ViewSportRecordStrideDataBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ConstraintLayout clStride, @NonNull SportChartView lcvStride,
      @NonNull CombinationTextView tvAverageStride, @NonNull TextView tvHeartTateUnit,
      @NonNull CombinationTextView tvHighestStride, @NonNull TextView tvStride,
      @NonNull TextView tvStrideTimeUnit) {
    this.rootLayout = rootLayout;
    this.clStride = clStride;
    this.lcvStride = lcvStride;
    this.tvAverageStride = tvAverageStride;
    this.tvHeartTateUnit = tvHeartTateUnit;
    this.tvHighestStride = tvHighestStride;
    this.tvStride = tvStride;
    this.tvStrideTimeUnit = tvStrideTimeUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewSportRecordStrideDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root gets no container layout params and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordStrideDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params. Attaching is done separately through addView, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_sport_record_stride_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordStrideDataBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id holding the failed ID. For example, if clStride, lcvStride
    // and tvAverageStride resolve but tvHeartTateUnit does not, the message names
    // R.id.tvHeartTateUnit and the last three views are not searched.
    missingId: {
      id = R.id.clStride;
      ConstraintLayout clStride = ViewBindings.findChildViewById(rootView, id);
      if (clStride == null) {
        break missingId;
      }

      id = R.id.lcvStride;
      SportChartView lcvStride = ViewBindings.findChildViewById(rootView, id);
      if (lcvStride == null) {
        break missingId;
      }

      id = R.id.tvAverageStride;
      CombinationTextView tvAverageStride = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageStride == null) {
        break missingId;
      }

      id = R.id.tvHeartTateUnit;
      TextView tvHeartTateUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartTateUnit == null) {
        break missingId;
      }

      id = R.id.tvHighestStride;
      CombinationTextView tvHighestStride = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestStride == null) {
        break missingId;
      }

      id = R.id.tvStride;
      TextView tvStride = ViewBindings.findChildViewById(rootView, id);
      if (tvStride == null) {
        break missingId;
      }

      id = R.id.tvStrideTimeUnit;
      TextView tvStrideTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvStrideTimeUnit == null) {
        break missingId;
      }

      // Reached only when all seven views resolved. The cast requires the inflated root to be a
      // RelativeLayout.
      return new ViewSportRecordStrideDataBinding((RelativeLayout) rootView, clStride, lcvStride,
          tvAverageStride, tvHeartTateUnit, tvHighestStride, tvStride, tvStrideTimeUnit);
    }
    // getResourceName converts the int ID stored by the last assignment into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
