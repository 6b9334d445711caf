/*
 * Binds the track_altitude_correct_view layout, whose RelativeLayout root holds a LinearLayout, a
 * TrackAltitudeCorrectViewDraw and two TextViews, into one object with final fields. Both inflate
 * overloads create the view and hand it to bind. bind looks up the four children in a fixed order
 * and either builds the instance or throws, naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.chartview.TrackAltitudeCorrectViewDraw;

public final class TrackAltitudeCorrectViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lyInfos;

  @NonNull
  public final TrackAltitudeCorrectViewDraw mAltitudeCorrectDraw;

  @NonNull
  public final TextView tvAltitudeCorrectAfter;

  @NonNull
  public final TextView tvAltitudeCorrectBefore;

  private TrackAltitudeCorrectViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lyInfos, @NonNull TrackAltitudeCorrectViewDraw mAltitudeCorrectDraw,
      @NonNull TextView tvAltitudeCorrectAfter, @NonNull TextView tvAltitudeCorrectBefore) {
    this.rootView = rootView;
    this.lyInfos = lyInfos;
    this.mAltitudeCorrectDraw = mAltitudeCorrectDraw;
    this.tvAltitudeCorrectAfter = tvAltitudeCorrectAfter;
    this.tvAltitudeCorrectBefore = tvAltitudeCorrectBefore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent-based layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static TrackAltitudeCorrectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackAltitudeCorrectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater size the root from the
    // parent's layout params. The method still gets back the layout root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.track_altitude_correct_view, parent, false);
    // A true attachToParent with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackAltitudeCorrectViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each failed lookup jumps past the constructor call to the exception, so a binding is only
    // ever built with all four views non-null.
    missingId: {
      id = R.id.lyInfos;
      LinearLayout lyInfos = ViewBindings.findChildViewById(rootView, id);
      if (lyInfos == null) {
        break missingId;
      }

      id = R.id.mAltitudeCorrectDraw;
      // The lookup is typed as the custom drawing view. A view with this id of another class would
      // fail the assignment's implicit cast rather than reach the null check.
      TrackAltitudeCorrectViewDraw mAltitudeCorrectDraw = ViewBindings.findChildViewById(rootView, id);
      if (mAltitudeCorrectDraw == null) {
        break missingId;
      }

      id = R.id.tvAltitudeCorrectAfter;
      TextView tvAltitudeCorrectAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeCorrectAfter == null) {
        break missingId;
      }

      id = R.id.tvAltitudeCorrectBefore;
      TextView tvAltitudeCorrectBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeCorrectBefore == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the bound view to be that type; a layout whose root
      // changes type would throw ClassCastException here.
      return new TrackAltitudeCorrectViewBinding((RelativeLayout) rootView, lyInfos,
          mAltitudeCorrectDraw, tvAltitudeCorrectAfter, tvAltitudeCorrectBefore);
    }
    // Example: a root lacking tvAltitudeCorrectBefore passes three lookups, leaves id at
    // R.id.tvAltitudeCorrectBefore, and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
