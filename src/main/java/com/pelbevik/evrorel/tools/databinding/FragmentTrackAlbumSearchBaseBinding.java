/*
 * Wraps an inflated fragment_track_album_search_base layout so callers reach its list through a
 * typed field instead of repeated ID lookups. Either inflate overload leads to bind. bind looks up
 * rvList under the root and builds the holder through the private constructor, so every instance
 * holds a non-null list.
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
 * Holds the views of fragment_track_album_search_base. The root must be a FrameLayout with a
 * EvrorelRecyclerView under it whose ID is rvList.
 */
public final class FragmentTrackAlbumSearchBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EvrorelRecyclerView rvList;

  private FragmentTrackAlbumSearchBaseBinding(@NonNull FrameLayout rootView,
      @NonNull EvrorelRecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackAlbumSearchBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackAlbumSearchBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters, and attaching
    // is left to the next step. When attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_track_album_search_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackAlbumSearchBaseBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.rvList;
      EvrorelRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new FragmentTrackAlbumSearchBaseBinding((FrameLayout) rootView, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
