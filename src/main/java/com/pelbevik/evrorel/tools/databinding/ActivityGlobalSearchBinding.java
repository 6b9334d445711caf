/*
 * Holds typed references to the root RelativeLayout and the 26 child views of the
 * activity_global_search layout, among them three AutoLineLayout containers, a NestedScrollView, a
 * TabLayout and a DecoratorViewPager. Both inflate methods turn the layout resource into views and
 * hand the root to bind. bind resolves each child by id in the same order as the fields and passes
 * them all to the private constructor in one call. Since every field is final and set only there,
 * a binding either holds all 27 views or is never created.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;

public final class ActivityGlobalSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same view object bind was given.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AutoLineLayout allHistoricalRecords;

  @NonNull
  public final AutoLineLayout allPopularSearch;

  @NonNull
  public final AutoLineLayout allRecommended;

  @NonNull
  public final ImageView ivClear;

  /**
   * The view under R.id.ivContentList must be a ShapeButton or a subclass of it, or the typed
   * assignment in bind throws ClassCastException. The same holds for ivHotSearchList, ivLineList
   * and ivTrackList.
   */
  @NonNull
  public final ShapeButton ivContentList;

  @NonNull
  public final ShapeButton ivHotSearchList;

  @NonNull
  public final ShapeButton ivLineList;

  @NonNull
  public final ImageView ivPopularSearch;

  @NonNull
  public final ShapeButton ivTrackList;

  /**
   * Typed as RelativeLayout, so the layout must declare the llHotSearch view as a RelativeLayout
   * or subclass for bind to succeed.
   */
  @NonNull
  public final RelativeLayout llHotSearch;

  @NonNull
  public final LinearLayout lySearchRecord;

  @NonNull
  public final NestedScrollView nsvGlobalSearch;

  @NonNull
  public final RelativeLayout rlGlobalSearch;

  @NonNull
  public final RelativeLayout rlRecommended;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAccomplish;

  @NonNull
  public final TextView tvClearRecord;

  @NonNull
  public final TextView tvContentList;

  @NonNull
  public final TextView tvHotSearchList;

  @NonNull
  public final TextView tvLineList;

  @NonNull
  public final TextView tvNoHisSearch;

  @NonNull
  public final TextView tvRecommended;

  @NonNull
  public final TextView tvTrackList;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vPopularSearch;

  /**
   * Bound like the other children; the layout must use the project's DecoratorViewPager class, or
   * a subclass, for R.id.viewPager.
   */
  @NonNull
  public final DecoratorViewPager viewPager;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. Many parameters
   * share a type (eight are TextView, four are ShapeButton), so a swapped argument would still
   * compile; the order must match the call in bind.
   */
  private ActivityGlobalSearchBinding(@NonNull RelativeLayout root,
      @NonNull AutoLineLayout allHistoricalRecords, @NonNull AutoLineLayout allPopularSearch,
      @NonNull AutoLineLayout allRecommended, @NonNull ImageView ivClear,
      @NonNull ShapeButton ivContentList, @NonNull ShapeButton ivHotSearchList,
      @NonNull ShapeButton ivLineList, @NonNull ImageView ivPopularSearch,
      @NonNull ShapeButton ivTrackList, @NonNull RelativeLayout llHotSearch,
      @NonNull LinearLayout lySearchRecord, @NonNull NestedScrollView nsvGlobalSearch,
      @NonNull RelativeLayout rlGlobalSearch, @NonNull RelativeLayout rlRecommended,
      @NonNull TabLayout tabLayout, @NonNull TextView tvAccomplish, @NonNull TextView tvClearRecord,
      @NonNull TextView tvContentList, @NonNull TextView tvHotSearchList,
      @NonNull TextView tvLineList, @NonNull TextView tvNoHisSearch,
      @NonNull TextView tvRecommended, @NonNull TextView tvTrackList, @NonNull View vLine,
      @NonNull View vPopularSearch, @NonNull DecoratorViewPager viewPager) {
    this.root = root;
    this.allHistoricalRecords = allHistoricalRecords;
    this.allPopularSearch = allPopularSearch;
    this.allRecommended = allRecommended;
    this.ivClear = ivClear;
    this.ivContentList = ivContentList;
    this.ivHotSearchList = ivHotSearchList;
    this.ivLineList = ivLineList;
    this.ivPopularSearch = ivPopularSearch;
    this.ivTrackList = ivTrackList;
    this.llHotSearch = llHotSearch;
    this.lySearchRecord = lySearchRecord;
    this.nsvGlobalSearch = nsvGlobalSearch;
    this.rlGlobalSearch = rlGlobalSearch;
    this.rlRecommended = rlRecommended;
    this.tabLayout = tabLayout;
    this.tvAccomplish = tvAccomplish;
    this.tvClearRecord = tvClearRecord;
    this.tvContentList = tvContentList;
    this.tvHotSearchList = tvHotSearchList;
    this.tvLineList = tvLineList;
    this.tvNoHisSearch = tvNoHisSearch;
    this.tvRecommended = tvRecommended;
    this.tvTrackList = tvTrackList;
    this.vLine = vLine;
    this.vPopularSearch = vPopularSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so there is nothing to build the root's layout parameters from, and
   * the view is returned detached.
   */
  @NonNull
  public static ActivityGlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here and uses parent only to build layout parameters; the add
    // happens below, under the caller's flag. With attachToParent true, a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_global_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so a layout missing any bound id fails right after inflation
    // rather than at the first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityGlobalSearchBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    // Lookups run in field order, and each one overwrites id before searching, so at any break id
    // names the view that failed. If the layout lacked ivClear, the first three lookups succeed,
    // the fourth breaks with id set to R.id.ivClear, and later views are never searched.
    missingId: {
      id = R.id.allHistoricalRecords;
      // findChildViewById searches below rootView and returns null when nothing has the id; its
      // result is cast to the declared type of the local variable.
      AutoLineLayout allHistoricalRecords = ViewBindings.findChildViewById(rootView, id);
      if (allHistoricalRecords == null) {
        break missingId;
      }

      id = R.id.allPopularSearch;
      AutoLineLayout allPopularSearch = ViewBindings.findChildViewById(rootView, id);
      if (allPopularSearch == null) {
        break missingId;
      }

      id = R.id.allRecommended;
      AutoLineLayout allRecommended = ViewBindings.findChildViewById(rootView, id);
      if (allRecommended == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivContentList;
      ShapeButton ivContentList = ViewBindings.findChildViewById(rootView, id);
      if (ivContentList == null) {
        break missingId;
      }

      id = R.id.ivHotSearchList;
      ShapeButton ivHotSearchList = ViewBindings.findChildViewById(rootView, id);
      if (ivHotSearchList == null) {
        break missingId;
      }

      id = R.id.ivLineList;
      ShapeButton ivLineList = ViewBindings.findChildViewById(rootView, id);
      if (ivLineList == null) {
        break missingId;
      }

      id = R.id.ivPopularSearch;
      ImageView ivPopularSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivPopularSearch == null) {
        break missingId;
      }

      id = R.id.ivTrackList;
      ShapeButton ivTrackList = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackList == null) {
        break missingId;
      }

      id = R.id.llHotSearch;
      RelativeLayout llHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (llHotSearch == null) {
        break missingId;
      }

      id = R.id.lySearchRecord;
      LinearLayout lySearchRecord = ViewBindings.findChildViewById(rootView, id);
      if (lySearchRecord == null) {
        break missingId;
      }

      id = R.id.nsvGlobalSearch;
      NestedScrollView nsvGlobalSearch = ViewBindings.findChildViewById(rootView, id);
      if (nsvGlobalSearch == null) {
        break missingId;
      }

      id = R.id.rlGlobalSearch;
      RelativeLayout rlGlobalSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlGlobalSearch == null) {
        break missingId;
      }

      id = R.id.rlRecommended;
      RelativeLayout rlRecommended = ViewBindings.findChildViewById(rootView, id);
      if (rlRecommended == null) {
        break missingId;
      }

      // tabLayout and viewPager are looked up independently; bind only checks that both exist and
      // does not link them.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvAccomplish;
      TextView tvAccomplish = ViewBindings.findChildViewById(rootView, id);
      if (tvAccomplish == null) {
        break missingId;
      }

      id = R.id.tvClearRecord;
      TextView tvClearRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvClearRecord == null) {
        break missingId;
      }

      id = R.id.tvContentList;
      TextView tvContentList = ViewBindings.findChildViewById(rootView, id);
      if (tvContentList == null) {
        break missingId;
      }

      id = R.id.tvHotSearchList;
      TextView tvHotSearchList = ViewBindings.findChildViewById(rootView, id);
      if (tvHotSearchList == null) {
        break missingId;
      }

      id = R.id.tvLineList;
      TextView tvLineList = ViewBindings.findChildViewById(rootView, id);
      if (tvLineList == null) {
        break missingId;
      }

      id = R.id.tvNoHisSearch;
      TextView tvNoHisSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHisSearch == null) {
        break missingId;
      }

      id = R.id.tvRecommended;
      TextView tvRecommended = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommended == null) {
        break missingId;
      }

      id = R.id.tvTrackList;
      TextView tvTrackList = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackList == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vPopularSearch;
      View vPopularSearch = ViewBindings.findChildViewById(rootView, id);
      if (vPopularSearch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      DecoratorViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned a view. No lookup checks the root itself, so
      // this cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityGlobalSearchBinding((RelativeLayout) rootView, allHistoricalRecords,
          allPopularSearch, allRecommended, ivClear, ivContentList, ivHotSearchList, ivLineList,
          ivPopularSearch, ivTrackList, llHotSearch, lySearchRecord, nsvGlobalSearch,
          rlGlobalSearch, rlRecommended, tabLayout, tvAccomplish, tvClearRecord, tvContentList,
          tvHotSearchList, tvLineList, tvNoHisSearch, tvRecommended, tvTrackList, vLine,
          vPopularSearch, viewPager);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/ivClear, so the
    // message names the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
