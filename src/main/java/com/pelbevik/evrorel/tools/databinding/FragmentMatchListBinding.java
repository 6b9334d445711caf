/*
 * Binds the fragment_match_list layout, a RelativeLayout root holding a search FrameLayout, a
 * search TextView and an EvrorelRecyclerView, to final fields. Both inflate overloads funnel into
 * bind. bind checks flSearch, rvMatchList and tvSearch in that order and builds the binding only
 * if all three exist; otherwise it throws an exception naming the first absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class FragmentMatchListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final EvrorelRecyclerView rvMatchList;

  @NonNull
  public final TextView tvSearch;

  private FragmentMatchListBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout flSearch,
      @NonNull EvrorelRecyclerView rvMatchList, @NonNull TextView tvSearch) {
    this.rootLayout = rootLayout;
    this.flSearch = flSearch;
    this.rvMatchList = rvMatchList;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMatchListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, which bind
    // needs; attaching happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_match_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchListBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // If flSearch and rvMatchList are found but tvSearch is not, the block exits with id equal to
    // R.id.tvSearch, and that is the name put into the exception.
    missingId: {
      id = R.id.flSearch;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.rvMatchList;
      EvrorelRecyclerView rvMatchList = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchList == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all three lookups, so a wrong root
      // type shows up as ClassCastException only when every child exists.
      return new FragmentMatchListBinding((RelativeLayout) rootView, flSearch, rvMatchList,
          tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
