/*
 * Holds the RelativeLayout of fragment_track_collections with its rvTrackCollections list. Both
 * inflate overloads end in bind, which resolves the single child. bind then either returns a new
 * holder or throws with the resource name of the missing ID.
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
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

/**
 * Binds fragment_track_collections. The RelativeLayout root must contain a EvrorelRecyclerView with
 * ID rvTrackCollections.
 */
public final class FragmentTrackCollectionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EvrorelRecyclerView rvTrackCollections;

  private FragmentTrackCollectionsBinding(@NonNull RelativeLayout rootView,
      @NonNull EvrorelRecyclerView rvTrackCollections) {
    this.rootView = rootView;
    this.rvTrackCollections = rvTrackCollections;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned view as the
    // layout root in both cases, which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.fragment_track_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackCollectionsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The ID is stored before the lookup so that, if the lookup fails, the code after the
      // labeled block still knows which ID to report.
      id = R.id.rvTrackCollections;
      EvrorelRecyclerView rvTrackCollections = ViewBindings.findChildViewById(rootView, id);
      if (rvTrackCollections == null) {
        break missingId;
      }

      return new FragmentTrackCollectionsBinding((RelativeLayout) rootView, rvTrackCollections);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
