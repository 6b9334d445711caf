/*
 * Binds the RelativeLayout root of R.layout.fragment_global_search_team to its single required
 * child, the SearchTeamView with ID lySearchTeam. Both inflate overloads end in bind. Bind either
 * returns a binding with both fields set or throws, so no caller ever sees a null field.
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

public final class FragmentGlobalSearchTeamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchTeamView lySearchTeam;

  private FragmentGlobalSearchTeamBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchTeamView lySearchTeam) {
    this.rootView = rootView;
    this.lySearchTeam = lySearchTeam;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalSearchTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets its layout params, but never attaches here; a true
    // attachToParent with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.fragment_global_search_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalSearchTeamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      SearchTeamView lySearchTeam = ViewBindings.findChildViewById(rootView, R.id.lySearchTeam);
      if (lySearchTeam == null) {
        id = R.id.lySearchTeam;
        break missingId;
      }
      // Throws ClassCastException if the bound view's root is not a RelativeLayout.
      return new FragmentGlobalSearchTeamBinding((RelativeLayout) rootView, lySearchTeam);
    }
    // Turns the numeric ID into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
