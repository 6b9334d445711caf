/*
 * Binds layout itemview_track_my_search, a FrameLayout root holding a TrackMySearchItemView with
 * id vTrackMySearch, and exposes that child as a public final field. inflate builds the view tree
 * and delegates to bind, which resolves the child once and fails at once if the layout lacks it.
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
import com.pelbevik.evrorel.tools.ui.widget.TrackMySearchItemView;

public final class ItemviewTrackMySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TrackMySearchItemView vTrackMySearch;

  private ItemviewTrackMySearchBinding(@NonNull FrameLayout rootView,
      @NonNull TrackMySearchItemView vTrackMySearch) {
    this.rootView = rootView;
    this.vTrackMySearch = vTrackMySearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTrackMySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTrackMySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_track_my_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTrackMySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vTrackMySearch;
      TrackMySearchItemView vTrackMySearch = ViewBindings.findChildViewById(rootView, id);
      if (vTrackMySearch == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; any other root type fails here
      // with ClassCastException.
      return new ItemviewTrackMySearchBinding((FrameLayout) rootView, vTrackMySearch);
    }
    // getResourceName turns the numeric id into the package:id/vTrackMySearch form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
