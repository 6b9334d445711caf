/*
 * Binds layout itemview_track_new_search to a FrameLayout root and the TrackSearchItemView found
 * under it. Either inflate overload loads the layout and hands the new root to bind. bind returns
 * the binding, or throws NullPointerException when the child id is absent, so a caller gets a
 * fully populated binding or none.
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
import com.pelbevik.evrorel.tools.ui.widget.TrackSearchItemView;

/**
 * Wraps layout itemview_track_new_search. The id and field are named vTrackSearch, as in
 * ItemviewTrackSearchBinding, with the same view type TrackSearchItemView.
 */
public final class ItemviewTrackNewSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TrackSearchItemView vTrackSearch;

  private ItemviewTrackNewSearchBinding(@NonNull FrameLayout rootView,
      @NonNull TrackSearchItemView vTrackSearch) {
    this.rootView = rootView;
    this.vTrackSearch = vTrackSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTrackNewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTrackNewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R.layout.itemview_track_new_search is what separates this class from
    // ItemviewTrackSearchBinding; the lookup in bind is the same.
    View root = inflater.inflate(R.layout.itemview_track_new_search, parent, false);
    if (attachToParent) {
      // With attachToParent true, the root is added to parent as its last child, after the
      // inflater has already applied parent's layout params.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTrackNewSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vTrackSearch;
      TrackSearchItemView vTrackSearch = ViewBindings.findChildViewById(rootView, id);
      // Breaking out skips the constructor and reaches the throw with id set to vTrackSearch.
      if (vTrackSearch == null) {
        break missingId;
      }

      return new ItemviewTrackNewSearchBinding((FrameLayout) rootView, vTrackSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
