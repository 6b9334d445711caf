/*
 * Binds the listview_one_page views lyEmpty, rvTracks, tvEmpty and tvReaload to an existing parent
 * instead of to a root of their own. inflate adds the layout's content straight into parent and
 * then binds parent, so getRoot returns the caller's ViewGroup, not a newly created view. There is
 * no parent-less inflate here; a parent is required.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ListviewOnePageBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final LinearLayout lyEmpty;

  @NonNull
  public final RecyclerView rvTracks;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvReaload;

  private ListviewOnePageBinding(@NonNull View root, @NonNull LinearLayout lyEmpty,
      @NonNull RecyclerView rvTracks, @NonNull TextView tvEmpty, @NonNull TextView tvReaload) {
    this.root = root;
    this.lyEmpty = lyEmpty;
    this.rvTracks = rvTracks;
    this.tvEmpty = tvEmpty;
    this.tvReaload = tvReaload;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ListviewOnePageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so this check gives a named
    // NullPointerException before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated content to parent, so
    // the lookups in bind search parent's subtree.
    inflater.inflate(R.layout.listview_one_page, parent);
    return bind(parent);
  }

  @NonNull
  public static ListviewOnePageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lyEmpty;
      LinearLayout lyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lyEmpty == null) {
        break missingId;
      }

      id = R.id.rvTracks;
      RecyclerView rvTracks = ViewBindings.findChildViewById(rootView, id);
      if (rvTracks == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvReaload;
      TextView tvReaload = ViewBindings.findChildViewById(rootView, id);
      if (tvReaload == null) {
        break missingId;
      }

      // rootView is stored as it is without a cast, so any View type works as the root.
      return new ListviewOnePageBinding(rootView, lyEmpty, rvTracks, tvEmpty, tvReaload);
    }
    // Reached only by a break, with id naming the first missing view; for example, if lyEmpty and
    // rvTracks exist but tvEmpty does not, the message names tvEmpty and tvReaload is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
