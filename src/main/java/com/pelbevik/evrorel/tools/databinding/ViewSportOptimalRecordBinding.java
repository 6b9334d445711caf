/*
 * Binds the view_sport_optimal_record layout, which is inflated into a caller-supplied parent, to
 * ten children. These are four LinearLayout groups for total data, days, mileage and time, a
 * TabLayout, four TextViews for the totals and the mileage unit, and a ViewPager. inflate attaches
 * the layout's views to the parent and then binds the parent, so getRoot returns the caller's
 * ViewGroup. bind checks the ids in field order and builds the binding only when every one is
 * found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class ViewSportOptimalRecordBinding implements ViewBinding {
  /**
   * This field is typed as View because it holds whatever parent or view bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llTotalData;

  @NonNull
  public final LinearLayout llTotalDays;

  @NonNull
  public final LinearLayout llTotalMileage;

  @NonNull
  public final LinearLayout llTotalTime;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvTotalDays;

  @NonNull
  public final TextView tvTotalMileage;

  @NonNull
  public final TextView tvTotalMileageUnit;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The arguments follow the order in which bind resolves them. Several share a type, such as the
   * four TextViews, so swapping two of them would still compile but would store each view in the
   * wrong field.
   */
  private ViewSportOptimalRecordBinding(@NonNull View rootView,
      @NonNull LinearLayout llTotalData, @NonNull LinearLayout llTotalDays,
      @NonNull LinearLayout llTotalMileage, @NonNull LinearLayout llTotalTime,
      @NonNull TabLayout tabView, @NonNull TextView tvTotalDays,
      @NonNull TextView tvTotalMileage, @NonNull TextView tvTotalMileageUnit,
      @NonNull TextView tvTotalTime, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.llTotalData = llTotalData;
    this.llTotalDays = llTotalDays;
    this.llTotalMileage = llTotalMileage;
    this.llTotalTime = llTotalTime;
    this.tabView = tabView;
    this.tvTotalDays = tvTotalDays;
    this.tvTotalMileage = tvTotalMileage;
    this.tvTotalMileageUnit = tvTotalMileageUnit;
    this.tvTotalTime = tvTotalTime;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportOptimalRecordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this explicit check stops a null before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_sport_optimal_record, parent);
    // The inflated views now sit under parent, so bind searches parent, and the binding's root is
    // the parent itself.
    return bind(parent);
  }

  @NonNull
  public static ViewSportOptimalRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // With ten lookups, the failing view is identified only through id. Each assignment comes
    // before its lookup, so at the break id names the view that was not found. For example, a
    // layout lacking tabView passes the four LinearLayout lookups and then reports tabView's
    // resource name.
    missingId: {
      id = R.id.llTotalData;
      LinearLayout llTotalData = ViewBindings.findChildViewById(rootView, id);
      if (llTotalData == null) {
        break missingId;
      }

      id = R.id.llTotalDays;
      LinearLayout llTotalDays = ViewBindings.findChildViewById(rootView, id);
      if (llTotalDays == null) {
        break missingId;
      }

      id = R.id.llTotalMileage;
      LinearLayout llTotalMileage = ViewBindings.findChildViewById(rootView, id);
      if (llTotalMileage == null) {
        break missingId;
      }

      id = R.id.llTotalTime;
      LinearLayout llTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (llTotalTime == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tvTotalDays;
      TextView tvTotalDays = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDays == null) {
        break missingId;
      }

      id = R.id.tvTotalMileage;
      TextView tvTotalMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileage == null) {
        break missingId;
      }

      id = R.id.tvTotalMileageUnit;
      TextView tvTotalMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileageUnit == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewSportOptimalRecordBinding(rootView, llTotalData, llTotalDays, llTotalMileage,
          llTotalTime, tabView, tvTotalDays, tvTotalMileage, tvTotalMileageUnit, tvTotalTime,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
