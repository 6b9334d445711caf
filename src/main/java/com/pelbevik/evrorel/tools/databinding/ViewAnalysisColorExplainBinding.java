/*
 * Gives typed access to the view_analysis_color_explain layout, a RelativeLayout holding three
 * LinearLayouts, two CheckBoxes, four TextViews and three plain Views. Code gets an instance
 * either from inflate, which builds the tree and passes its root to bind, or by calling bind on a
 * tree already inflated. bind finds all twelve children in declaration order before building the
 * holder. A caller that gets an instance can therefore use every field without null checks.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewAnalysisColorExplainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lyAltitudeLineColor;

  @NonNull
  public final LinearLayout lyRight;

  @NonNull
  public final LinearLayout lySpeedLineColor;

  @NonNull
  public final CheckBox swbAltude;

  @NonNull
  public final CheckBox swbSudu;

  @NonNull
  public final TextView tvAltitudeLineColor;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvSpeedLineColor;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as View, so the lookup accepts any view with this ID; code that needs a subclass must
   * cast it.
   */
  @NonNull
  public final View vAltitudeLineColor;

  @NonNull
  public final View vCenter;

  @NonNull
  public final View vSpeedLineColor;

  private ViewAnalysisColorExplainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lyAltitudeLineColor, @NonNull LinearLayout lyRight,
      @NonNull LinearLayout lySpeedLineColor, @NonNull CheckBox swbAltude,
      @NonNull CheckBox swbSudu, @NonNull TextView tvAltitudeLineColor,
      @NonNull TextView tvMileage, @NonNull TextView tvSpeedLineColor, @NonNull TextView tvTime,
      @NonNull View vAltitudeLineColor, @NonNull View vCenter, @NonNull View vSpeedLineColor) {
    this.rootView = rootView;
    this.lyAltitudeLineColor = lyAltitudeLineColor;
    this.lyRight = lyRight;
    this.lySpeedLineColor = lySpeedLineColor;
    this.swbAltude = swbAltude;
    this.swbSudu = swbSudu;
    this.tvAltitudeLineColor = tvAltitudeLineColor;
    this.tvMileage = tvMileage;
    this.tvSpeedLineColor = tvSpeedLineColor;
    this.tvTime = tvTime;
    this.vAltitudeLineColor = vAltitudeLineColor;
    this.vCenter = vCenter;
    this.vSpeedLineColor = vSpeedLineColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnalysisColorExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached, with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnalysisColorExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching waits for addView below, which throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_analysis_color_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnalysisColorExplainBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups follow, each setting id first so the error path can name the child it failed
    // on. The sequence stops at the first miss, so with tvMileage and vCenter both absent only
    // tvMileage is reported.
    missingId: {
      id = R.id.lyAltitudeLineColor;
      LinearLayout lyAltitudeLineColor = ViewBindings.findChildViewById(rootView, id);
      if (lyAltitudeLineColor == null) {
        break missingId;
      }

      id = R.id.lyRight;
      LinearLayout lyRight = ViewBindings.findChildViewById(rootView, id);
      if (lyRight == null) {
        break missingId;
      }

      id = R.id.lySpeedLineColor;
      LinearLayout lySpeedLineColor = ViewBindings.findChildViewById(rootView, id);
      if (lySpeedLineColor == null) {
        break missingId;
      }

      id = R.id.swbAltude;
      CheckBox swbAltude = ViewBindings.findChildViewById(rootView, id);
      if (swbAltude == null) {
        break missingId;
      }

      id = R.id.swbSudu;
      CheckBox swbSudu = ViewBindings.findChildViewById(rootView, id);
      if (swbSudu == null) {
        break missingId;
      }

      id = R.id.tvAltitudeLineColor;
      TextView tvAltitudeLineColor = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeLineColor == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvSpeedLineColor;
      TextView tvSpeedLineColor = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLineColor == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vAltitudeLineColor;
      View vAltitudeLineColor = ViewBindings.findChildViewById(rootView, id);
      if (vAltitudeLineColor == null) {
        break missingId;
      }

      id = R.id.vCenter;
      View vCenter = ViewBindings.findChildViewById(rootView, id);
      if (vCenter == null) {
        break missingId;
      }

      id = R.id.vSpeedLineColor;
      View vSpeedLineColor = ViewBindings.findChildViewById(rootView, id);
      if (vSpeedLineColor == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // RelativeLayout, even when all twelve children were found.
      return new ViewAnalysisColorExplainBinding((RelativeLayout) rootView, lyAltitudeLineColor,
          lyRight, lySpeedLineColor, swbAltude, swbSudu, tvAltitudeLineColor, tvMileage,
          tvSpeedLineColor, tvTime, vAltitudeLineColor, vCenter, vSpeedLineColor);
    }
    // Reached only by break, after id was set to the missing child's resource ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
