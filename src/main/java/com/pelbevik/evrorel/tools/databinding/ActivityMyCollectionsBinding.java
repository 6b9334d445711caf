/*
 * Holds typed references to the TabLayout and the DecoratorViewPager of the
 * activity_my_collections layout. inflate creates the view tree, optionally adds it to a parent
 * and passes the root to bind. bind finds both children by id. If either lookup returns null, bind
 * throws with that id's resource name rather than returning a partly filled binding.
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

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;

public final class ActivityMyCollectionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final DecoratorViewPager viewPagerCollections;

  private ActivityMyCollectionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull DecoratorViewPager viewPagerCollections) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPagerCollections = viewPagerCollections;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here even when a parent is given, because the parent only supplies
    // layout params. The single addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // tabLayout is checked before viewPagerCollections, so when both are missing the exception
    // names tabLayout.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPagerCollections;
      DecoratorViewPager viewPagerCollections = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCollections == null) {
        break missingId;
      }

      // A top view that is not a RelativeLayout throws ClassCastException here, after both
      // children were found.
      return new ActivityMyCollectionsBinding((RelativeLayout) rootView, tabLayout,
          viewPagerCollections);
    }
    // getResourceName gives a name of the form package:id/entry, so a missing pager produces a
    // message ending in id/viewPagerCollections.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
