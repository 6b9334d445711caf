/*
 * Binds the fragment_match_sign_in layout, a RelativeLayout holding a MatchSignView, a
 * RecyclerView, a PtrFrameLayout, a plain View and a MatchRepeatChallengeView, to final fields.
 * Instances come only from bind, which inflate calls after creating and optionally attaching the
 * root. bind searches for the five children by id in a fixed order and builds the binding only
 * when every one is present; otherwise it throws, naming the first id not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.ui.views.MatchRepeatChallengeView;
import com.pelbevik.evrorel.tools.competition.ui.views.MatchSignView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public final class FragmentMatchSignInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final MatchSignView msvRelease;

  @NonNull
  public final RecyclerView rvMatchInfos;

  @NonNull
  public final PtrFrameLayout swipeLayout;

  /**
   * Typed as plain View, so a view of any class with id vLine in the layout satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final MatchRepeatChallengeView vRepeatChallenge;

  private FragmentMatchSignInBinding(@NonNull RelativeLayout rootLayout,
      @NonNull MatchSignView msvRelease, @NonNull RecyclerView rvMatchInfos,
      @NonNull PtrFrameLayout swipeLayout, @NonNull View vLine,
      @NonNull MatchRepeatChallengeView vRepeatChallenge) {
    this.rootLayout = rootLayout;
    this.msvRelease = msvRelease;
    this.rvMatchInfos = rvMatchInfos;
    this.swipeLayout = swipeLayout;
    this.vLine = vLine;
    this.vRepeatChallenge = vRepeatChallenge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMatchSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's RelativeLayout root, which bind
    // casts; passing true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_match_sign_in, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so callers
    // passing true must also pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchSignInBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Five lookups run in order. For example, if only vRepeatChallenge is absent, the first four
    // succeed and id is left as R.id.vRepeatChallenge, which the exception then names.
    missingId: {
      id = R.id.msvRelease;
      MatchSignView msvRelease = ViewBindings.findChildViewById(rootView, id);
      if (msvRelease == null) {
        break missingId;
      }

      id = R.id.rvMatchInfos;
      RecyclerView rvMatchInfos = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchInfos == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      PtrFrameLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vRepeatChallenge;
      MatchRepeatChallengeView vRepeatChallenge = ViewBindings.findChildViewById(rootView, id);
      if (vRepeatChallenge == null) {
        break missingId;
      }

      // Only reached with all five children non-null, which is what lets every constructor
      // parameter be marked NonNull.
      return new FragmentMatchSignInBinding((RelativeLayout) rootView, msvRelease, rvMatchInfos,
          swipeLayout, vLine, vRepeatChallenge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get this exception, not a null binding, whenever the layout lacks one of the five
    // ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
