/*
 * Binds the views of layout_viewpager_with_top_tab, a LinearLayout root holding btnToMini, tabView
 * and viewPager. inflate creates the layout, adds it to parent when asked, and delegates to bind.
 * bind finds those three children by id in that order and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

/**
 * A view binding for a layout file
 */
public final class LayoutViewpagerWithTopTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so any view in the layout that extends TextView can fill it.
   */
  @NonNull
  public final TextView btnToMini;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final ViewPager viewPager;

  private LayoutViewpagerWithTopTabBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnToMini, @NonNull TabLayout tabView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnToMini = btnToMini;
    this.tabView = tabView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewpagerWithTopTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewpagerWithTopTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView below is the only place the root joins parent;
    // that call requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_viewpager_with_top_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewpagerWithTopTabBinding bind(@NonNull View rootView) {
    int id;
    // If viewPager is missing, id still holds R.id.viewPager at the break and the message after
    // the block names it. The LinearLayout cast happens only once all three views are found.
    missingId: {
      id = R.id.btnToMini;
      TextView btnToMini = ViewBindings.findChildViewById(rootView, id);
      if (btnToMini == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutViewpagerWithTopTabBinding((LinearLayout) rootView, btnToMini, tabView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
