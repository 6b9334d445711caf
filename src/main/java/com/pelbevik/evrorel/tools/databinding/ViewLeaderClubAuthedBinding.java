/*
 * Binds view_leader_club_authed, whose root is the custom LeaderClubAuthStateView, and exposes the
 * one image view and three text views inside it. bind finds the four children in declaration order
 * and returns a binding only when all of them exist. Otherwise it throws a NullPointerException
 * with the resource name of the first absent id. Both inflate overloads end in bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.LeaderClubAuthStateView;

public final class ViewLeaderClubAuthedBinding implements ViewBinding {
  /**
   * Typed as the custom root class, so callers get a LeaderClubAuthStateView from getRoot without
   * casting.
   */
  @NonNull
  private final LeaderClubAuthStateView rootView;

  @NonNull
  public final ImageView ivAuthenticationState;

  @NonNull
  public final TextView tvLeaderCounts;

  @NonNull
  public final TextView tvSatisfaction;

  @NonNull
  public final TextView tvType;

  private ViewLeaderClubAuthedBinding(@NonNull LeaderClubAuthStateView rootView,
      @NonNull ImageView ivAuthenticationState, @NonNull TextView tvLeaderCounts,
      @NonNull TextView tvSatisfaction, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivAuthenticationState = ivAuthenticationState;
    this.tvLeaderCounts = tvLeaderCounts;
    this.tvSatisfaction = tvSatisfaction;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LeaderClubAuthStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLeaderClubAuthedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLeaderClubAuthedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Attaching is done separately
    // and calls a method on parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_leader_club_authed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLeaderClubAuthedBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it at the failing id. With
    // ivAuthenticationState present and tvLeaderCounts absent, the error names tvLeaderCounts, and
    // tvSatisfaction and tvType are never checked.
    missingId: {
      id = R.id.ivAuthenticationState;
      ImageView ivAuthenticationState = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthenticationState == null) {
        break missingId;
      }

      id = R.id.tvLeaderCounts;
      TextView tvLeaderCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderCounts == null) {
        break missingId;
      }

      id = R.id.tvSatisfaction;
      TextView tvSatisfaction = ViewBindings.findChildViewById(rootView, id);
      if (tvSatisfaction == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires the inflated root element to be a LeaderClubAuthStateView.
      return new ViewLeaderClubAuthedBinding((LeaderClubAuthStateView) rootView,
          ivAuthenticationState, tvLeaderCounts, tvSatisfaction, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
