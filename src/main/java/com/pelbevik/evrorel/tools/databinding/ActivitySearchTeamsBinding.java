/*
 * Binds the team-search screen, whose one required child is a SearchTeamView under a
 * RelativeLayout root. inflate creates the tree and passes its root to bind, which looks up that
 * child and either returns a binding holding both or throws.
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
import com.pelbevik.evrorel.tools.ui.activity.search.SearchTeamView;

public final class ActivitySearchTeamsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchTeamView searchTeamView;

  private ActivitySearchTeamsBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchTeamView searchTeamView) {
    this.rootView = rootView;
    this.searchTeamView = searchTeamView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent here rather than by the inflater, so a caller passing
    // attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_teams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchTeamsBinding bind(@NonNull View rootView) {
    SearchTeamView searchTeamView = (SearchTeamView) ViewBindings.findChildViewById(rootView,
        R.id.searchTeamView);
    // With only one required view there is no running missing-id variable; the message names
    // R.id.searchTeamView directly.
    if (searchTeamView == null) {
      String missingIdName = rootView.getResources().getResourceName(R.id.searchTeamView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
    return new ActivitySearchTeamsBinding((RelativeLayout) rootView, searchTeamView);
  }
}
