/*
 * Wraps the layout R.layout.gride_view_base_maps, whose top-level view is a RecyclerView, in a
 * ViewBinding object. Either inflate overload builds the view tree and passes it to bind. bind
 * casts that view and stores the same RecyclerView as both the root and gvBaseMaps.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class GrideViewBaseMapsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  /**
   * Same object as root, because bind passes the one cast view for both arguments.
   */
  @NonNull
  public final RecyclerView gvBaseMaps;

  private GrideViewBaseMapsBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView gvBaseMaps) {
    this.root = root;
    this.gvBaseMaps = gvBaseMaps;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static GrideViewBaseMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrideViewBaseMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent without adding it; the view is added below only when asked.
    View root = inflater.inflate(R.layout.gride_view_base_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrideViewBaseMapsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a RecyclerView; no child
    // lookup is needed because the list is the root itself.
    RecyclerView gvBaseMaps = (RecyclerView) rootView;

    return new GrideViewBaseMapsBinding((RecyclerView) rootView, gvBaseMaps);
  }
}
