/*
 * Binds the item_step_trend layout to typed fields: a LinearLayout root with a
 * SingleColChartNewView chart, a plain View, an inner LinearLayout and three text views. inflate
 * creates the tree and hands it to bind. bind resolves the six children in field order and builds
 * the holder through the private constructor, so every public field is non-null once an instance
 * exists.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.SingleColChartNewView;

public final class ItemStepTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Because this field is typed as the app's chart widget, callers can reach the chart's own
   * methods without casting.
   */
  @NonNull
  public final SingleColChartNewView chartView;

  @NonNull
  public final View dottedLine;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final TextView tvTotalHeat;

  @NonNull
  public final TextView tvTotalMileage;

  @NonNull
  public final TextView tvTotalStep;

  private ItemStepTrendBinding(@NonNull LinearLayout root, @NonNull SingleColChartNewView chartView,
      @NonNull View dottedLine, @NonNull LinearLayout llData, @NonNull TextView tvTotalHeat,
      @NonNull TextView tvTotalMileage, @NonNull TextView tvTotalStep) {
    this.root = root;
    this.chartView = chartView;
    this.dottedLine = dottedLine;
    this.llData = llData;
    this.tvTotalHeat = tvTotalHeat;
    this.tvTotalMileage = tvTotalMileage;
    this.tvTotalStep = tvTotalStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemStepTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStepTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, so parent only supplies LayoutParams and the returned root is
    // the item's LinearLayout.
    View root = inflater.inflate(R.layout.item_step_trend, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStepTrendBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID name.
    int id;
    missingId: {
      // The generic lookup casts to SingleColChartNewView at this assignment. If the layout declares
      // this ID on another class, it throws ClassCastException rather than the missing-view error.
      id = R.id.chartView;
      SingleColChartNewView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.dottedLine;
      // This field is declared as View, so a view of any class carrying this ID passes; only its
      // presence is checked.
      View dottedLine = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }

      id = R.id.llData;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.tvTotalHeat;
      TextView tvTotalHeat = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHeat == null) {
        break missingId;
      }

      id = R.id.tvTotalMileage;
      TextView tvTotalMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileage == null) {
        break missingId;
      }

      id = R.id.tvTotalStep;
      TextView tvTotalStep = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalStep == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs last. A layout whose root is another type fails here
      // with ClassCastException even though all children were found.
      return new ItemStepTrendBinding((LinearLayout) rootView, chartView, dottedLine, llData,
          tvTotalHeat, tvTotalMileage, tvTotalStep);
    }
    // id names the first absent child. For example, with llData missing, the chart and dottedLine
    // were found and the three text views were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
