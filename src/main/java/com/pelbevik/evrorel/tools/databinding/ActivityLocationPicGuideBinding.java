/*
 * Wraps the two required child views of the activity_location_pic_guide layout, a page index view
 * and an auto-scrolling pager, together with its FrameLayout root. Both inflate overloads end in
 * bind, which looks up pageIndex and then vp and throws a NullPointerException naming the first
 * one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.viewpager.autoScroll.AutoScrollViewPager;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;

public final class ActivityLocationPicGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final PageScroolIndexView pageIndex;

  @NonNull
  public final AutoScrollViewPager vp;

  private ActivityLocationPicGuideBinding(@NonNull FrameLayout rootLayout,
      @NonNull PageScroolIndexView pageIndex, @NonNull AutoScrollViewPager vp) {
    this.rootLayout = rootLayout;
    this.pageIndex = pageIndex;
    this.vp = vp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLocationPicGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPicGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the root's layout params come from parent while
    // the returned view stays the inflated root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_location_pic_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPicGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pageIndex;
      PageScroolIndexView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.vp;
      // If pageIndex is absent the search never reaches vp, so the message names pageIndex even
      // when both are missing.
      AutoScrollViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root element must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityLocationPicGuideBinding((FrameLayout) rootView, pageIndex, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
