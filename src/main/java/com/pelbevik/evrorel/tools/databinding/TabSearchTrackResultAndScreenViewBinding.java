/*
 * Inflates tab_search_track_result_and_screen_view, whose root is a
 * SearchTrackResultAndScreenView, and wraps it in a binding without child fields. Both inflate
 * overloads end in bind, which rejects a null root and casts it, so there is no lookup by id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.search.SearchTrackResultAndScreenView;

public final class TabSearchTrackResultAndScreenViewBinding implements ViewBinding {
  @NonNull
  private final SearchTrackResultAndScreenView rootView;

  private TabSearchTrackResultAndScreenViewBinding(
      @NonNull SearchTrackResultAndScreenView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchTrackResultAndScreenView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSearchTrackResultAndScreenViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSearchTrackResultAndScreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the view detached so that attachment is decided by the flag
    // below. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_search_track_result_and_screen_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSearchTrackResultAndScreenViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only a SearchTrackResultAndScreenView root passes this cast; any other root type throws
    // ClassCastException.
    return new TabSearchTrackResultAndScreenViewBinding((SearchTrackResultAndScreenView) rootView);
  }
}
