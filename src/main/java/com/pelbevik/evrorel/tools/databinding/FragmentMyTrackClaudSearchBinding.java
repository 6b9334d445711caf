/*
 * Gives typed access to the fragment_my_track_claud_search layout: a LinearLayout root containing
 * a SearchEditView, the RelativeLayout around it and an EvrorelRecyclerView. The inflate overloads
 * inflate the layout and delegate to bind. bind finds the three children in order and builds the
 * binding or throws naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;

public final class FragmentMyTrackClaudSearchBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as LinearLayout, unlike the RelativeLayout roots of the
   * sibling bindings.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchEditView etSearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  /**
   * Private so instances only come from bind, which has already checked every argument for null.
   */
  private FragmentMyTrackClaudSearchBinding(@NonNull LinearLayout rootView,
      @NonNull SearchEditView etSearch, @NonNull RelativeLayout rlSearch,
      @NonNull EvrorelRecyclerView rvListView) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rlSearch = rlSearch;
    this.rvListView = rvListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTrackClaudSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTrackClaudSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes LayoutInflater return the inflated LinearLayout rather than the parent. The
    // parent, if any, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_my_track_claud_search, parent, false);
    // A null parent combined with attachToParent true fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTrackClaudSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id' for the error message.
    int id;
    // First miss wins. If etSearch is found and rlSearch is not, the message names rlSearch and
    // rvListView is never looked up.
    missingId: {
      id = R.id.etSearch;
      SearchEditView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new FragmentMyTrackClaudSearchBinding((LinearLayout) rootView, etSearch, rlSearch,
          rvListView);
    }
    // Converts the id left in id into its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
