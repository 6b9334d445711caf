/*
 * Ties a home page special general item layout, rooted at a LinearLayout, to its title view and
 * horizontal scroll view. Either inflate overload inflates the layout without attaching,
 * optionally adds the root to parent, and passes the root to bind. bind finds hpshsv, then
 * ttvTitle; the first absent one ends the search with a NullPointerException naming its ID. Only
 * when both exist is the root cast to LinearLayout and the binding built.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView;
import com.pelbevik.evrorel.tools.ui.views.horizontal.HomePageSpecialHorizontalScrollView;

public final class ItemviewHomePageSpecialGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HomePageSpecialHorizontalScrollView hpshsv;

  @NonNull
  public final TabTitleView ttvTitle;

  private ItemviewHomePageSpecialGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull HomePageSpecialHorizontalScrollView hpshsv, @NonNull TabTitleView ttvTitle) {
    this.rootView = rootView;
    this.hpshsv = hpshsv;
    this.ttvTitle = ttvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHomePageSpecialGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams and the view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomePageSpecialGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_home_page_special_general, parent, false);
    if (attachToParent) {
      // Attaching here, rather than through the inflater, keeps root as the view bind receives.
      // Parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomePageSpecialGeneralBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.hpshsv;
      HomePageSpecialHorizontalScrollView hpshsv = ViewBindings.findChildViewById(rootView, id);
      if (hpshsv == null) {
        break missingId;
      }

      id = R.id.ttvTitle;
      TabTitleView ttvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttvTitle == null) {
        break missingId;
      }

      // The cast comes after the child lookups, so an absent child is reported before a wrong root
      // type could raise ClassCastException.
      return new ItemviewHomePageSpecialGeneralBinding((LinearLayout) rootView, hpshsv, ttvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
