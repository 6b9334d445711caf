/*
 * Holds a RelativeLayout root and four children of one layout: an arrow image, a TabLayout, a line
 * view and a ViewPager. inflate creates the tree and passes it to bind, which finds each child by
 * id in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class ActivityCalendarFileInfoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  /**
   * tabView and vViewPager are separate references, and nothing here links the tabs to the pager,
   * so any such wiring is left to the code that uses this binding.
   */
  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager vViewPager;

  private ActivityCalendarFileInfoListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TabLayout tabView, @NonNull View vLine,
      @NonNull ViewPager vViewPager) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tabView = tabView;
    this.vLine = vLine;
    this.vViewPager = vViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarFileInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarFileInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given here only for layout params; the addView below does the attaching when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_calendar_file_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarFileInfoListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Order matters for the error: if both ivArrow and vLine are missing, the message names
      // ivArrow.
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vViewPager;
      ViewPager vViewPager = ViewBindings.findChildViewById(rootView, id);
      if (vViewPager == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with a ClassCastException if the inflated root is of another
      // type.
      return new ActivityCalendarFileInfoListBinding((RelativeLayout) rootView, ivArrow, tabView,
          vLine, vViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
