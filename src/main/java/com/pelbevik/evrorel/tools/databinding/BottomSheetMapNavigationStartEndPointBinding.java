/*
 * Wires the views of the bottom_sheet_map_navigation_start_end_point layout into typed fields.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up each
 * required child by id in a fixed order and wraps the titleBar child in a
 * BottomSheetTitleBarBinding; only then does it call the private constructor. The first id that
 * cannot be found stops the lookups and becomes a NullPointerException naming that id, so a
 * returned instance never holds a null looked-up view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.navigation.StartAndEndPointView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class BottomSheetMapNavigationStartEndPointBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; bind fills it by casting the view
   * it is given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButtonGreenRound btnConfirm;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llInterestPoint;

  @NonNull
  public final LinearLayout llMapSelect;

  @NonNull
  public final LinearLayout llMyLocation;

  @NonNull
  public final LinearLayout llNoHistoryDatas;

  @NonNull
  public final FrameLayout llSearchResult;

  @NonNull
  public final LinearLayout llSources;

  @NonNull
  public final RecyclerView rvHistorys;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final StartAndEndPointView startAndEndPointView;

  /**
   * Holds a nested binding rather than a view; bind builds it from the child with id titleBar.
   */
  @NonNull
  public final BottomSheetTitleBarBinding titleBar;

  @NonNull
  public final TextView tvClearHistory;

  /**
   * Only bind calls this, after every lookup has succeeded. Several parameters share a type, so
   * swapping two arguments in that call would still compile but put views in the wrong fields.
   */
  private BottomSheetMapNavigationStartEndPointBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButtonGreenRound btnConfirm, @NonNull LinearLayout llHistory,
      @NonNull LinearLayout llInterestPoint, @NonNull LinearLayout llMapSelect,
      @NonNull LinearLayout llMyLocation, @NonNull LinearLayout llNoHistoryDatas,
      @NonNull FrameLayout llSearchResult, @NonNull LinearLayout llSources,
      @NonNull RecyclerView rvHistorys, @NonNull RecyclerView rvSearchResult,
      @NonNull StartAndEndPointView startAndEndPointView, @NonNull BottomSheetTitleBarBinding titleBar,
      @NonNull TextView tvClearHistory) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llHistory = llHistory;
    this.llInterestPoint = llInterestPoint;
    this.llMapSelect = llMapSelect;
    this.llMyLocation = llMyLocation;
    this.llNoHistoryDatas = llNoHistoryDatas;
    this.llSearchResult = llSearchResult;
    this.llSources = llSources;
    this.rvHistorys = rvHistorys;
    this.rvSearchResult = rvSearchResult;
    this.startAndEndPointView = startAndEndPointView;
    this.titleBar = titleBar;
    this.tvClearHistory = tvClearHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * unattached.
   */
  @NonNull
  public static BottomSheetMapNavigationStartEndPointBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapNavigationStartEndPointBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater can build layout
    // parameters for that parent while the attach is left to the check below.
    View root = inflater.inflate(R.layout.bottom_sheet_map_navigation_start_end_point, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapNavigationStartEndPointBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found; only a full pass reaches the return inside it.
    missingId: {
      id = R.id.btnConfirm;
      FancyButtonGreenRound btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.llHistory;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.llInterestPoint;
      LinearLayout llInterestPoint = ViewBindings.findChildViewById(rootView, id);
      if (llInterestPoint == null) {
        break missingId;
      }

      id = R.id.llMapSelect;
      LinearLayout llMapSelect = ViewBindings.findChildViewById(rootView, id);
      if (llMapSelect == null) {
        break missingId;
      }

      id = R.id.llMyLocation;
      LinearLayout llMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (llMyLocation == null) {
        break missingId;
      }

      id = R.id.llNoHistoryDatas;
      LinearLayout llNoHistoryDatas = ViewBindings.findChildViewById(rootView, id);
      if (llNoHistoryDatas == null) {
        break missingId;
      }

      id = R.id.llSearchResult;
      FrameLayout llSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (llSearchResult == null) {
        break missingId;
      }

      id = R.id.llSources;
      LinearLayout llSources = ViewBindings.findChildViewById(rootView, id);
      if (llSources == null) {
        break missingId;
      }

      id = R.id.rvHistorys;
      RecyclerView rvHistorys = ViewBindings.findChildViewById(rootView, id);
      if (rvHistorys == null) {
        break missingId;
      }

      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.startAndEndPointView;
      StartAndEndPointView startAndEndPointView = ViewBindings.findChildViewById(rootView, id);
      if (startAndEndPointView == null) {
        break missingId;
      }

      // The included title bar is looked up as a plain View and then passed to
      // BottomSheetTitleBarBinding.bind.
      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      BottomSheetTitleBarBinding binding_titleBar = BottomSheetTitleBarBinding.bind(titleBar);

      id = R.id.tvClearHistory;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root throws
      // ClassCastException here, after all lookups have passed.
      return new BottomSheetMapNavigationStartEndPointBinding((RelativeLayout) rootView, btnConfirm,
          llHistory, llInterestPoint, llMapSelect, llMyLocation, llNoHistoryDatas, llSearchResult,
          llSources, rvHistorys, rvSearchResult, startAndEndPointView, binding_titleBar,
          tvClearHistory);
    }
    // Turns the stored id into its full resource name, so a missing llHistory gives a message
    // ending in id/llHistory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
