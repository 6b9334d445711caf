/*
 * Holds typed references to the track bank list layout: a CoordinatorLayout root with an app bar,
 * a row of FrameLayout tabs with their TextView titles, sort and filter buttons, a
 * ComprehensiveSortingView, a search box and an EvrorelRecyclerView. The inflate overloads create
 * the tree and pass it to bind. bind requires each of the twenty-one child ids to resolve before
 * it builds the instance through the private constructor, and no instance exists with any field
 * left null. Every field is final, so a binding always refers to one inflated tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.ComprehensiveSortingView;

public final class ViewMapNavTrackBankListBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to CoordinatorLayout. getRoot() returns it, and it is the object
   * that callers attach or remove.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The five FrameLayouts from flClimb to flTimeConsuming each pair with the TextView title field
   * of the same stem, such as flMileage with tvMileageTitle. They are bound by the same id names,
   * and nothing in this class links them.
   */
  @NonNull
  public final FrameLayout flClimb;

  @NonNull
  public final FrameLayout flComprehensiveSorting;

  @NonNull
  public final FrameLayout flMileage;

  @NonNull
  public final FrameLayout flNationwide;

  @NonNull
  public final FrameLayout flTimeConsuming;

  @NonNull
  public final LinearLayout llScreen;

  @NonNull
  public final ComprehensiveSortingView lyComprehensiveSorting;

  @NonNull
  public final RelativeLayout rlScreen;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   * Changing rlView therefore changes the root.
   */
  @NonNull
  public final CoordinatorLayout rlView;

  /**
   * Declared as EvrorelRecyclerView rather than RecyclerView, so callers get that subclass's
   * members without a cast.
   */
  @NonNull
  public final EvrorelRecyclerView rvListView;

  @NonNull
  public final ShapeButton sbDownloadMost;

  @NonNull
  public final ShapeButton sbFilter;

  @NonNull
  public final ShapeButton sbHisPointMost;

  @NonNull
  public final ShapeButton sbUpEndSearch;

  @NonNull
  public final SearchEditView svSearch;

  @NonNull
  public final TextView tvClimbTitle;

  @NonNull
  public final TextView tvComprehensiveSortingTitle;

  @NonNull
  public final TextView tvMileageTitle;

  @NonNull
  public final TextView tvNationwideTitle;

  @NonNull
  public final TextView tvTimeConsumingTitle;

  /**
   * Typed as plain View, so any view class under R.id.vLine is accepted and no ClassCastException
   * can arise from it.
   */
  @NonNull
  public final View vLine;

  private ViewMapNavTrackBankListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout flClimb,
      @NonNull FrameLayout flComprehensiveSorting, @NonNull FrameLayout flMileage,
      @NonNull FrameLayout flNationwide, @NonNull FrameLayout flTimeConsuming,
      @NonNull LinearLayout llScreen, @NonNull ComprehensiveSortingView lyComprehensiveSorting,
      @NonNull RelativeLayout rlScreen, @NonNull CoordinatorLayout rlView,
      @NonNull EvrorelRecyclerView rvListView, @NonNull ShapeButton sbDownloadMost,
      @NonNull ShapeButton sbFilter, @NonNull ShapeButton sbHisPointMost,
      @NonNull ShapeButton sbUpEndSearch, @NonNull SearchEditView svSearch,
      @NonNull TextView tvClimbTitle, @NonNull TextView tvComprehensiveSortingTitle,
      @NonNull TextView tvMileageTitle, @NonNull TextView tvNationwideTitle,
      @NonNull TextView tvTimeConsumingTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.flClimb = flClimb;
    this.flComprehensiveSorting = flComprehensiveSorting;
    this.flMileage = flMileage;
    this.flNationwide = flNationwide;
    this.flTimeConsuming = flTimeConsuming;
    this.llScreen = llScreen;
    this.lyComprehensiveSorting = lyComprehensiveSorting;
    this.rlScreen = rlScreen;
    this.rlView = rlView;
    this.rvListView = rvListView;
    this.sbDownloadMost = sbDownloadMost;
    this.sbFilter = sbFilter;
    this.sbHisPointMost = sbHisPointMost;
    this.sbUpEndSearch = sbUpEndSearch;
    this.svSearch = svSearch;
    this.tvClimbTitle = tvClimbTitle;
    this.tvComprehensiveSortingTitle = tvComprehensiveSortingTitle;
    this.tvMileageTitle = tvMileageTitle;
    this.tvNationwideTitle = tvNationwideTitle;
    this.tvTimeConsumingTitle = tvTimeConsumingTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapNavTrackBankListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach. The root then gets no layout params
    // from a parent until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapNavTrackBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached here. When attachToParent is true the view is added with
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_map_nav_track_bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapNavTrackBankListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one is reported by its id.
    int id;
    // Lookups run in the order written, and only the first miss is reported. For example, with
    // every view present except tvMileageTitle and vLine, the block breaks with id equal to
    // R.id.tvMileageTitle, and vLine is never checked. The labeled block lets each failed lookup
    // jump past the return to the single throw below.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById returns null when no child carries the id. A child of a different class
      // under the id fails with ClassCastException at the assignment instead.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.flClimb;
      FrameLayout flClimb = ViewBindings.findChildViewById(rootView, id);
      if (flClimb == null) {
        break missingId;
      }

      id = R.id.flComprehensiveSorting;
      FrameLayout flComprehensiveSorting = ViewBindings.findChildViewById(rootView, id);
      if (flComprehensiveSorting == null) {
        break missingId;
      }

      id = R.id.flMileage;
      FrameLayout flMileage = ViewBindings.findChildViewById(rootView, id);
      if (flMileage == null) {
        break missingId;
      }

      id = R.id.flNationwide;
      FrameLayout flNationwide = ViewBindings.findChildViewById(rootView, id);
      if (flNationwide == null) {
        break missingId;
      }

      id = R.id.flTimeConsuming;
      FrameLayout flTimeConsuming = ViewBindings.findChildViewById(rootView, id);
      if (flTimeConsuming == null) {
        break missingId;
      }

      id = R.id.llScreen;
      LinearLayout llScreen = ViewBindings.findChildViewById(rootView, id);
      if (llScreen == null) {
        break missingId;
      }

      id = R.id.lyComprehensiveSorting;
      ComprehensiveSortingView lyComprehensiveSorting = ViewBindings.findChildViewById(rootView, id);
      if (lyComprehensiveSorting == null) {
        break missingId;
      }

      id = R.id.rlScreen;
      RelativeLayout rlScreen = ViewBindings.findChildViewById(rootView, id);
      if (rlScreen == null) {
        break missingId;
      }

      // The cast comes after nine lookups. A root that is not a CoordinatorLayout fails here only
      // if all of those children were found. Otherwise the missing-view exception comes first.
      CoordinatorLayout rlView = (CoordinatorLayout) rootView;

      id = R.id.rvListView;
      // The view under this id must be a EvrorelRecyclerView, not a plain RecyclerView, for the
      // assignment to hold.
      EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.sbDownloadMost;
      ShapeButton sbDownloadMost = ViewBindings.findChildViewById(rootView, id);
      if (sbDownloadMost == null) {
        break missingId;
      }

      id = R.id.sbFilter;
      ShapeButton sbFilter = ViewBindings.findChildViewById(rootView, id);
      if (sbFilter == null) {
        break missingId;
      }

      id = R.id.sbHisPointMost;
      ShapeButton sbHisPointMost = ViewBindings.findChildViewById(rootView, id);
      if (sbHisPointMost == null) {
        break missingId;
      }

      id = R.id.sbUpEndSearch;
      ShapeButton sbUpEndSearch = ViewBindings.findChildViewById(rootView, id);
      if (sbUpEndSearch == null) {
        break missingId;
      }

      id = R.id.svSearch;
      SearchEditView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      id = R.id.tvClimbTitle;
      TextView tvClimbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClimbTitle == null) {
        break missingId;
      }

      id = R.id.tvComprehensiveSortingTitle;
      TextView tvComprehensiveSortingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvComprehensiveSortingTitle == null) {
        break missingId;
      }

      id = R.id.tvMileageTitle;
      TextView tvMileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageTitle == null) {
        break missingId;
      }

      id = R.id.tvNationwideTitle;
      TextView tvNationwideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNationwideTitle == null) {
        break missingId;
      }

      id = R.id.tvTimeConsumingTitle;
      TextView tvTimeConsumingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeConsumingTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Arguments are positional and many share a type: five FrameLayouts, four ShapeButtons and
      // five TextViews. A swap among them still compiles but binds the wrong view to a field, so
      // this order must match the constructor's parameters.
      return new ViewMapNavTrackBankListBinding((CoordinatorLayout) rootView, appBarLayout,
          flClimb, flComprehensiveSorting, flMileage, flNationwide, flTimeConsuming, llScreen,
          lyComprehensiveSorting, rlScreen, rlView, rvListView, sbDownloadMost, sbFilter,
          sbHisPointMost, sbUpEndSearch, svSearch, tvClimbTitle, tvComprehensiveSortingTitle,
          tvMileageTitle, tvNationwideTitle, tvTimeConsumingTitle, vLine);
    }
    // id still holds the id tried last, which is the missing one. getResourceName turns it into
    // the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
