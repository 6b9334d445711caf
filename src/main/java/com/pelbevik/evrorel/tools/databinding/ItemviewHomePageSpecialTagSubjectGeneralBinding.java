/*
 * Ties a home page special tag subject general item layout, rooted at a LinearLayout, to its title
 * view and tag subject scroll view. The inflate overloads inflate without attaching, add the root
 * to parent only when asked, and then bind. bind finds hpstssv before ttvTitle, and the first
 * absent view ends the lookup with its resource name reported in a NullPointerException. Only
 * after both are found is the root cast to LinearLayout.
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
import com.pelbevik.evrorel.tools.ui.views.horizontal.HomePageSpecialTagSubjectScrollView;

public final class ItemviewHomePageSpecialTagSubjectGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HomePageSpecialTagSubjectScrollView hpstssv;

  @NonNull
  public final TabTitleView ttvTitle;

  private ItemviewHomePageSpecialTagSubjectGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull HomePageSpecialTagSubjectScrollView hpstssv, @NonNull TabTitleView ttvTitle) {
    this.rootView = rootView;
    this.hpstssv = hpstssv;
    this.ttvTitle = ttvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHomePageSpecialTagSubjectGeneralBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomePageSpecialTagSubjectGeneralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_home_page_special_tag_subject_general, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. The inflater was told not to attach, so this is the only place
      // the root joins parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomePageSpecialTagSubjectGeneralBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.hpstssv;
      HomePageSpecialTagSubjectScrollView hpstssv = ViewBindings.findChildViewById(rootView, id);
      if (hpstssv == null) {
        break missingId;
      }

      id = R.id.ttvTitle;
      TabTitleView ttvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttvTitle == null) {
        break missingId;
      }

      // Both lookups succeeded. A root that is not a LinearLayout fails at this cast with
      // ClassCastException.
      return new ItemviewHomePageSpecialTagSubjectGeneralBinding((LinearLayout) rootView, hpstssv,
          ttvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
