/*
 * Wraps the inflated search-team row, whose root view is itself a SearchTeamItemView, and exposes
 * that view as a typed field. Both inflate overloads lead into bind, which casts the root and
 * builds the holder, so no child lookups are needed.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.SearchTeamItemView;

public final class ItemviewSearchTeamBinding implements ViewBinding {
  @NonNull
  private final SearchTeamItemView rootView;

  @NonNull
  public final SearchTeamItemView vSearchTeam;

  private ItemviewSearchTeamBinding(@NonNull SearchTeamItemView rootView,
      @NonNull SearchTeamItemView vSearchTeam) {
    this.rootView = rootView;
    this.vSearchTeam = vSearchTeam;
  }

  @Override
  @NonNull
  public SearchTeamItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSearchTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSearchTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params without
    // attaching the view, and the addView below attaches it only on request. So parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_search_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSearchTeamBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SearchTeamItemView vSearchTeam = (SearchTeamItemView) rootView;

    return new ItemviewSearchTeamBinding((SearchTeamItemView) rootView, vSearchTeam);
  }
}
