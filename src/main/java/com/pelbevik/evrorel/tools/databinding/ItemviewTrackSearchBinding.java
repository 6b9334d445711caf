/*
 * Binds layout itemview_track_search, whose FrameLayout root must hold a TrackSearchItemView with
 * id vTrackSearch. Both inflate overloads end in bind. bind performs the only lookup and throws
 * NullPointerException with the id's resource name when the child is missing.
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

public final class ItemviewTrackSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once from the lookup in bind. ItemviewTrackNewSearchBinding binds the same id and view
   * type from a different layout.
   */
  @NonNull
  public final TrackSearchItemView vTrackSearch;

  private ItemviewTrackSearchBinding(@NonNull FrameLayout rootView,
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
  public static ItemviewTrackSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTrackSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_track_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTrackSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vTrackSearch;
      TrackSearchItemView vTrackSearch = ViewBindings.findChildViewById(rootView, id);
      // On a miss the message reads like "Missing required view with ID: package:id/vTrackSearch".
      if (vTrackSearch == null) {
        break missingId;
      }

      return new ItemviewTrackSearchBinding((FrameLayout) rootView, vTrackSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
