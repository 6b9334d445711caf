/*
 * Binds the view_sport_chart layout: a RelativeLayout root with a FancyButton back button and a
 * ChartViewShell. inflate creates the view detached, optionally adds it to the parent, and passes
 * it to bind. bind looks up btnBack and lyChart, then exposes the root twice, through getRoot and
 * through the vActivity field.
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

public final class ViewSportChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnBack;

  @NonNull
  public final ChartViewShell lyChart;

  /**
   * vActivity is not looked up by id. bind assigns the root itself, so vActivity and getRoot
   * always return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout vActivity;

  private ViewSportChartBinding(@NonNull RelativeLayout rootView, @NonNull FancyButton btnBack,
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
  public static ViewSportChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sport_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportChartBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Only two ids are searched. If either is missing, the break skips to the error path with id
    // still set to that id.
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

      // The root is cast only after both children are found, so a root that is not a
      // RelativeLayout fails here with ClassCastException, not with the missing-view message.
      RelativeLayout vActivity = (RelativeLayout) rootView;

      return new ViewSportChartBinding((RelativeLayout) rootView, btnBack, lyChart, vActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
