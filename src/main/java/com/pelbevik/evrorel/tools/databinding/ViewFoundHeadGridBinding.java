/*
 * Binds a head grid layout rooted in a SkinCompatLinearLayoutMore that holds a RecyclerView and a
 * FoundHeadGridScrollIndicator. Both inflate overloads feed the inflated root to bind, which finds
 * the grid first and the indicator second, throwing on the first one absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.skin.widget.SkinCompatLinearLayoutMore;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.FoundHeadGridScrollIndicator;

public final class ViewFoundHeadGridBinding implements ViewBinding {
  @NonNull
  private final SkinCompatLinearLayoutMore rootView;

  @NonNull
  public final RecyclerView rvGrids;

  @NonNull
  public final FoundHeadGridScrollIndicator vIndicator;

  private ViewFoundHeadGridBinding(@NonNull SkinCompatLinearLayoutMore rootView,
      @NonNull RecyclerView rvGrids, @NonNull FoundHeadGridScrollIndicator vIndicator) {
    this.rootView = rootView;
    this.rvGrids = rvGrids;
    this.vIndicator = vIndicator;
  }

  @Override
  @NonNull
  public SkinCompatLinearLayoutMore getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFoundHeadGridBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFoundHeadGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is what gets returned and bound. parent is
    // joined only through addView below, when requested.
    View root = inflater.inflate(R.layout.view_found_head_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFoundHeadGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvGrids;
      RecyclerView rvGrids = ViewBindings.findChildViewById(rootView, id);
      if (rvGrids == null) {
        break missingId;
      }

      id = R.id.vIndicator;
      FoundHeadGridScrollIndicator vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a SkinCompatLinearLayoutMore; a different root type
      // throws ClassCastException.
      return new ViewFoundHeadGridBinding((SkinCompatLinearLayoutMore) rootView, rvGrids,
          vIndicator);
    }
    // If rvGrids is present but vIndicator is not, id is R.id.vIndicator here and that name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
