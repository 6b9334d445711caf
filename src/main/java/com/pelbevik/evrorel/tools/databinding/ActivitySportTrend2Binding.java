/*
 * Binds the trend layout's top RelativeLayout and seven child views to final fields, among them a
 * content area, an empty-state area, a period selector and tab, and a view pager. The inflate
 * overloads inflate the layout and route it to bind. bind finds each child by id and builds the
 * object only if none is missing.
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
import com.pelbevik.evrorel.tools.ui.widget.ItemSelectView;
import com.pelbevik.evrorel.tools.ui.widget.LeftRightSelector;
import com.pelbevik.evrorel.tools.ui.widget.PartScrollViewPager;

public final class ActivitySportTrend2Binding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout emptyTipsLayout;

  @NonNull
  public final LeftRightSelector periodSelector;

  @NonNull
  public final ItemSelectView periodTab;

  @NonNull
  public final ImageView teamNotFound;

  @NonNull
  public final TextView tip;

  @NonNull
  public final PartScrollViewPager viewPager;

  /**
   * Reached only from bind, after all seven lookups have succeeded.
   */
  private ActivitySportTrend2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout emptyTipsLayout,
      @NonNull LeftRightSelector periodSelector, @NonNull ItemSelectView periodTab,
      @NonNull ImageView teamNotFound, @NonNull TextView tip,
      @NonNull PartScrollViewPager viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyTipsLayout = emptyTipsLayout;
    this.periodSelector = periodSelector;
    this.periodTab = periodTab;
    this.teamNotFound = teamNotFound;
    this.tip = tip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportTrend2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportTrend2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root, which is
    // what bind needs; a given parent still shapes the root's layout parameters. attachToParent
    // true with a null parent throws a NullPointerException on addView.
    View root = inflater.inflate(R.layout.activity_sport_trend2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportTrend2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block ends in a return, so control can never fall out of it normally; reaching the code
    // after the block always means a break with id set.
    missingId: {
      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyTipsLayout;
      RelativeLayout emptyTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipsLayout == null) {
        break missingId;
      }

      id = R.id.periodSelector;
      // findChildViewById looks only among rootView's descendants, so a root that itself carried
      // this id would not count as found.
      LeftRightSelector periodSelector = ViewBindings.findChildViewById(rootView, id);
      if (periodSelector == null) {
        break missingId;
      }

      id = R.id.periodTab;
      ItemSelectView periodTab = ViewBindings.findChildViewById(rootView, id);
      if (periodTab == null) {
        break missingId;
      }

      id = R.id.teamNotFound;
      ImageView teamNotFound = ViewBindings.findChildViewById(rootView, id);
      if (teamNotFound == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.viewPager;
      PartScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other type throws ClassCastException.
      return new ActivitySportTrend2Binding((RelativeLayout) rootView, contentLayout,
          emptyTipsLayout, periodSelector, periodTab, teamNotFound, tip, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if contentLayout and emptyTipsLayout are found but periodSelector is not, the
    // text ends with the resource name for periodSelector.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
