/*
 * Holds typed references to four views of the fragment_heat_map_overlay_base layout under a
 * RelativeLayout root. Callers either inflate through an overload or hand an existing root to
 * bind; both paths end in bind. bind looks up the four ids in order and either returns the binding
 * or throws, naming the first missing one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView;

public final class FragmentHeatMapOverlayBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  @NonNull
  public final SearchEditNewView svSearch;

  @NonNull
  public final TextView tvAddress;

  private FragmentHeatMapOverlayBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlSearch, @NonNull EvrorelRecyclerView rvListView,
      @NonNull SearchEditNewView svSearch, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.rlSearch = rlSearch;
    this.rvListView = rvListView;
    this.svSearch = svSearch;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeatMapOverlayBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeatMapOverlayBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. Attaching, if requested, happens next through addView and throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.fragment_heat_map_overlay_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentHeatMapOverlayBaseBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Each id is recorded before its search, so after a break the message below names it. For
    // example, a missing svSearch stops the checks before tvAddress is looked up.
    missingId: {
      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rvListView;
      EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.svSearch;
      SearchEditNewView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      return new FragmentHeatMapOverlayBaseBinding((RelativeLayout) rootView, rlSearch, rvListView,
          svSearch, tvAddress);
    }
    // Resolves the failing id to its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
