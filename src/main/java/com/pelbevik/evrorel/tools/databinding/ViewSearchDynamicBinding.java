/*
 * Binds the view_search_dynamic layout, a RelativeLayout root with eight named children, among
 * them a FrameLayout, a LinearLayout, three TextViews and an EvrorelRecyclerView. Both inflate
 * overloads create the view and pass it to bind, which looks up each child in turn inside a
 * labelled block and leaves it on the first miss. At that point the id variable still holds the
 * missing view's id, which is turned into its resource name for a NullPointerException; otherwise
 * all found views go to the private constructor together.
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

public final class ViewSearchDynamicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout flFilterView;

  @NonNull
  public final ImageView ivReturnTop;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  @NonNull
  public final TextView tvContentSearch;

  @NonNull
  public final TextView tvSortSearch;

  @NonNull
  public final TextView tvTypeSearch;

  @NonNull
  public final View vLine;

  /**
   * Reachable only from bind, so every field below is non-null once a binding exists.
   */
  private ViewSearchDynamicBinding(@NonNull RelativeLayout root, @NonNull FrameLayout flFilterView,
      @NonNull ImageView ivReturnTop, @NonNull LinearLayout llSearch,
      @NonNull EvrorelRecyclerView rvListView, @NonNull TextView tvContentSearch,
      @NonNull TextView tvSortSearch, @NonNull TextView tvTypeSearch, @NonNull View vLine) {
    this.root = root;
    this.flFilterView = flFilterView;
    this.ivReturnTop = ivReturnTop;
    this.llSearch = llSearch;
    this.rvListView = rvListView;
    this.tvContentSearch = tvContentSearch;
    this.tvSortSearch = tvSortSearch;
    this.tvTypeSearch = tvTypeSearch;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewSearchDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater never attaches; the addView below does, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_search_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchDynamicBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Checks run in field order; if ivReturnTop and vLine are both absent, the error names
    // ivReturnTop, the earlier one.
    missingId: {
      id = R.id.flFilterView;
      FrameLayout flFilterView = ViewBindings.findChildViewById(rootView, id);
      if (flFilterView == null) {
        break missingId;
      }

      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rvListView;
      // The result is cast to EvrorelRecyclerView on assignment, so a view with this id of another
      // class throws ClassCastException rather than reporting a missing id.
      EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.tvContentSearch;
      TextView tvContentSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSearch == null) {
        break missingId;
      }

      id = R.id.tvSortSearch;
      TextView tvSortSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSortSearch == null) {
        break missingId;
      }

      id = R.id.tvTypeSearch;
      TextView tvTypeSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeSearch == null) {
        break missingId;
      }

      // Typed as plain View, so a view of any class with this id is accepted.
      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is only cast here, after every child check has passed; a root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new ViewSearchDynamicBinding((RelativeLayout) rootView, flFilterView, ivReturnTop,
          llSearch, rvListView, tvContentSearch, tvSortSearch, tvTypeSearch, vLine);
    }
    // Reached only through a break, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
