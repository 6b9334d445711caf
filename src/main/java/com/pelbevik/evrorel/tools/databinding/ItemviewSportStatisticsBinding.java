/*
 * Binds the views of the itemview_sport_statistics layout to typed final fields: a
 * NestedScrollView root, two ShapeButtons, a SingleColChartNewView, five LinearLayouts, two
 * RelativeLayouts and fourteen TextViews. Both inflate overloads inflate the layout and then call
 * bind, and callers holding an already inflated root call bind directly. bind looks up every
 * required id under the root and calls the private constructor only after all twenty-four lookups
 * succeed. If a view is missing, the first missing id is reported in a NullPointerException, so no
 * instance is ever returned with a null field.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.SingleColChartNewView;

public final class ItemviewSportStatisticsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers cannot replace the root of a built
   * binding.
   */
  @NonNull
  private final NestedScrollView rootScrollView;

  @NonNull
  public final ShapeButton btnDistance;

  @NonNull
  public final ShapeButton btnDuration;

  @NonNull
  public final SingleColChartNewView chartView;

  @NonNull
  public final LinearLayout llBestRecordData;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llData1;

  /**
   * Declared as RelativeLayout, and bind assigns the lookup result to that type, so the layout's
   * view with this id must be a RelativeLayout or a subclass, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout llData3;

  @NonNull
  public final LinearLayout llDatas;

  @NonNull
  public final RelativeLayout rlAdvancedAnalytics;

  /**
   * Declared as LinearLayout, so the view with this id in the layout must be a LinearLayout or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayout rlShareData;

  @NonNull
  public final TextView tvAdvancedAnalytics;

  @NonNull
  public final TextView tvBestRecord;

  @NonNull
  public final TextView tvData1;

  @NonNull
  public final TextView tvData11;

  @NonNull
  public final TextView tvData2;

  @NonNull
  public final TextView tvData21;

  @NonNull
  public final TextView tvData3;

  @NonNull
  public final TextView tvData31;

  @NonNull
  public final TextView tvData4;

  @NonNull
  public final TextView tvData41;

  @NonNull
  public final TextView tvNotData;

  @NonNull
  public final TextView tvNotDataTip;

  @NonNull
  public final TextView tvRecordData;

  @NonNull
  public final TextView tvUnit;

  private ItemviewSportStatisticsBinding(@NonNull NestedScrollView rootView,
      @NonNull ShapeButton btnDistance, @NonNull ShapeButton btnDuration,
      @NonNull SingleColChartNewView chartView, @NonNull LinearLayout llBestRecordData,
      @NonNull LinearLayout llData, @NonNull LinearLayout llData1,
      @NonNull RelativeLayout llData3, @NonNull LinearLayout llDatas,
      @NonNull RelativeLayout rlAdvancedAnalytics, @NonNull LinearLayout rlShareData,
      @NonNull TextView tvAdvancedAnalytics, @NonNull TextView tvBestRecord,
      @NonNull TextView tvData1, @NonNull TextView tvData11, @NonNull TextView tvData2,
      @NonNull TextView tvData21, @NonNull TextView tvData3, @NonNull TextView tvData31,
      @NonNull TextView tvData4, @NonNull TextView tvData41, @NonNull TextView tvNotData,
      @NonNull TextView tvNotDataTip, @NonNull TextView tvRecordData, @NonNull TextView tvUnit) {
    this.rootScrollView = rootView;
    this.btnDistance = btnDistance;
    this.btnDuration = btnDuration;
    this.chartView = chartView;
    this.llBestRecordData = llBestRecordData;
    this.llData = llData;
    this.llData1 = llData1;
    this.llData3 = llData3;
    this.llDatas = llDatas;
    this.rlAdvancedAnalytics = rlAdvancedAnalytics;
    this.rlShareData = rlShareData;
    this.tvAdvancedAnalytics = tvAdvancedAnalytics;
    this.tvBestRecord = tvBestRecord;
    this.tvData1 = tvData1;
    this.tvData11 = tvData11;
    this.tvData2 = tvData2;
    this.tvData21 = tvData21;
    this.tvData3 = tvData3;
    this.tvData31 = tvData31;
    this.tvData4 = tvData4;
    this.tvData41 = tvData41;
    this.tvNotData = tvNotData;
    this.tvNotDataTip = tvNotDataTip;
    this.tvRecordData = tvRecordData;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same view object that bind received, which for the inflate paths is the freshly
    // inflated layout root.
    return rootScrollView;
  }

  @NonNull
  public static ItemviewSportStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSportStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the inflater build layout params suited to the
    // parent without adding the view yet; the explicit addView below then does the attaching.
    View root = inflater.inflate(R.layout.itemview_sport_statistics, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same id checks as a direct bind call, so a layout lacking a required view fails
    // here right after inflation.
    return bind(root);
  }

  @NonNull
  public static ItemviewSportStatisticsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so when a lookup returns null and breaks out,
      // id still names that view. For example, if btnDistance is found but btnDuration is not, id
      // holds R.id.btnDuration at the break and the error names btnDuration.
      id = R.id.btnDistance;
      ShapeButton btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnDuration;
      ShapeButton btnDuration = ViewBindings.findChildViewById(rootView, id);
      if (btnDuration == null) {
        break missingId;
      }

      id = R.id.chartView;
      SingleColChartNewView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.llBestRecordData;
      LinearLayout llBestRecordData = ViewBindings.findChildViewById(rootView, id);
      if (llBestRecordData == null) {
        break missingId;
      }

      id = R.id.llData;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.llData1;
      LinearLayout llData1 = ViewBindings.findChildViewById(rootView, id);
      if (llData1 == null) {
        break missingId;
      }

      id = R.id.llData3;
      RelativeLayout llData3 = ViewBindings.findChildViewById(rootView, id);
      if (llData3 == null) {
        break missingId;
      }

      id = R.id.llDatas;
      LinearLayout llDatas = ViewBindings.findChildViewById(rootView, id);
      if (llDatas == null) {
        break missingId;
      }

      id = R.id.rlAdvancedAnalytics;
      RelativeLayout rlAdvancedAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (rlAdvancedAnalytics == null) {
        break missingId;
      }

      id = R.id.rlShareData;
      LinearLayout rlShareData = ViewBindings.findChildViewById(rootView, id);
      if (rlShareData == null) {
        break missingId;
      }

      id = R.id.tvAdvancedAnalytics;
      TextView tvAdvancedAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvancedAnalytics == null) {
        break missingId;
      }

      id = R.id.tvBestRecord;
      TextView tvBestRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvBestRecord == null) {
        break missingId;
      }

      id = R.id.tvData1;
      TextView tvData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvData1 == null) {
        break missingId;
      }

      id = R.id.tvData11;
      TextView tvData11 = ViewBindings.findChildViewById(rootView, id);
      if (tvData11 == null) {
        break missingId;
      }

      id = R.id.tvData2;
      TextView tvData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvData2 == null) {
        break missingId;
      }

      id = R.id.tvData21;
      TextView tvData21 = ViewBindings.findChildViewById(rootView, id);
      if (tvData21 == null) {
        break missingId;
      }

      id = R.id.tvData3;
      TextView tvData3 = ViewBindings.findChildViewById(rootView, id);
      if (tvData3 == null) {
        break missingId;
      }

      id = R.id.tvData31;
      TextView tvData31 = ViewBindings.findChildViewById(rootView, id);
      if (tvData31 == null) {
        break missingId;
      }

      id = R.id.tvData4;
      TextView tvData4 = ViewBindings.findChildViewById(rootView, id);
      if (tvData4 == null) {
        break missingId;
      }

      id = R.id.tvData41;
      TextView tvData41 = ViewBindings.findChildViewById(rootView, id);
      if (tvData41 == null) {
        break missingId;
      }

      id = R.id.tvNotData;
      TextView tvNotData = ViewBindings.findChildViewById(rootView, id);
      if (tvNotData == null) {
        break missingId;
      }

      id = R.id.tvNotDataTip;
      TextView tvNotDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNotDataTip == null) {
        break missingId;
      }

      id = R.id.tvRecordData;
      TextView tvRecordData = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordData == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the root cast throws
      // ClassCastException if the layout's root is not a NestedScrollView.
      return new ItemviewSportStatisticsBinding((NestedScrollView) rootView, btnDistance,
          btnDuration, chartView, llBestRecordData, llData, llData1, llData3, llDatas,
          rlAdvancedAnalytics, rlShareData, tvAdvancedAnalytics, tvBestRecord, tvData1, tvData11,
          tvData2, tvData21, tvData3, tvData31, tvData4, tvData41, tvNotData, tvNotDataTip,
          tvRecordData, tvUnit);
    }
    // Reached only through a break, so id is always assigned here. getResourceName yields the full
    // package:type/entry name, so a missing tvUnit produces a name ending in id/tvUnit.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view as a NullPointerException rather than returning
    // a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
