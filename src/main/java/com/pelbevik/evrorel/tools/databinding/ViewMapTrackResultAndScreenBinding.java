/*
 * Binds a RelativeLayout-rooted layout to typed references: twenty-two child views looked up by
 * id, plus the root itself exposed a second time as rlView. Either inflate overload builds the
 * view tree from R.layout.view_map_track_result_and_screen and hands it to bind. bind resolves
 * every required id in a fixed order and passes the results to the private constructor. The
 * resulting object holds only final references, so it reflects the tree as it was at the moment of
 * binding. Any id that cannot be found stops construction with a NullPointerException naming that
 * id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.ComprehensiveSortingView;
import com.pelbevik.evrorel.tools.ui.widget.TrackTypeSelectView;

public final class ViewMapTrackResultAndScreenBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to RelativeLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flClimb;

  @NonNull
  public final FrameLayout flComprehensiveSorting;

  @NonNull
  public final FrameLayout flFilter;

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
  public final TrackTypeSelectView lyTrackType;

  @NonNull
  public final RelativeLayout rlScreen;

  /**
   * Refers to the same object as rootView, because bind fills it from the root rather than from an
   * id lookup, so changes made through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout rlView;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  @NonNull
  public final ShapeButton sbAddTrackToMap;

  @NonNull
  public final ShapeButton sbDownloadMost;

  @NonNull
  public final ShapeButton sbHisPointMost;

  @NonNull
  public final ShapeButton sbUpEndSearch;

  @NonNull
  public final TextView tvClimbTitle;

  @NonNull
  public final TextView tvComprehensiveSortingTitle;

  @NonNull
  public final TextView tvFilterTitle;

  @NonNull
  public final TextView tvMileageTitle;

  @NonNull
  public final TextView tvNationwideTitle;

  @NonNull
  public final TextView tvTimeConsumingTitle;

  @NonNull
  public final View vLine;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; many
   * parameters share a type, so the argument order in bind's return statement must match this one,
   * because a swap would still compile.
   */
  private ViewMapTrackResultAndScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flClimb, @NonNull FrameLayout flComprehensiveSorting,
      @NonNull FrameLayout flFilter, @NonNull FrameLayout flMileage,
      @NonNull FrameLayout flNationwide, @NonNull FrameLayout flTimeConsuming,
      @NonNull LinearLayout llScreen, @NonNull ComprehensiveSortingView lyComprehensiveSorting,
      @NonNull TrackTypeSelectView lyTrackType, @NonNull RelativeLayout rlScreen,
      @NonNull RelativeLayout rlView, @NonNull EvrorelRecyclerView rvListView,
      @NonNull ShapeButton sbAddTrackToMap, @NonNull ShapeButton sbDownloadMost,
      @NonNull ShapeButton sbHisPointMost, @NonNull ShapeButton sbUpEndSearch,
      @NonNull TextView tvClimbTitle, @NonNull TextView tvComprehensiveSortingTitle,
      @NonNull TextView tvFilterTitle, @NonNull TextView tvMileageTitle,
      @NonNull TextView tvNationwideTitle, @NonNull TextView tvTimeConsumingTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.flClimb = flClimb;
    this.flComprehensiveSorting = flComprehensiveSorting;
    this.flFilter = flFilter;
    this.flMileage = flMileage;
    this.flNationwide = flNationwide;
    this.flTimeConsuming = flTimeConsuming;
    this.llScreen = llScreen;
    this.lyComprehensiveSorting = lyComprehensiveSorting;
    this.lyTrackType = lyTrackType;
    this.rlScreen = rlScreen;
    this.rlView = rlView;
    this.rvListView = rvListView;
    this.sbAddTrackToMap = sbAddTrackToMap;
    this.sbDownloadMost = sbDownloadMost;
    this.sbHisPointMost = sbHisPointMost;
    this.sbUpEndSearch = sbUpEndSearch;
    this.tvClimbTitle = tvClimbTitle;
    this.tvComprehensiveSortingTitle = tvComprehensiveSortingTitle;
    this.tvFilterTitle = tvFilterTitle;
    this.tvMileageTitle = tvMileageTitle;
    this.tvNationwideTitle = tvNationwideTitle;
    this.tvTimeConsumingTitle = tvTimeConsumingTitle;
    this.vLine = vLine;
  }

  /**
   * Returns the root with its concrete RelativeLayout type, so callers can add or position
   * children without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy.
   */
  @NonNull
  public static ViewMapTrackResultAndScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; parent must be non-null when attachToParent is true, since
   * addView is then called on it.
   */
  @NonNull
  public static ViewMapTrackResultAndScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent for the root, while leaving the attach step to the check below; inflate therefore
    // returns the new root rather than parent.
    View root = inflater.inflate(R.layout.view_map_track_result_and_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child by id under rootView and builds the binding; it also works on a
   * tree inflated elsewhere, as long as that tree has the same ids and view types.
   */
  @NonNull
  public static ViewMapTrackResultAndScreenBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw; lookups run in a fixed order, so when several ids are missing only the
    // first is reported, e.g. flClimb before flFilter.
    missingId: {
      id = R.id.flClimb;
      // findChildViewById searches beneath rootView and returns null when no view has the id; the
      // cast throws ClassCastException if a view with this id exists but is not a FrameLayout.
      FrameLayout flClimb = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flClimb == null) {
        break missingId;
      }

      id = R.id.flComprehensiveSorting;
      FrameLayout flComprehensiveSorting = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flComprehensiveSorting == null) {
        break missingId;
      }

      id = R.id.flFilter;
      FrameLayout flFilter = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFilter == null) {
        break missingId;
      }

      id = R.id.flMileage;
      FrameLayout flMileage = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flMileage == null) {
        break missingId;
      }

      id = R.id.flNationwide;
      FrameLayout flNationwide = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flNationwide == null) {
        break missingId;
      }

      id = R.id.flTimeConsuming;
      FrameLayout flTimeConsuming = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flTimeConsuming == null) {
        break missingId;
      }

      id = R.id.llScreen;
      LinearLayout llScreen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llScreen == null) {
        break missingId;
      }

      id = R.id.lyComprehensiveSorting;
      ComprehensiveSortingView lyComprehensiveSorting =
          (ComprehensiveSortingView) ViewBindings.findChildViewById(rootView, id);
      if (lyComprehensiveSorting == null) {
        break missingId;
      }

      id = R.id.lyTrackType;
      TrackTypeSelectView lyTrackType =
          (TrackTypeSelectView) ViewBindings.findChildViewById(rootView, id);
      if (lyTrackType == null) {
        break missingId;
      }

      id = R.id.rlScreen;
      RelativeLayout rlScreen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlScreen == null) {
        break missingId;
      }

      // rlView is taken from rootView itself, not found by id; this cast runs only once the
      // earlier lookups have succeeded, before rvListView is checked.
      RelativeLayout rlView = (RelativeLayout) rootView;

      id = R.id.rvListView;
      EvrorelRecyclerView rvListView =
          (EvrorelRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.sbAddTrackToMap;
      ShapeButton sbAddTrackToMap = (ShapeButton) ViewBindings.findChildViewById(rootView, id);
      if (sbAddTrackToMap == null) {
        break missingId;
      }

      id = R.id.sbDownloadMost;
      ShapeButton sbDownloadMost = (ShapeButton) ViewBindings.findChildViewById(rootView, id);
      if (sbDownloadMost == null) {
        break missingId;
      }

      id = R.id.sbHisPointMost;
      ShapeButton sbHisPointMost = (ShapeButton) ViewBindings.findChildViewById(rootView, id);
      if (sbHisPointMost == null) {
        break missingId;
      }

      id = R.id.sbUpEndSearch;
      ShapeButton sbUpEndSearch = (ShapeButton) ViewBindings.findChildViewById(rootView, id);
      if (sbUpEndSearch == null) {
        break missingId;
      }

      id = R.id.tvClimbTitle;
      TextView tvClimbTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClimbTitle == null) {
        break missingId;
      }

      id = R.id.tvComprehensiveSortingTitle;
      TextView tvComprehensiveSortingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComprehensiveSortingTitle == null) {
        break missingId;
      }

      id = R.id.tvFilterTitle;
      TextView tvFilterTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTitle == null) {
        break missingId;
      }

      id = R.id.tvMileageTitle;
      TextView tvMileageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMileageTitle == null) {
        break missingId;
      }

      id = R.id.tvNationwideTitle;
      TextView tvNationwideTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNationwideTitle == null) {
        break missingId;
      }

      id = R.id.tvTimeConsumingTitle;
      TextView tvTimeConsumingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeConsumingTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is kept as a plain View, so a view of any type with this id is accepted without a
      // cast.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Casting rootView here yields the same object already stored in rlView, so both fields
      // receive one RelativeLayout.
      return new ViewMapTrackResultAndScreenBinding((RelativeLayout) rootView, flClimb,
          flComprehensiveSorting, flFilter, flMileage, flNationwide, flTimeConsuming, llScreen,
          lyComprehensiveSorting, lyTrackType, rlScreen, rlView, rvListView, sbAddTrackToMap,
          sbDownloadMost, sbHisPointMost, sbUpEndSearch, tvClimbTitle, tvComprehensiveSortingTitle,
          tvFilterTitle, tvMileageTitle, tvNationwideTitle, tvTimeConsumingTitle, vLine);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
