/*
 * Binds the activity_gaode_offline_map layout to typed, non-null references for a pager and a tab
 * strip. The inflate overloads build the tree and pass it to bind, which resolves each view and
 * either returns a filled binding or throws.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class ActivityGaodeOfflineMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root once for each of the two
   * fields.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ViewPager contentViewpage;

  @NonNull
  public final TabLayout tabView;

  private ActivityGaodeOfflineMapBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ViewPager contentViewpage,
      @NonNull TabLayout tabView) {
    this.rootView = rootView;
    this.container = container;
    this.contentViewpage = contentViewpage;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGaodeOfflineMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGaodeOfflineMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // without adding the view. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_gaode_offline_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGaodeOfflineMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException, before any child
      // lookup runs.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.content_viewpage;
      ViewPager contentViewpage = ViewBindings.findChildViewById(rootView, id);
      if (contentViewpage == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      return new ActivityGaodeOfflineMapBinding((LinearLayout) rootView, container, contentViewpage,
          tabView);
    }
    // id keeps the last id tried, so a tree with content_viewpage but no tabView reports a name
    // ending in id/tabView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
