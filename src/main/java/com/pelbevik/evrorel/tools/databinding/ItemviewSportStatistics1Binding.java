/*
 * Binds itemview_sport_statistics1, whose root is a NestedScrollView, exposing a
 * SingleColChartNewView, five layouts, a share ImageView and nine TextViews as typed fields. Both
 * inflate overloads inflate without attaching, optionally add the root to a parent, and pass it to
 * bind. bind resolves sixteen child ids one at a time in a fixed order and builds the binding only
 * if every one is present. The first id it cannot find ends the search and throws.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.SingleColChartNewView;

public final class ItemviewSportStatistics1Binding implements ViewBinding {
  /**
   * Only the root has to be a NestedScrollView; bind casts it after every child lookup has
   * succeeded.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SingleColChartNewView chartView;

  /**
   * The field type, not the id prefix, decides what bind accepts: the view with id flShareLogo
   * must be a RelativeLayout and rlShareData a LinearLayout, otherwise the typed assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout flShareLogo;

  @NonNull
  public final ImageView ivShareLogo;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llData3;

  @NonNull
  public final LinearLayout llDatas;

  @NonNull
  public final LinearLayout rlShareData;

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
  public final TextView tvNotDataTip;

  /**
   * The arguments are positional and nine of them share the TextView type, so reordering them in
   * the call from bind would still compile but would store views in the wrong fields.
   */
  private ItemviewSportStatistics1Binding(@NonNull NestedScrollView rootView,
      @NonNull SingleColChartNewView chartView, @NonNull RelativeLayout flShareLogo,
      @NonNull ImageView ivShareLogo, @NonNull LinearLayout llData,
      @NonNull LinearLayout llData3, @NonNull LinearLayout llDatas,
      @NonNull LinearLayout rlShareData, @NonNull TextView tvData1, @NonNull TextView tvData11,
      @NonNull TextView tvData2, @NonNull TextView tvData21, @NonNull TextView tvData3,
      @NonNull TextView tvData31, @NonNull TextView tvData4, @NonNull TextView tvData41,
      @NonNull TextView tvNotDataTip) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.flShareLogo = flShareLogo;
    this.ivShareLogo = ivShareLogo;
    this.llData = llData;
    this.llData3 = llData3;
    this.llDatas = llDatas;
    this.rlShareData = rlShareData;
    this.tvData1 = tvData1;
    this.tvData11 = tvData11;
    this.tvData2 = tvData2;
    this.tvData21 = tvData21;
    this.tvData3 = tvData3;
    this.tvData31 = tvData31;
    this.tvData4 = tvData4;
    this.tvData41 = tvData41;
    this.tvNotDataTip = tvNotDataTip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSportStatistics1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied; use the other overload
    // when the scroll view's size within its container matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSportStatistics1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so root is always the NestedScrollView itself, which the cast in
    // bind needs; attaching happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.itemview_sport_statistics1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSportStatistics1Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.chartView;
      // Each lookup searches the root's subtree again, so binding this layout runs sixteen
      // searches; keeping the returned binding avoids repeating them.
      SingleColChartNewView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.flShareLogo;
      RelativeLayout flShareLogo = ViewBindings.findChildViewById(rootView, id);
      if (flShareLogo == null) {
        break missingId;
      }

      id = R.id.ivShareLogo;
      ImageView ivShareLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShareLogo == null) {
        break missingId;
      }

      id = R.id.llData;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.llData3;
      LinearLayout llData3 = ViewBindings.findChildViewById(rootView, id);
      if (llData3 == null) {
        break missingId;
      }

      id = R.id.llDatas;
      // llDatas is found by id like the other layouts, so it is a descendant separate from the
      // NestedScrollView root.
      LinearLayout llDatas = ViewBindings.findChildViewById(rootView, id);
      if (llDatas == null) {
        break missingId;
      }

      id = R.id.rlShareData;
      LinearLayout rlShareData = ViewBindings.findChildViewById(rootView, id);
      if (rlShareData == null) {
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

      id = R.id.tvNotDataTip;
      // tvNotDataTip is the last id checked, so when it is absent all fifteen earlier lookups
      // still run before the exception.
      TextView tvNotDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNotDataTip == null) {
        break missingId;
      }

      return new ItemviewSportStatistics1Binding((NestedScrollView) rootView, chartView, flShareLogo,
          ivShareLogo, llData, llData3, llDatas, rlShareData, tvData1, tvData11, tvData2, tvData21,
          tvData3, tvData31, tvData4, tvData41, tvNotDataTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
