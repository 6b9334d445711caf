/*
 * Holds typed references for the search result bottom sheet: a result list and a title bar, which
 * is kept as its own nested binding rather than a plain view. inflate inflates the layout and
 * hands its root to bind. bind finds both children by id and wraps the title bar view with
 * BottomSheetTitleBarBinding.bind before building the object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class BottomSheetMapSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSearchResult;

  /**
   * Nested binding for the included title bar; its own child views are reached through this
   * object.
   */
  @NonNull
  public final BottomSheetTitleBarBinding titleBar;

  private BottomSheetMapSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSearchResult, @NonNull BottomSheetTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.rvSearchResult = rvSearchResult;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMapSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching happens in the next step when
    // requested.
    View root = inflater.inflate(R.layout.bottom_sheet_map_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Looked up as a plain View, since its typed children are bound by the nested binding below.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the title bar root was found, so a null view never reaches the nested
      // bind.
      BottomSheetTitleBarBinding binding_titleBar = BottomSheetTitleBarBinding.bind(titleBar);

      return new BottomSheetMapSearchResultBinding((LinearLayout) rootView, rvSearchResult,
          binding_titleBar);
    }
    // Reached only by a break, with id holding the id checked last, for example titleBar when the
    // list was found but the title bar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
