/*
 * Ties the track search-down layout, whose root is a RelativeLayout, to a typed field for its
 * single TrackClaudListView. inflate creates the view tree and hands it to bind, which finds the
 * list by id and either builds the holder or throws naming the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TrackClaudListView;

public final class ActivityTrackSearchDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TrackClaudListView lvClaud;

  private ActivityTrackSearchDownBinding(@NonNull RelativeLayout rootView,
      @NonNull TrackClaudListView lvClaud) {
    this.rootView = rootView;
    this.lvClaud = lvClaud;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackSearchDownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and stays detached until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackSearchDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_track_search_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackSearchDownBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.lvClaud;
      TrackClaudListView lvClaud = ViewBindings.findChildViewById(rootView, id);
      if (lvClaud == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type makes it throw
      // ClassCastException instead of returning a binding.
      return new ActivityTrackSearchDownBinding((RelativeLayout) rootView, lvClaud);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
