/*
 * Binds the outing-list selection screen: a TabLayout, a gap view and a ViewPager under a
 * RelativeLayout root. inflate builds the tree, and bind looks up the three children in order.
 * bind returns a binding only when all three are found and otherwise throws a NullPointerException
 * naming the first absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class ActivitySelectOutingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final View vGap;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySelectOutingListBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tabView, @NonNull View vGap, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabView = tabView;
    this.vGap = vGap;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectOutingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectOutingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation; the explicit addView below
    // runs when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_outing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectOutingListBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message below.
    int missingId = R.id.tabView;
    TabLayout tabView = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tabView);
    if (tabView != null) {
      missingId = R.id.vGap;
      // vGap stays a plain View with no cast, so a view of any type with this id satisfies the
      // lookup and only its absence fails.
      View vGap = ViewBindings.findChildViewById(rootView, R.id.vGap);
      if (vGap != null) {
        missingId = R.id.viewPager;
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.viewPager);
        if (viewPager != null) {
          return new ActivitySelectOutingListBinding((RelativeLayout) rootView, tabView, vGap,
              viewPager);
        }
      }
    }
    // For example, if tabView is found and vGap is missing, missingId is R.id.vGap and viewPager
    // is never looked up.
    String missingIdName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
