/*
 * Collects the twelve child views of the track_chart_with_preview_view layout, a RelativeLayout
 * root, into final fields of one object. These include a ChartViewPreviewContent, a ShapeButton,
 * an ImageView, several TextViews, two RelativeLayout rows and two plain Views. Both inflate
 * overloads create the tree and pass it to bind. bind looks up every child in a fixed order, stops
 * at the first one missing and throws with that view's resource name. Otherwise it hands all of
 * them to the private constructor in the same order as the fields.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartViewPreviewContent;

public final class TrackChartWithPreviewViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cbAltitudeLineColor;

  @NonNull
  public final TextView cbSpeedLineColor;

  @NonNull
  public final ImageView chartChangePart;

  @NonNull
  public final ChartViewPreviewContent machart;

  @NonNull
  public final RelativeLayout rlAltitudeLine;

  @NonNull
  public final RelativeLayout rlSpeedLine;

  @NonNull
  public final ShapeButton sbSegmentation;

  @NonNull
  public final TextView swbAltude;

  @NonNull
  public final TextView swbSudu;

  @NonNull
  public final TextView tvData;

  /**
   * Typed as plain View, so any view class under this id is accepted without a cast.
   */
  @NonNull
  public final View vAltitudeLine;

  @NonNull
  public final View vSpeedLine;

  /**
   * Parameter order matches bind's return call exactly; adding or removing a view means changing
   * both in step.
   */
  private TrackChartWithPreviewViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cbAltitudeLineColor, @NonNull TextView cbSpeedLineColor,
      @NonNull ImageView chartChangePart, @NonNull ChartViewPreviewContent machart,
      @NonNull RelativeLayout rlAltitudeLine, @NonNull RelativeLayout rlSpeedLine,
      @NonNull ShapeButton sbSegmentation, @NonNull TextView swbAltude, @NonNull TextView swbSudu,
      @NonNull TextView tvData, @NonNull View vAltitudeLine, @NonNull View vSpeedLine) {
    this.rootView = rootView;
    this.cbAltitudeLineColor = cbAltitudeLineColor;
    this.cbSpeedLineColor = cbSpeedLineColor;
    this.chartChangePart = chartChangePart;
    this.machart = machart;
    this.rlAltitudeLine = rlAltitudeLine;
    this.rlSpeedLine = rlSpeedLine;
    this.sbSegmentation = sbSegmentation;
    this.swbAltude = swbAltude;
    this.swbSudu = swbSudu;
    this.tvData = tvData;
    this.vAltitudeLine = vAltitudeLine;
    this.vSpeedLine = vSpeedLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree with no parent layout params.
   */
  @NonNull
  public static TrackChartWithPreviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackChartWithPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the inflater returns the layout root itself, which
    // bind needs, because attaching is deferred to the addView below.
    View root = inflater.inflate(R.layout.track_chart_with_preview_view, parent, false);
    // With attachToParent true, parent must be non-null for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackChartWithPreviewViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Every lookup stores its id before searching. A break therefore leaves id pointing at the
    // view that failed, and the code after the block uses it for the message.
    missingId: {
      id = R.id.cbAltitudeLineColor;
      TextView cbAltitudeLineColor = ViewBindings.findChildViewById(rootView, id);
      if (cbAltitudeLineColor == null) {
        break missingId;
      }

      id = R.id.cbSpeedLineColor;
      TextView cbSpeedLineColor = ViewBindings.findChildViewById(rootView, id);
      if (cbSpeedLineColor == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case; the field name is fixed
      // here, not derived from the id at runtime.
      id = R.id.chart_change_part;
      ImageView chartChangePart = ViewBindings.findChildViewById(rootView, id);
      if (chartChangePart == null) {
        break missingId;
      }

      id = R.id.machart;
      // Declared as the custom chart class; a differently typed view under this id fails the cast
      // inside the assignment instead of yielding null.
      ChartViewPreviewContent machart = ViewBindings.findChildViewById(rootView, id);
      if (machart == null) {
        break missingId;
      }

      id = R.id.rlAltitudeLine;
      RelativeLayout rlAltitudeLine = ViewBindings.findChildViewById(rootView, id);
      if (rlAltitudeLine == null) {
        break missingId;
      }

      id = R.id.rlSpeedLine;
      RelativeLayout rlSpeedLine = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeedLine == null) {
        break missingId;
      }

      id = R.id.sbSegmentation;
      ShapeButton sbSegmentation = ViewBindings.findChildViewById(rootView, id);
      if (sbSegmentation == null) {
        break missingId;
      }

      id = R.id.swbAltude;
      TextView swbAltude = ViewBindings.findChildViewById(rootView, id);
      if (swbAltude == null) {
        break missingId;
      }

      id = R.id.swbSudu;
      TextView swbSudu = ViewBindings.findChildViewById(rootView, id);
      if (swbSudu == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.vAltitudeLine;
      // No type constraint beyond View, so this lookup can only fail by the id being absent.
      View vAltitudeLine = ViewBindings.findChildViewById(rootView, id);
      if (vAltitudeLine == null) {
        break missingId;
      }

      id = R.id.vSpeedLine;
      View vSpeedLine = ViewBindings.findChildViewById(rootView, id);
      if (vSpeedLine == null) {
        break missingId;
      }

      // All twelve lookups have returned non-null by this point. The cast still requires the root
      // to be a RelativeLayout, otherwise ClassCastException is thrown.
      return new TrackChartWithPreviewViewBinding((RelativeLayout) rootView, cbAltitudeLineColor,
          cbSpeedLineColor, chartChangePart, machart, rlAltitudeLine, rlSpeedLine, sbSegmentation,
          swbAltude, swbSudu, tvData, vAltitudeLine, vSpeedLine);
    }
    // Example: if chart_change_part is absent, the first two lookups succeed, id stays at
    // R.id.chart_change_part, and later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
