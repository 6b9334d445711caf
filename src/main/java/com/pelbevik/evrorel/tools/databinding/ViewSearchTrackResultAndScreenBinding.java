/*
 * Binds the track search results screen: inflate builds the tree from
 * R.layout.view_search_track_result_and_screen and passes its root to bind, which finds
 * twenty-nine required child views by ID. bind stores them, together with the root, in final
 * fields, and the root is held twice, as rootView and as rlView. Lookups run one after another in
 * field order, and the first absent ID stops the search and becomes the exception message, so a
 * binding is either complete or never created. Callers use the public fields directly and reach
 * the root through getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.TrackTypeSelectView;

public final class ViewSearchTrackResultAndScreenBinding implements ViewBinding {
  /**
   * Same object as rlView, because bind passes the root view in both constructor positions.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnSuperposition;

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
  public final ImageView ivAddTrackToMap;

  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final LinearLayout llScreen;

  @NonNull
  public final ComprehensiveSortingView lyComprehensiveSorting;

  @NonNull
  public final TrackTypeSelectView lyTrackType;

  @NonNull
  public final RelativeLayout rlMap;

  @NonNull
  public final RelativeLayout rlScreen;

  /**
   * Not found by a child lookup: bind assigns the root itself here, so rlView and getRoot() return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlView;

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
  public final TitleBar tbTitle;

  @NonNull
  public final TextView tvAddTrackToMap;

  @NonNull
  public final TextView tvAllTypeTitle;

  @NonNull
  public final TextView tvClimbTitle;

  @NonNull
  public final TextView tvComprehensiveSortingTitle;

  @NonNull
  public final TextView tvMap;

  @NonNull
  public final TextView tvMileageTitle;

  @NonNull
  public final TextView tvNationwideTitle;

  @NonNull
  public final TextView tvTimeConsumingTitle;

  @NonNull
  public final TextView tvTitleUpEnd;

  /**
   * Held only as a plain View, so any view class declared for this ID satisfies bind; only its
   * absence makes bind fail.
   */
  @NonNull
  public final View vLine;

  private ViewSearchTrackResultAndScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnSuperposition, @NonNull FrameLayout flClimb,
      @NonNull FrameLayout flComprehensiveSorting, @NonNull FrameLayout flMileage,
      @NonNull FrameLayout flNationwide, @NonNull FrameLayout flTimeConsuming,
      @NonNull ImageView ivAddTrackToMap, @NonNull ImageView ivMap, @NonNull LinearLayout llScreen,
      @NonNull ComprehensiveSortingView lyComprehensiveSorting,
      @NonNull TrackTypeSelectView lyTrackType, @NonNull RelativeLayout rlMap,
      @NonNull RelativeLayout rlScreen, @NonNull RelativeLayout rlView,
      @NonNull EvrorelRecyclerView rvListView, @NonNull ShapeButton sbDownloadMost,
      @NonNull ShapeButton sbFilter, @NonNull ShapeButton sbHisPointMost,
      @NonNull ShapeButton sbUpEndSearch, @NonNull TitleBar tbTitle,
      @NonNull TextView tvAddTrackToMap, @NonNull TextView tvAllTypeTitle,
      @NonNull TextView tvClimbTitle, @NonNull TextView tvComprehensiveSortingTitle,
      @NonNull TextView tvMap, @NonNull TextView tvMileageTitle,
      @NonNull TextView tvNationwideTitle, @NonNull TextView tvTimeConsumingTitle,
      @NonNull TextView tvTitleUpEnd, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnSuperposition = btnSuperposition;
    this.flClimb = flClimb;
    this.flComprehensiveSorting = flComprehensiveSorting;
    this.flMileage = flMileage;
    this.flNationwide = flNationwide;
    this.flTimeConsuming = flTimeConsuming;
    this.ivAddTrackToMap = ivAddTrackToMap;
    this.ivMap = ivMap;
    this.llScreen = llScreen;
    this.lyComprehensiveSorting = lyComprehensiveSorting;
    this.lyTrackType = lyTrackType;
    this.rlMap = rlMap;
    this.rlScreen = rlScreen;
    this.rlView = rlView;
    this.rvListView = rvListView;
    this.sbDownloadMost = sbDownloadMost;
    this.sbFilter = sbFilter;
    this.sbHisPointMost = sbHisPointMost;
    this.sbUpEndSearch = sbUpEndSearch;
    this.tbTitle = tbTitle;
    this.tvAddTrackToMap = tvAddTrackToMap;
    this.tvAllTypeTitle = tvAllTypeTitle;
    this.tvClimbTitle = tvClimbTitle;
    this.tvComprehensiveSortingTitle = tvComprehensiveSortingTitle;
    this.tvMap = tvMap;
    this.tvMileageTitle = tvMileageTitle;
    this.tvNationwideTitle = tvNationwideTitle;
    this.tvTimeConsumingTitle = tvTimeConsumingTitle;
    this.tvTitleUpEnd = tvTitleUpEnd;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, the same instance that is stored in rlView.
    return rootView;
  }

  @NonNull
  public static ViewSearchTrackResultAndScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchTrackResultAndScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, and a non-null parent only supplies layout params. With
    // attachToParent true, parent must be non-null, since addView is called on it; the view is
    // added before bind runs, so if bind throws, the view stays in parent.
    View root = inflater.inflate(R.layout.view_search_track_result_and_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchTrackResultAndScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so the first null breaks out with id naming
    // that view. For example, if both flMileage and tvMap are absent, the error names flMileage,
    // since it is checked earlier.
    missingId: {
      id = R.id.btnSuperposition;
      // findChildViewById searches the root's children, not the root itself, and gives null when
      // none of them carries the ID.
      RelativeLayout btnSuperposition = ViewBindings.findChildViewById(rootView, id);
      if (btnSuperposition == null) {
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

      id = R.id.ivAddTrackToMap;
      ImageView ivAddTrackToMap = ViewBindings.findChildViewById(rootView, id);
      if (ivAddTrackToMap == null) {
        break missingId;
      }

      id = R.id.ivMap;
      ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.llScreen;
      LinearLayout llScreen = ViewBindings.findChildViewById(rootView, id);
      if (llScreen == null) {
        break missingId;
      }

      id = R.id.lyComprehensiveSorting;
      // A view of the wrong class is not caught by the null check: the typed assignment throws
      // ClassCastException first, so only a truly absent ID reaches the missing-view message.
      ComprehensiveSortingView lyComprehensiveSorting = ViewBindings.findChildViewById(rootView, id);
      if (lyComprehensiveSorting == null) {
        break missingId;
      }

      id = R.id.lyTrackType;
      TrackTypeSelectView lyTrackType = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackType == null) {
        break missingId;
      }

      id = R.id.rlMap;
      RelativeLayout rlMap = ViewBindings.findChildViewById(rootView, id);
      if (rlMap == null) {
        break missingId;
      }

      id = R.id.rlScreen;
      RelativeLayout rlScreen = ViewBindings.findChildViewById(rootView, id);
      if (rlScreen == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById only searches descendants and the
      // root's own ID would never match. The cast throws ClassCastException if the layout root is
      // not a RelativeLayout, before the remaining lookups run.
      RelativeLayout rlView = (RelativeLayout) rootView;

      id = R.id.rvListView;
      // EvrorelRecyclerView must be the class declared in the layout for this ID, or the cast fails.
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

      id = R.id.tbTitle;
      TitleBar tbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbTitle == null) {
        break missingId;
      }

      id = R.id.tvAddTrackToMap;
      TextView tvAddTrackToMap = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTrackToMap == null) {
        break missingId;
      }

      id = R.id.tvAllTypeTitle;
      TextView tvAllTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTypeTitle == null) {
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

      id = R.id.tvMap;
      TextView tvMap = ViewBindings.findChildViewById(rootView, id);
      if (tvMap == null) {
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

      id = R.id.tvTitleUpEnd;
      TextView tvTitleUpEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUpEnd == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is requested as a plain View, so whatever class the layout declares for this ID is
      // accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups have succeeded; rootView is cast again and
      // passed both as the root and, in the rlView position, as the local taken from it above.
      return new ViewSearchTrackResultAndScreenBinding((RelativeLayout) rootView,
          btnSuperposition, flClimb, flComprehensiveSorting, flMileage, flNationwide,
          flTimeConsuming, ivAddTrackToMap, ivMap, llScreen, lyComprehensiveSorting, lyTrackType,
          rlMap, rlScreen, rlView, rvListView, sbDownloadMost, sbFilter, sbHisPointMost,
          sbUpEndSearch, tbTitle, tvAddTrackToMap, tvAllTypeTitle, tvClimbTitle,
          tvComprehensiveSortingTitle, tvMap, tvMileageTitle, tvNationwideTitle,
          tvTimeConsumingTitle, tvTitleUpEnd, vLine);
    }
    // id still holds the ID whose lookup failed; getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers of inflate and bind never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
