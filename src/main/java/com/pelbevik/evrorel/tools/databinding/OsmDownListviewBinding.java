/*
 * Gives typed access to the osm_down_listview layout: a RelativeLayout root holding a seek bar, a
 * TabLayout, a text view, a plain spacer View and a ScrollViewPager. The inflate overloads create
 * the tree and pass its root to bind. bind checks all five ids in field order, builds the binding
 * with final references only when every one resolves, and otherwise throws naming the first
 * missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.MySeekBar;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view.ScrollViewPager;

public final class OsmDownListviewBinding implements ViewBinding {
  /**
   * Private root reached through getRoot; bind casts the view it receives to RelativeLayout before
   * storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MySeekBar sbOsmSizeLevel;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvOsmListSize;

  /**
   * Typed as plain View, so any kind of view carrying the vGap id satisfies the lookup.
   */
  @NonNull
  public final View vGap;

  @NonNull
  public final ScrollViewPager viewPager;

  private OsmDownListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull MySeekBar sbOsmSizeLevel, @NonNull TabLayout tabView,
      @NonNull TextView tvOsmListSize, @NonNull View vGap, @NonNull ScrollViewPager viewPager) {
    this.rootView = rootView;
    this.sbOsmSizeLevel = sbOsmSizeLevel;
    this.tabView = tabView;
    this.tvOsmListSize = tvOsmListSize;
    this.vGap = vGap;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsmDownListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OsmDownListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params to the inflated root, because the
    // inflater is told not to attach; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.osm_down_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OsmDownListviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Order of lookup decides the reported id. For example, a tree missing both tabView and
    // viewPager breaks out after the second step, with id holding R.id.tabView.
    missingId: {
      id = R.id.sbOsmSizeLevel;
      MySeekBar sbOsmSizeLevel = ViewBindings.findChildViewById(rootView, id);
      if (sbOsmSizeLevel == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tv_osm_list_size;
      TextView tvOsmListSize = ViewBindings.findChildViewById(rootView, id);
      if (tvOsmListSize == null) {
        break missingId;
      }

      id = R.id.vGap;
      // A lookup typed View cannot fail on type, only on absence, so the check below triggers only
      // when no view has this id.
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All five children are present at this point; the remaining failure is a root that is not a
      // RelativeLayout.
      return new OsmDownListviewBinding((RelativeLayout) rootView, sbOsmSizeLevel, tabView,
          tvOsmListSize, vGap, viewPager);
    }
    // Reached only through a break, and builds the message from the last id assigned before the
    // failed search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
