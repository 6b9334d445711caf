/*
 * Holds direct references to the root LinearLayout of the activity_teams_load layout and to seven
 * of its child views, so callers reach them as fields instead of repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind looks up each child by id in a fixed
 * order and either constructs the holder or throws on the first id it cannot find. The constructor
 * is private, so instances come only from bind, and every field is set once and never changes.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityTeamsLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout llNoTeamData;

  @NonNull
  public final ListView mListView;

  @NonNull
  public final ImageView teamNotFound;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvAddTeam;

  @NonNull
  public final TextView tvCreateTeam;

  @NonNull
  public final TextView tvTitleTip;

  /**
   * Private so that bind is the only path to an instance, which means every argument has already
   * passed a null check.
   */
  private ActivityTeamsLoadBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout llNoTeamData, @NonNull ListView mListView,
      @NonNull ImageView teamNotFound, @NonNull TextView tip, @NonNull TextView tvAddTeam,
      @NonNull TextView tvCreateTeam, @NonNull TextView tvTitleTip) {
    this.root = root;
    this.llNoTeamData = llNoTeamData;
    this.mListView = mListView;
    this.teamNotFound = teamNotFound;
    this.tip = tip;
    this.tvAddTeam = tvAddTeam;
    this.tvCreateTeam = tvCreateTeam;
    this.tvTitleTip = tvTitleTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTeamsLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the inflated root is not attached anywhere and gets no layout
    // params resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamsLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but attaching is always false here, so inflate
    // returns the layout's own root rather than the parent; when attaching is asked for, it
    // happens separately below. Precondition: parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_teams_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamsLoadBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.llNoTeamData;
      LinearLayout llNoTeamData = ViewBindings.findChildViewById(rootView, id);
      if (llNoTeamData == null) {
        break missingId;
      }

      id = R.id.mListView;
      ListView mListView = ViewBindings.findChildViewById(rootView, id);
      if (mListView == null) {
        break missingId;
      }

      id = R.id.team_not_found;
      ImageView teamNotFound = ViewBindings.findChildViewById(rootView, id);
      if (teamNotFound == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tvAddTeam;
      TextView tvAddTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTeam == null) {
        break missingId;
      }

      id = R.id.tvCreateTeam;
      TextView tvCreateTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTeam == null) {
        break missingId;
      }

      id = R.id.tv_Title_Tip;
      TextView tvTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type makes this throw
      // ClassCastException even after every child lookup succeeded.
      return new ActivityTeamsLoadBinding((LinearLayout) rootView, llNoTeamData, mListView,
          teamNotFound, tip, tvAddTeam, tvCreateTeam, tvTitleTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
