/*
 * Holds typed references to the history list layout: its root RelativeLayout and the RecyclerView
 * inside it. Either inflate overload builds the tree and passes it to bind, which finds the
 * children and calls the private constructor. bind can also wrap a tree inflated elsewhere.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewMapNavHistoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child, so
   * rlView and getRoot() return one instance.
   */
  @NonNull
  public final RelativeLayout rlView;

  @NonNull
  public final RecyclerView rvListView;

  private ViewMapNavHistoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlView, @NonNull RecyclerView rvListView) {
    this.rootView = rootView;
    this.rlView = rlView;
    this.rvListView = rvListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapNavHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapNavHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. Attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_map_nav_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapNavHistoryListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one is reported by its id.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a RelativeLayout, before any child is looked
      // up.
      RelativeLayout rlView = (RelativeLayout) rootView;

      id = R.id.rvListView;
      RecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      return new ViewMapNavHistoryListBinding((RelativeLayout) rootView, rlView, rvListView);
    }
    // id still holds the id that failed, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
