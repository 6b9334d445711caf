/*
 * Binds the view_user_data layout, rooted in a LinearLayout, to typed fields for four LinearLayout
 * sections and eight TextViews. The inflate overloads create the layout and pass its root to bind,
 * which looks up twelve child ids in a fixed order. The root itself is reused as llContains rather
 * than found by id. If any lookup returns null, bind stops at that id and throws with its resource
 * name, so a binding exists only when every view is present.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewUserDataBinding implements ViewBinding {
  /**
   * Refers to the same object as llContains; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so changes to it affect the
   * whole layout.
   */
  @NonNull
  public final LinearLayout llContains;

  @NonNull
  public final LinearLayout lyFans;

  @NonNull
  public final LinearLayout lyFollow;

  @NonNull
  public final LinearLayout lyMyFriends;

  @NonNull
  public final LinearLayout lyMyTeams;

  @NonNull
  public final TextView tvFansTitle;

  @NonNull
  public final TextView tvFollowTitle;

  @NonNull
  public final TextView tvMyFanss;

  @NonNull
  public final TextView tvMyFollows;

  @NonNull
  public final TextView tvMyFriends;

  @NonNull
  public final TextView tvMyFriendsTitle;

  @NonNull
  public final TextView tvMyTeams;

  @NonNull
  public final TextView tvMyTeamsTitle;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ViewUserDataBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContains,
      @NonNull LinearLayout lyFans, @NonNull LinearLayout lyFollow, @NonNull LinearLayout lyMyFriends,
      @NonNull LinearLayout lyMyTeams, @NonNull TextView tvFansTitle,
      @NonNull TextView tvFollowTitle, @NonNull TextView tvMyFanss, @NonNull TextView tvMyFollows,
      @NonNull TextView tvMyFriends, @NonNull TextView tvMyFriendsTitle,
      @NonNull TextView tvMyTeams, @NonNull TextView tvMyTeamsTitle) {
    this.rootView = rootView;
    this.llContains = llContains;
    this.lyFans = lyFans;
    this.lyFollow = lyFollow;
    this.lyMyFriends = lyMyFriends;
    this.lyMyTeams = lyMyTeams;
    this.tvFansTitle = tvFansTitle;
    this.tvFollowTitle = tvFollowTitle;
    this.tvMyFanss = tvMyFanss;
    this.tvMyFollows = tvMyFollows;
    this.tvMyFriends = tvMyFriends;
    this.tvMyFriendsTitle = tvMyFriendsTitle;
    this.tvMyTeams = tvMyTeams;
    this.tvMyTeamsTitle = tvMyTeamsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-supplied layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent build layout parameters from the XML attributes. The
    // root is attached by addView only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_user_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserDataBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast throws ClassCastException before any lookup if the root is not a LinearLayout.
      LinearLayout llContains = (LinearLayout) rootView;

      // Lookups run in field order. If both lyFans and tvMyTeams are absent, the error names
      // lyFans, the first failure.
      id = R.id.lyFans;
      LinearLayout lyFans = ViewBindings.findChildViewById(rootView, id);
      if (lyFans == null) {
        break missingId;
      }

      id = R.id.lyFollow;
      LinearLayout lyFollow = ViewBindings.findChildViewById(rootView, id);
      if (lyFollow == null) {
        break missingId;
      }

      id = R.id.lyMyFriends;
      LinearLayout lyMyFriends = ViewBindings.findChildViewById(rootView, id);
      if (lyMyFriends == null) {
        break missingId;
      }

      id = R.id.lyMyTeams;
      LinearLayout lyMyTeams = ViewBindings.findChildViewById(rootView, id);
      if (lyMyTeams == null) {
        break missingId;
      }

      id = R.id.tvFansTitle;
      TextView tvFansTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFansTitle == null) {
        break missingId;
      }

      id = R.id.tvFollowTitle;
      TextView tvFollowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowTitle == null) {
        break missingId;
      }

      id = R.id.tvMyFanss;
      TextView tvMyFanss = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFanss == null) {
        break missingId;
      }

      id = R.id.tvMyFollows;
      TextView tvMyFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFollows == null) {
        break missingId;
      }

      id = R.id.tvMyFriends;
      TextView tvMyFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFriends == null) {
        break missingId;
      }

      id = R.id.tvMyFriendsTitle;
      TextView tvMyFriendsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFriendsTitle == null) {
        break missingId;
      }

      id = R.id.tvMyTeams;
      TextView tvMyTeams = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTeams == null) {
        break missingId;
      }

      id = R.id.tvMyTeamsTitle;
      TextView tvMyTeamsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTeamsTitle == null) {
        break missingId;
      }

      // The root and llContains arguments are the same view, cast twice.
      return new ViewUserDataBinding((LinearLayout) rootView, llContains, lyFans, lyFollow,
          lyMyFriends, lyMyTeams, tvFansTitle, tvFollowTitle, tvMyFanss, tvMyFollows, tvMyFriends,
          tvMyFriendsTitle, tvMyTeams, tvMyTeamsTitle);
    }
    // Reached only through a break. id still holds the failed lookup's id, which getResourceName
    // turns into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
