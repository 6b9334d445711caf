/*
 * Both inflate overloads create the layout's view and end in bind, which also accepts a view
 * inflated elsewhere. bind searches the root's descendants for rvListView; if it is absent, the
 * labelled block is left and the id's resource name goes into a NullPointerException, otherwise
 * the root is cast to FrameLayout and wrapped.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

/**
 * Binding for view_search_listview, with a FrameLayout root holding one required
 * EvrorelRecyclerView.
 */
public final class ViewSearchListviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  private ViewSearchListviewBinding(@NonNull FrameLayout root,
      @NonNull EvrorelRecyclerView rvListView) {
    this.root = root;
    this.rvListView = rvListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewSearchListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only gives layout params; addView below attaches, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_search_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchListviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.rvListView;
      // The declared type casts the result, so a view with this id of another class throws
      // ClassCastException instead of reaching the null check.
      EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      return new ViewSearchListviewBinding((FrameLayout) rootView, rvListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
