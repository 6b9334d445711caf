/*
 * Binds the RelativeLayout root of R.layout.fragment_global_search_track to its one required
 * child, a SearchTrackResultAndScreenView with ID lySearchResult. inflate builds the view tree and
 * hands it to bind. Bind looks the child up and either returns a complete binding or throws
 * NullPointerException naming the missing ID.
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

public final class FragmentGlobalSearchTrackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchTrackResultAndScreenView lySearchResult;

  private FragmentGlobalSearchTrackBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchTrackResultAndScreenView lySearchResult) {
    this.rootView = rootView;
    this.lySearchResult = lySearchResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalSearchTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_global_search_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalSearchTrackBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup record its ID and jump past the return to the single
    // throw below.
    missingId: {
      SearchTrackResultAndScreenView lySearchResult = ViewBindings.findChildViewById(rootView, R.id.lySearchResult);
      if (lySearchResult == null) {
        id = R.id.lySearchResult;
        break missingId;
      }
      return new FragmentGlobalSearchTrackBinding((RelativeLayout) rootView, lySearchResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When lySearchResult is missing, the message ends with that ID's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
