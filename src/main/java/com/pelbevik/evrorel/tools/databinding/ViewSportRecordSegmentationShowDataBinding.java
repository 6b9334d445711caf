/*
 * Binds the segmentation show-data layout's seven named child views to typed final fields, with
 * its LinearLayout root. Construction has one fixed path: an inflate overload produces the view
 * tree, bind finds the children by ID, and the private constructor stores them. A missing child
 * stops binding with a NullPointerException naming its ID. The root and llMarathon are separate
 * fields, both typed LinearLayout: one is the layout's top view and the other is a child found by
 * ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SportRecordSegmentationShowDataInfoView;

/**
 * This class holds references to the views with IDs in
 * view_sport_record_segmentation_show_data.xml.
 */
public final class ViewSportRecordSegmentationShowDataBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind. getRoot returns it with that type, not as a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llMarathon;

  @NonNull
  public final SportRecordSegmentationShowDataInfoView srsdView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TableLayout tableLayoutTitle;

  @NonNull
  public final TableLayout tableLayoutTotal;

  @NonNull
  public final TextView tvFirstHalfMarathon;

  @NonNull
  public final TextView tvFirstMarathon;

  /**
   * The argument order must match the call at the end of bind, because several parameters share a
   * type. Swapping tableLayoutTitle with tableLayoutTotal, or tvFirstHalfMarathon with
   * tvFirstMarathon, would still compile but would bind the wrong views.
   */
  private ViewSportRecordSegmentationShowDataBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout llMarathon, @NonNull SportRecordSegmentationShowDataInfoView srsdView,
      @NonNull TabLayout tabLayout, @NonNull TableLayout tableLayoutTitle,
      @NonNull TableLayout tableLayoutTotal, @NonNull TextView tvFirstHalfMarathon,
      @NonNull TextView tvFirstMarathon) {
    this.rootLayout = rootLayout;
    this.llMarathon = llMarathon;
    this.srsdView = srsdView;
    this.tabLayout = tabLayout;
    this.tableLayoutTitle = tableLayoutTitle;
    this.tableLayoutTotal = tableLayoutTotal;
    this.tvFirstHalfMarathon = tvFirstHalfMarathon;
    this.tvFirstMarathon = tvFirstMarathon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewSportRecordSegmentationShowDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordSegmentationShowDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params for the root from that container. Passing false means
    // attaching happens only through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.view_sport_record_segmentation_show_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordSegmentationShowDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from llMarathon to tvFirstMarathon. The first one that returns null breaks out
    // with id set to its ID, so later views are not checked. For example, a missing tabLayout is
    // reported even if tableLayoutTitle is missing too.
    missingId: {
      id = R.id.llMarathon;
      LinearLayout llMarathon = ViewBindings.findChildViewById(rootView, id);
      if (llMarathon == null) {
        break missingId;
      }

      id = R.id.srsdView;
      SportRecordSegmentationShowDataInfoView srsdView =
          ViewBindings.findChildViewById(rootView, id);
      if (srsdView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tableLayoutTitle;
      TableLayout tableLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutTitle == null) {
        break missingId;
      }

      id = R.id.tableLayoutTotal;
      TableLayout tableLayoutTotal = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutTotal == null) {
        break missingId;
      }

      id = R.id.tvFirstHalfMarathon;
      TextView tvFirstHalfMarathon = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstHalfMarathon == null) {
        break missingId;
      }

      id = R.id.tvFirstMarathon;
      TextView tvFirstMarathon = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstMarathon == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded. The cast requires the inflated root to be a
      // LinearLayout.
      return new ViewSportRecordSegmentationShowDataBinding((LinearLayout) rootView, llMarathon,
          srsdView, tabLayout, tableLayoutTitle, tableLayoutTotal, tvFirstHalfMarathon,
          tvFirstMarathon);
    }
    // id here always holds the ID of the lookup that failed, because each lookup assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
