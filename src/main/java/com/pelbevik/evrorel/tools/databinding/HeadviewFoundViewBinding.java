/*
 * Binds a header whose LinearLayout root contains a GridView, a FoundHeadNavigationView and a
 * HomePageSearchView. inflate creates the layout without attaching it unless asked, then hands the
 * root to bind. bind checks the three ids in order and either returns a binding holding them or
 * throws, naming the first one not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.FoundHeadNavigationView;
import com.pelbevik.evrorel.tools.ui.views.homepage.HomePageSearchView;

public final class HeadviewFoundViewBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the root; any other root class fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvGrid;

  @NonNull
  public final FoundHeadNavigationView vFoundHeadNavigation;

  @NonNull
  public final HomePageSearchView vHomePageSearch;

  private HeadviewFoundViewBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gvGrid,
      @NonNull FoundHeadNavigationView vFoundHeadNavigation,
      @NonNull HomePageSearchView vHomePageSearch) {
    this.rootView = rootView;
    this.gvGrid = gvGrid;
    this.vFoundHeadNavigation = vFoundHeadNavigation;
    this.vHomePageSearch = vHomePageSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadviewFoundViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadviewFoundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.headview_found_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadviewFoundViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Three checks, in the order gvGrid, vFoundHeadNavigation, vHomePageSearch. A tree holding
    // only the grid leaves the block with id equal to R.id.vFoundHeadNavigation.
    missingId: {
      id = R.id.gvGrid;
      GridView gvGrid = ViewBindings.findChildViewById(rootView, id);
      if (gvGrid == null) {
        break missingId;
      }

      id = R.id.vFoundHeadNavigation;
      FoundHeadNavigationView vFoundHeadNavigation = ViewBindings.findChildViewById(rootView, id);
      if (vFoundHeadNavigation == null) {
        break missingId;
      }

      id = R.id.vHomePageSearch;
      HomePageSearchView vHomePageSearch = ViewBindings.findChildViewById(rootView, id);
      if (vHomePageSearch == null) {
        break missingId;
      }

      // Reached only with all three views found, so the public fields are never null.
      return new HeadviewFoundViewBinding((LinearLayout) rootView, gvGrid, vFoundHeadNavigation,
          vHomePageSearch);
    }
    // Names the failed id by its resource name so the message shows which view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
