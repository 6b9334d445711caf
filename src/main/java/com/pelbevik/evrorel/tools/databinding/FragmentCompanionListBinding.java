/*
 * Binds the fragment_companion_list layout, a LinearLayout root with a TabLayout (tabView) and a
 * ViewPager (viewPager), to final fields so callers reach both without their own lookups. The
 * inflate overloads inflate and then call bind; bind searches for each id beneath the root in turn
 * and either returns a complete binding or throws, naming the first id it could not find.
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

public final class FragmentCompanionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final ViewPager viewPager;

  private FragmentCompanionListBinding(@NonNull LinearLayout rootLayout,
      @NonNull TabLayout tabView, @NonNull ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.tabView = tabView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentCompanionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_companion_list, parent, false);
    // The root is added to parent only here, after inflating unattached, so the view given to bind
    // is the layout root rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Arguments follow the constructor order, tabView then viewPager; the two have different
      // types, so a swap would not compile.
      return new FragmentCompanionListBinding((LinearLayout) rootView, tabView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
