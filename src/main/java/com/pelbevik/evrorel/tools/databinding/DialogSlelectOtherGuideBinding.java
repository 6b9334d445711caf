/*
 * Binds the dialog_slelect_other_guide layout, a LinearLayout that holds a RecyclerView and a
 * SearchView. inflate creates the tree and hands it to bind. bind looks up the list first and then
 * the search view. A binding is returned only when both views are found and the root is a
 * LinearLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogSlelectOtherGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView rvGuideInfoList;

  @NonNull
  public final SearchView svSearch;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private DialogSlelectOtherGuideBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView rvGuideInfoList, @NonNull SearchView svSearch) {
    this.root = root;
    this.rvGuideInfoList = rvGuideInfoList;
    this.svSearch = svSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSlelectOtherGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlelectOtherGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Attaching
    // happens on the next lines, so the returned root is the layout itself.
    View root = inflater.inflate(R.layout.dialog_slelect_other_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlelectOtherGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, rvGuideInfoList then svSearch. When both are missing, the
    // error names rvGuideInfoList, because the first break stops the search.
    missingId: {
      id = R.id.rvGuideInfoList;
      RecyclerView rvGuideInfoList = ViewBindings.findChildViewById(rootView, id);
      if (rvGuideInfoList == null) {
        break missingId;
      }

      id = R.id.svSearch;
      // svSearch is the AppCompat SearchView, so the layout must declare that class and not the
      // framework one, or the assignment fails with ClassCastException.
      SearchView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      // Reuses rootView as the root, cast to LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogSlelectOtherGuideBinding((LinearLayout) rootView, rvGuideInfoList, svSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
