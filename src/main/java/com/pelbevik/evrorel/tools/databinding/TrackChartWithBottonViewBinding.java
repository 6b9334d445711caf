/*
 * Binds the track_chart_with_botton_view layout: a RelativeLayout root holding a ChartViewContent
 * and an included block that is wrapped in its own ViewAnalysisColorExplainBinding. inflate
 * creates the tree and calls bind. bind finds the included view, binds it through the nested
 * binding's bind, then finds the chart, so failures inside the included block surface before the
 * chart is checked.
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
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartViewContent;

public final class TrackChartWithBottonViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a view but a nested binding for the included layout, giving access to that layout's own
   * children.
   */
  @NonNull
  public final ViewAnalysisColorExplainBinding lyInfos;

  @NonNull
  public final ChartViewContent machart;

  private TrackChartWithBottonViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewAnalysisColorExplainBinding lyInfos, @NonNull ChartViewContent machart) {
    this.rootView = rootView;
    this.lyInfos = lyInfos;
    this.machart = machart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackChartWithBottonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackChartWithBottonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching, if any, is done below so bind gets
    // this layout's root.
    View root = inflater.inflate(R.layout.track_chart_with_botton_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackChartWithBottonViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lyInfos;
      View lyInfos = ViewBindings.findChildViewById(rootView, id);
      if (lyInfos == null) {
        break missingId;
      }
      // The nested bind runs immediately and throws its own missing-view exception if the included
      // layout lacks one of its children, so this method never reaches the machart check in that
      // case.
      ViewAnalysisColorExplainBinding binding_lyInfos = ViewAnalysisColorExplainBinding.bind(lyInfos);

      id = R.id.machart;
      ChartViewContent machart = ViewBindings.findChildViewById(rootView, id);
      if (machart == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new TrackChartWithBottonViewBinding((RelativeLayout) rootView, binding_lyInfos, machart);
    }
    // Reports whichever of lyInfos or machart was looked up last before the break, using its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
