/*
 * Holds typed references to the local track list layout: a CoordinatorLayout root with an app bar,
 * a filter row of ShapeButtons, a SearchEditView and a RecyclerView. Both inflate overloads end in
 * bind, which checks the children one by one and hands them all to the private constructor. The
 * binding keeps only references to the views and holds no state of its own, so it stays valid for
 * as long as that view tree is used.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;

public final class ViewMapNavLocalTrackListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout llFilter;

  /**
   * Same object as rootView, because bind casts the root rather than searching for a child, so
   * rlView and getRoot() return one instance.
   */
  @NonNull
  public final CoordinatorLayout rlView;

  @NonNull
  public final RecyclerView rvListView;

  @NonNull
  public final ShapeButton sbFilter;

  @NonNull
  public final ShapeButton sbNameSort;

  @NonNull
  public final ShapeButton sbRecordTime;

  @NonNull
  public final ShapeButton sbUploaded;

  @NonNull
  public final SearchEditView svSearch;

  private ViewMapNavLocalTrackListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout llFilter,
      @NonNull CoordinatorLayout rlView, @NonNull RecyclerView rvListView,
      @NonNull ShapeButton sbFilter, @NonNull ShapeButton sbNameSort,
      @NonNull ShapeButton sbRecordTime, @NonNull ShapeButton sbUploaded,
      @NonNull SearchEditView svSearch) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.llFilter = llFilter;
    this.rlView = rlView;
    this.rvListView = rvListView;
    this.sbFilter = sbFilter;
    this.sbNameSort = sbNameSort;
    this.sbRecordTime = sbRecordTime;
    this.sbUploaded = sbUploaded;
    this.svSearch = svSearch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapNavLocalTrackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapNavLocalTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the parent only supplies layout params. With
    // attachToParent true, the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.view_map_nav_local_track_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapNavLocalTrackListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one is reported by its id.
    int id;
    // Lookups run in the order written, and only the first miss is reported. For example, if
    // appBarLayout and llFilter exist but rvListView does not, the block is left with id equal to
    // R.id.rvListView. The later buttons are then never checked.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById returns null when no child carries the id. A view of another class under
      // the id instead fails with ClassCastException at this assignment.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.llFilter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      // This cast comes after two lookups. A root that is not a CoordinatorLayout therefore fails
      // with the missing-view exception if appBarLayout or llFilter is absent, and with
      // ClassCastException otherwise.
      CoordinatorLayout rlView = (CoordinatorLayout) rootView;

      id = R.id.rvListView;
      RecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.sbFilter;
      ShapeButton sbFilter = ViewBindings.findChildViewById(rootView, id);
      if (sbFilter == null) {
        break missingId;
      }

      id = R.id.sbNameSort;
      ShapeButton sbNameSort = ViewBindings.findChildViewById(rootView, id);
      if (sbNameSort == null) {
        break missingId;
      }

      id = R.id.sbRecordTime;
      ShapeButton sbRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (sbRecordTime == null) {
        break missingId;
      }

      id = R.id.sbUploaded;
      ShapeButton sbUploaded = ViewBindings.findChildViewById(rootView, id);
      if (sbUploaded == null) {
        break missingId;
      }

      id = R.id.svSearch;
      SearchEditView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      // Arguments are positional and four of them are ShapeButtons. Swapping two of those still
      // compiles but binds the wrong button to a field, so the order must match the constructor.
      return new ViewMapNavLocalTrackListBinding((CoordinatorLayout) rootView, appBarLayout,
          llFilter, rlView, rvListView, sbFilter, sbNameSort, sbRecordTime, sbUploaded, svSearch);
    }
    // getResourceName gives the full package:type/entry name of the id that was last assigned,
    // which is the one found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
