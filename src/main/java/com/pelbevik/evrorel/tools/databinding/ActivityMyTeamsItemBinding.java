/*
 * Gives typed access to the nine views of the activity_my_teams_item layout, whose root must be a
 * LinearLayout. inflate creates the layout, optionally attaches it to a parent, and passes its
 * root to bind. bind finds each view by id in field order and either builds the binding or throws
 * NullPointerException naming the first id it did not find. The fields are final and set once, so
 * an instance keeps referring to the same views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ActivityMyTeamsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CircleAvatarImageView, so the view under this id must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final CircleAvatarImageView ivPhoto;

  @NonNull
  public final RelativeLayout lyShareContainer;

  @NonNull
  public final TextView tvAlreadLoad;

  @NonNull
  public final TextView tvAlreadShare;

  @NonNull
  public final TextView tvShareNum;

  @NonNull
  public final TextView tvShareText;

  @NonNull
  public final TextView tvTeamLeaderName;

  @NonNull
  public final TextView tvTeamLiveMsg;

  @NonNull
  public final TextView tvTeamName;

  /**
   * Private, so instances come only from bind, after all nine lookups have returned non-null.
   */
  private ActivityMyTeamsItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleAvatarImageView ivPhoto, @NonNull RelativeLayout lyShareContainer,
      @NonNull TextView tvAlreadLoad, @NonNull TextView tvAlreadShare, @NonNull TextView tvShareNum,
      @NonNull TextView tvShareText, @NonNull TextView tvTeamLeaderName,
      @NonNull TextView tvTeamLiveMsg, @NonNull TextView tvTeamName) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.lyShareContainer = lyShareContainer;
    this.tvAlreadLoad = tvAlreadLoad;
    this.tvAlreadShare = tvAlreadShare;
    this.tvShareNum = tvShareNum;
    this.tvShareText = tvShareText;
    this.tvTeamLeaderName = tvTeamLeaderName;
    this.tvTeamLiveMsg = tvTeamLiveMsg;
    this.tvTeamName = tvTeamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyTeamsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyTeamsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent; attaching happens
    // separately just below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_teams_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTeamsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed check breaks to the throw with id holding the id just tried. For example, if
    // tvShareNum is absent, the check after its lookup breaks out with id equal to
    // R.id.tvShareNum, and the later lookups, such as tvShareText, never run.
    missingId: {
      id = R.id.ivPhoto;
      CircleAvatarImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.lyShareContainer;
      RelativeLayout lyShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyShareContainer == null) {
        break missingId;
      }

      id = R.id.tvAlreadLoad;
      TextView tvAlreadLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadLoad == null) {
        break missingId;
      }

      id = R.id.tvAlreadShare;
      TextView tvAlreadShare = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadShare == null) {
        break missingId;
      }

      id = R.id.tvShareNum;
      TextView tvShareNum = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNum == null) {
        break missingId;
      }

      id = R.id.tvShareText;
      TextView tvShareText = ViewBindings.findChildViewById(rootView, id);
      if (tvShareText == null) {
        break missingId;
      }

      id = R.id.tvTeamLeaderName;
      TextView tvTeamLeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamLeaderName == null) {
        break missingId;
      }

      id = R.id.tvTeamLiveMsg;
      TextView tvTeamLiveMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamLiveMsg == null) {
        break missingId;
      }

      id = R.id.tvTeamName;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the cast makes a root that is not a LinearLayout
      // fail with ClassCastException.
      return new ActivityMyTeamsItemBinding((LinearLayout) rootView, ivPhoto, lyShareContainer,
          tvAlreadLoad, tvAlreadShare, tvShareNum, tvShareText, tvTeamLeaderName, tvTeamLiveMsg,
          tvTeamName);
    }
    // Looks up the name of the id that failed, so the message names that view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
