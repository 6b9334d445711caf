/*
 * Wraps an inflated layout whose root is a RelativeLayout and holds typed references to its
 * tabLayout, viewPager and vline children. The inflate methods build the view tree and pass its
 * root to bind, or callers can call bind directly on a tree they already have. bind finds every
 * child before the constructor runs, so a returned binding never holds a null field.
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

public final class ActivityUserDynamicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final DecoratorViewPager viewPager;

  @NonNull
  public final View vline;

  private ActivityUserDynamicBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull DecoratorViewPager viewPager, @NonNull View vline) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.vline = vline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root rather than the parent.
    // The parent, when given, still supplies the root's layout parameters. Attaching happens
    // afterwards only when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDynamicBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break from this block skips the return and falls through to the throw below, with id still
    // holding the lookup that failed. For example, if tabLayout is found but viewPager is not, the
    // message names viewPager and vline is never searched.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      DecoratorViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vline;
      View vline = ViewBindings.findChildViewById(rootView, id);
      if (vline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout,
      // even when all three children were found.
      return new ActivityUserDynamicBinding((RelativeLayout) rootView, tabLayout, viewPager,
          vline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
