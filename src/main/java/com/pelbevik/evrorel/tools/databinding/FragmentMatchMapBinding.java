/*
 * Binds the fragment_match_map layout, a RelativeLayout holding a MatchRepeatChallengeView and a
 * MapViewWithButtonAndLongPress, to typed final fields. Callers get an instance either from
 * inflate, which inflates and optionally attaches the root before calling bind, or from bind
 * directly on an existing tree. bind looks both children up in order and throws when either is
 * absent.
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

import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.ui.views.MatchRepeatChallengeView;

public final class FragmentMatchMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final MatchRepeatChallengeView vMapRepeatChallenge;

  /**
   * Looked up through R.id.vMapViewWithBottonAndLongPress, so the layout's id must keep exactly
   * that name for bind to find this view.
   */
  @NonNull
  public final MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress;

  private FragmentMatchMapBinding(@NonNull RelativeLayout rootLayout,
      @NonNull MatchRepeatChallengeView vMapRepeatChallenge,
      @NonNull MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress) {
    this.rootLayout = rootLayout;
    this.vMapRepeatChallenge = vMapRepeatChallenge;
    this.vMapViewWithBottonAndLongPress = vMapViewWithBottonAndLongPress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMatchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here; attaching is left to addView so that bind
    // gets the map layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_match_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchMapBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Order matters only for reporting: if both children are absent, id holds
    // R.id.vMapRepeatChallenge, and that is the one named.
    missingId: {
      id = R.id.vMapRepeatChallenge;
      MatchRepeatChallengeView vMapRepeatChallenge = ViewBindings.findChildViewById(rootView, id);
      if (vMapRepeatChallenge == null) {
        break missingId;
      }

      id = R.id.vMapViewWithBottonAndLongPress;
      MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress = ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithBottonAndLongPress == null) {
        break missingId;
      }

      // Reached only with both children found; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new FragmentMatchMapBinding((RelativeLayout) rootView, vMapRepeatChallenge,
          vMapViewWithBottonAndLongPress);
    }
    // The resource name is read through the root's Resources, so the message names the id entry
    // instead of printing its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
