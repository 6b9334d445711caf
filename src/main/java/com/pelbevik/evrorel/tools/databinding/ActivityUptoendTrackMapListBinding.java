/*
 * Binds the activity_uptoend_track_map_list layout, a RelativeLayout root with one required
 * SearchTrackResultAndScreenView child. bind takes lyContainer from the root itself and looks up
 * lySearchResult below it, throwing NullPointerException with that view's resource name when it is
 * absent.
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
import com.pelbevik.evrorel.tools.ui.activity.search.SearchTrackResultAndScreenView;

public final class ActivityUptoendTrackMapListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns both from the passed root.
   */
  @NonNull
  public final RelativeLayout lyContainer;

  @NonNull
  public final SearchTrackResultAndScreenView lySearchResult;

  private ActivityUptoendTrackMapListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout lyContainer,
      @NonNull SearchTrackResultAndScreenView lySearchResult) {
    this.rootView = rootView;
    this.lyContainer = lyContainer;
    this.lySearchResult = lySearchResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUptoendTrackMapListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUptoendTrackMapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_uptoend_track_map_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUptoendTrackMapListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The root cast comes before the only lookup, so a root of another type throws
    // ClassCastException before any search; only lySearchResult can cause the break, and the error
    // then names its id.
    missingId: {
      RelativeLayout lyContainer = (RelativeLayout) rootView;

      id = R.id.lySearchResult;
      SearchTrackResultAndScreenView lySearchResult = ViewBindings.findChildViewById(rootView, id);
      if (lySearchResult == null) {
        break missingId;
      }

      return new ActivityUptoendTrackMapListBinding((RelativeLayout) rootView, lyContainer,
          lySearchResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
