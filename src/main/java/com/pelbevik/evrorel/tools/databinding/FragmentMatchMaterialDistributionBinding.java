/*
 * Binds the fragment_match_material_distribution layout, a RelativeLayout holding an ImageView, a
 * TabLayout, a TextView and a ViewPager, to final fields. inflate creates the tree without
 * attaching it during inflation, attaches it when asked, and then calls bind. bind looks up the
 * four children by id in a fixed order. All must exist, and the first absent one ends binding with
 * an exception carrying its resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class FragmentMatchMaterialDistributionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivCallout;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvSingleTab;

  @NonNull
  public final ViewPager viewPager;

  private FragmentMatchMaterialDistributionBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivCallout, @NonNull TabLayout tabView, @NonNull TextView tvSingleTab,
      @NonNull ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.ivCallout = ivCallout;
    this.tabView = tabView;
    this.tvSingleTab = tvSingleTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMatchMaterialDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchMaterialDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, so bind always receives the
    // RelativeLayout root; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_match_material_distribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchMaterialDistributionBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // With four lookups in sequence, a missing tvSingleTab stops at the third check: ivCallout and
    // tabView have been found, viewPager is never searched, and id is R.id.tvSingleTab.
    missingId: {
      id = R.id.ivCallout;
      ImageView ivCallout = ViewBindings.findChildViewById(rootView, id);
      if (ivCallout == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tvSingleTab;
      TextView tvSingleTab = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleTab == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The four found views and the root, cast to RelativeLayout, go to the constructor in the
      // same order as its parameters.
      return new FragmentMatchMaterialDistributionBinding((RelativeLayout) rootView, ivCallout,
          tabView, tvSingleTab, viewPager);
    }
    // The id is resolved through rootView's own Resources, so the name comes from the resources of
    // the context that inflated the tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
