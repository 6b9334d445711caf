/*
 * Maps the activity_track_local_detail_map layout onto typed fields: a TabLayout, a TextView, a
 * plain View used as a gap, and a pager, all under a RelativeLayout root. inflate builds the tree
 * and passes its root to bind. bind checks each child by id in turn and throws, naming the first
 * one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view.ScrollViewPager;

public final class ActivityTrackLocalDetailMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvHisPointNum;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View vGap;

  @NonNull
  public final ScrollViewPager viewPager;

  private ActivityTrackLocalDetailMapBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tabView, @NonNull TextView tvHisPointNum, @NonNull View vGap,
      @NonNull ScrollViewPager viewPager) {
    this.rootView = rootView;
    this.tabView = tabView;
    this.tvHisPointNum = tvHisPointNum;
    this.vGap = vGap;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackLocalDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackLocalDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root for bind. Attaching, when
    // requested, happens through addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.activity_track_local_detail_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackLocalDetailMapBinding bind(@NonNull View rootView) {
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
      // The view with id viewPager must be a ScrollViewPager; a different pager class with this id
      // fails the typed assignment with ClassCastException.
      ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTrackLocalDetailMapBinding((RelativeLayout) rootView, tabView,
          tvHisPointNum, vGap, viewPager);
    }
    // id still holds the value from the failed lookup, so a missing tab view gives a message
    // ending in id/tabView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
