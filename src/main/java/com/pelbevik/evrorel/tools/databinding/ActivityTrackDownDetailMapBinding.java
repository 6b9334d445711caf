/*
 * Binds the activity_track_down_detail_map layout: a RelativeLayout root whose required children
 * are a TabLayout, a TextView, a plain View, a ScrollViewPager and a ViewStub. inflate builds the
 * tree and passes it to bind. bind finds the five children by ID in a fixed order and only then
 * constructs the binding, so every field is non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view.ScrollViewPager;

public final class ActivityTrackDownDetailMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvHisPointNum;

  @NonNull
  public final View vGap;

  @NonNull
  public final ScrollViewPager viewPager;

  /**
   * Holds the ViewStub itself. Once the stub is inflated it is replaced in its parent, so calling
   * bind again on that root fails on vsTrackTip.
   */
  @NonNull
  public final ViewStub vsTrackTip;

  private ActivityTrackDownDetailMapBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tabView, @NonNull TextView tvHisPointNum, @NonNull View vGap,
      @NonNull ScrollViewPager viewPager, @NonNull ViewStub vsTrackTip) {
    this.rootView = rootView;
    this.tabView = tabView;
    this.tvHisPointNum = tvHisPointNum;
    this.vGap = vGap;
    this.viewPager = viewPager;
    this.vsTrackTip = vsTrackTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackDownDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackDownDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only shapes the layout params. attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_track_down_detail_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackDownDetailMapBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tvHisPointNum;
      TextView tvHisPointNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHisPointNum == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Checked last: if the stub has already been inflated but every other child is present, the
      // exception names vsTrackTip.
      id = R.id.vsTrackTip;
      ViewStub vsTrackTip = ViewBindings.findChildViewById(rootView, id);
      if (vsTrackTip == null) {
        break missingId;
      }

      // The cast to RelativeLayout follows all the lookups, so a root of another class fails with
      // ClassCastException only here.
      return new ActivityTrackDownDetailMapBinding((RelativeLayout) rootView, tabView, tvHisPointNum,
          vGap, viewPager, vsTrackTip);
    }
    // Reached only through break. id still holds the ID that failed, and its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
