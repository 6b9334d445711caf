/*
 * Binds the statistics screen's top RelativeLayout and six child views to final fields, including
 * a title bar, a sport type text and selector, period controls and a view pager. Callers inflate
 * through either inflate overload, which forwards the inflated tree to bind. bind resolves the
 * children by id in declaration order and throws on the first one it cannot find.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.ItemSelectNewView;
import com.pelbevik.evrorel.tools.ui.widget.LeftRightNewSelector;
import com.pelbevik.evrorel.tools.ui.widget.PartScrollViewPager;
import com.pelbevik.evrorel.tools.ui.widget.SportTypeSelectView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivitySpotyStatisticsBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the view bind was called with.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LeftRightNewSelector periodSelector;

  @NonNull
  public final ItemSelectNewView periodTab;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSportType;

  @NonNull
  public final SportTypeSelectView vSportTypeSelect;

  @NonNull
  public final PartScrollViewPager viewPager;

  private ActivitySpotyStatisticsBinding(@NonNull RelativeLayout rootView,
      @NonNull LeftRightNewSelector periodSelector, @NonNull ItemSelectNewView periodTab,
      @NonNull TitleBar titleBar, @NonNull TextView tvSportType,
      @NonNull SportTypeSelectView vSportTypeSelect, @NonNull PartScrollViewPager viewPager) {
    this.rootView = rootView;
    this.periodSelector = periodSelector;
    this.periodTab = periodTab;
    this.titleBar = titleBar;
    this.tvSportType = tvSportType;
    this.vSportTypeSelect = vSportTypeSelect;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpotyStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is not attached and its top-level layout parameters from the layout
    // file are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpotyStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root; if it were true, the
    // parent would come back and bind would search the wrong view. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_spoty_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpotyStatisticsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup. If titleBar is missing after periodSelector and periodTab
    // were found, id is left at R.id.titleBar and the later three views are never looked up.
    missingId: {
      id = R.id.periodSelector;
      LeftRightNewSelector periodSelector = ViewBindings.findChildViewById(rootView, id);
      if (periodSelector == null) {
        break missingId;
      }

      id = R.id.periodTab;
      ItemSelectNewView periodTab = ViewBindings.findChildViewById(rootView, id);
      if (periodTab == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvSportType;
      TextView tvSportType = ViewBindings.findChildViewById(rootView, id);
      if (tvSportType == null) {
        break missingId;
      }

      id = R.id.vSportTypeSelect;
      // A match of the wrong class fails here with ClassCastException, since the generic return
      // value is cast on assignment.
      SportTypeSelectView vSportTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSportTypeSelect == null) {
        break missingId;
      }

      id = R.id.viewPager;
      PartScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivitySpotyStatisticsBinding((RelativeLayout) rootView, periodSelector,
          periodTab, titleBar, tvSportType, vSportTypeSelect, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
