/*
 * Binds a layout whose root is a RelativeLayout to four child views: an ImageView, a
 * SearchEditView, a nested RelativeLayout and an EvrorelRecyclerView. Both inflate overloads build
 * the tree and hand it to bind, which can also take an existing tree. bind resolves the four views
 * by ID in the order their names sort, and throws NullPointerException naming the first missing
 * one, so a returned binding never holds a null view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;

public final class ActivityTagSubjectListBinding implements ViewBinding {
  /**
   * Root of the tree. rlSearch is a different RelativeLayout, since lookups search only below the
   * root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivReturnTop;

  @NonNull
  public final SearchEditView lySearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  private ActivityTagSubjectListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivReturnTop, @NonNull SearchEditView lySearch,
      @NonNull RelativeLayout rlSearch, @NonNull EvrorelRecyclerView rvListView) {
    this.rootView = rootView;
    this.ivReturnTop = ivReturnTop;
    this.lySearch = lySearch;
    this.rlSearch = rlSearch;
    this.rvListView = rvListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagSubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so attaching happens only through the addView below. The parent
    // still lets the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.activity_tag_subject_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagSubjectListBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping the later lookups and the return, so id
    // keeps the ID of the first missing view.
    missingId: {
      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.lySearch;
      SearchEditView lySearch = ViewBindings.findChildViewById(rootView, id);
      if (lySearch == null) {
        break missingId;
      }

      // Example: if rlSearch is missing, ivReturnTop and lySearch were already found. The check
      // below breaks with id equal to R.id.rlSearch, rvListView is never looked up, and the
      // message names rlSearch.
      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rvListView;
      EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      // The cast runs only after all four lookups pass, and throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ActivityTagSubjectListBinding((RelativeLayout) rootView, ivReturnTop, lySearch,
          rlSearch, rvListView);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name, or
    // throws Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
