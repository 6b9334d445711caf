/*
 * Wraps the inflated search-track result row, whose root is a SearchTrackResultAndScreenItemView,
 * and hands that view to callers as a typed field. Inflation and attaching happen in inflate, and
 * then bind casts the root and builds the holder.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.SearchTrackResultAndScreenItemView;

public final class ItemviewSearchTrackResultAndScreenBinding implements ViewBinding {
  @NonNull
  private final SearchTrackResultAndScreenItemView rootView;

  @NonNull
  public final SearchTrackResultAndScreenItemView vSearchTrackResultAndScreen;

  private ItemviewSearchTrackResultAndScreenBinding(
      @NonNull SearchTrackResultAndScreenItemView rootView,
      @NonNull SearchTrackResultAndScreenItemView vSearchTrackResultAndScreen) {
    this.rootView = rootView;
    this.vSearchTrackResultAndScreen = vSearchTrackResultAndScreen;
  }

  @Override
  @NonNull
  public SearchTrackResultAndScreenItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSearchTrackResultAndScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSearchTrackResultAndScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false but still passing parent resolves the root's layout params against the
    // parent. Attaching is a separate step, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_search_track_result_and_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSearchTrackResultAndScreenBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the item view itself, so vSearchTrackResultAndScreen and getRoot() return the
    // same object. A root of any other type fails here with a ClassCastException.
    SearchTrackResultAndScreenItemView vSearchTrackResultAndScreen = (SearchTrackResultAndScreenItemView) rootView;

    return new ItemviewSearchTrackResultAndScreenBinding((SearchTrackResultAndScreenItemView) rootView, vSearchTrackResultAndScreen);
  }
}
