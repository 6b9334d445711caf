/*
 * Ties the track chart layout to typed fields for a back FancyButton, a ChartViewShell and the
 * root RelativeLayout itself. bind looks up the button and the chart by id and fails on the first
 * one absent, while vActivity is taken straight from the root. inflate only builds the tree and
 * passes it to bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartViewShell;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityTractChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnBack;

  @NonNull
  public final ChartViewShell lyChart;

  @NonNull
  public final RelativeLayout vActivity;

  private ActivityTractChartBinding(@NonNull RelativeLayout rootView, @NonNull FancyButton btnBack,
      @NonNull ChartViewShell lyChart, @NonNull RelativeLayout vActivity) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.lyChart = lyChart;
    this.vActivity = vActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTractChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTractChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tract_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTractChartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.btnBack;
      FancyButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.lyChart;
      ChartViewShell lyChart = ViewBindings.findChildViewById(rootView, id);
      if (lyChart == null) {
        break missingId;
      }

      // No lookup is made here: vActivity is the root view itself. vActivity and getRoot()
      // therefore return the same object, and this field can never be the missing id reported
      // below.
      RelativeLayout vActivity = (RelativeLayout) rootView;

      return new ActivityTractChartBinding((RelativeLayout) rootView, btnBack, lyChart, vActivity);
    }
    // id here is either R.id.btnBack or R.id.lyChart, whichever lookup came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
