/*
 * Binds fragment_track_claud_search, whose LinearLayout root carries a SearchEditView and a
 * SearchTrackResultAndScreenView. Callers use inflate, or bind on a root they already have. bind
 * checks etSearch and then lySearchResult, and the constructor runs only once both are found, so
 * the public fields are never null on a built instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.search.SearchTrackResultAndScreenView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;

public final class FragmentTrackClaudSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchEditView etSearch;

  @NonNull
  public final SearchTrackResultAndScreenView lySearchResult;

  private FragmentTrackClaudSearchBinding(@NonNull LinearLayout rootView,
      @NonNull SearchEditView etSearch, @NonNull SearchTrackResultAndScreenView lySearchResult) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.lySearchResult = lySearchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackClaudSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters from, so the root's
    // layout_ attributes are dropped until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackClaudSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_track_claud_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackClaudSearchBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.etSearch;
      SearchEditView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.lySearchResult;
      SearchTrackResultAndScreenView lySearchResult = ViewBindings.findChildViewById(rootView, id);
      if (lySearchResult == null) {
        break missingId;
      }

      return new FragmentTrackClaudSearchBinding((LinearLayout) rootView, etSearch, lySearchResult);
    }
    // getResourceName gives the full package:type/entry form. For example, when etSearch was found
    // but lySearchResult was not, the message names the lySearchResult entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
