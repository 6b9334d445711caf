/*
 * Wraps the popup_chart_tip layout, exposing an image view and a text view beneath a
 * RelativeLayout root. inflate builds the view tree and passes its root to bind. bind finds each
 * child by ID and throws if either is absent, so a returned binding always has both fields filled.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class PopupChartTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChart;

  @NonNull
  public final TextView tvChartTip;

  private PopupChartTipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivChart,
      @NonNull TextView tvChartTip) {
    this.rootView = rootView;
    this.ivChart = ivChart;
    this.tvChartTip = tvChartTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChartTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChartTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Because attachToRoot is false, the inflated root
    // comes back and is attached below only when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_chart_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChartTipBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ivChart;
      // The image is looked up first, so if both views are absent the error reports ivChart.
      ImageView ivChart = ViewBindings.findChildViewById(rootView, id);
      if (ivChart == null) {
        break missingId;
      }

      // Only reached once ivChart exists, so a failure here always reports tvChartTip.
      id = R.id.tvChartTip;
      TextView tvChartTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTip == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's top element to be a RelativeLayout.
      return new PopupChartTipBinding((RelativeLayout) rootView, ivChart, tvChartTip);
    }
    // Maps the integer ID of the failed lookup to its resource name for a readable exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
