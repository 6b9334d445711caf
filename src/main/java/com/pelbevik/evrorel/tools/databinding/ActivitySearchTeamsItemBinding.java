/*
 * Binds one row of the team search results: a ShapeButton, an avatar image, three text views and
 * the row's own LinearLayout. inflate produces the tree, and bind resolves each child by id in a
 * fixed order. bind returns a binding only when all five lookups succeed. The first failed lookup
 * decides which id the thrown NullPointerException names, and the lookups after it are skipped.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

/**
 * The root is exposed twice, through getRoot and as llData, and both refer to the same
 * LinearLayout object.
 */
public final class ActivitySearchTeamsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton fbAddTeam;

  @NonNull
  public final CircleAvatarImageView ivPhoto;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final TextView tvPeopleNum;

  @NonNull
  public final TextView tvTeamLeaderName;

  @NonNull
  public final SpannableStringTextView tvTeamName;

  private ActivitySearchTeamsItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton fbAddTeam, @NonNull CircleAvatarImageView ivPhoto,
      @NonNull LinearLayout llData, @NonNull TextView tvPeopleNum,
      @NonNull TextView tvTeamLeaderName, @NonNull SpannableStringTextView tvTeamName) {
    this.rootView = rootView;
    this.fbAddTeam = fbAddTeam;
    this.ivPhoto = ivPhoto;
    this.llData = llData;
    this.tvPeopleNum = tvPeopleNum;
    this.tvTeamLeaderName = tvTeamLeaderName;
    this.tvTeamName = tvTeamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchTeamsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchTeamsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is attached here when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_teams_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchTeamsItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message below.
    int missingId = R.id.fbAddTeam;
    ShapeButton fbAddTeam = (ShapeButton) ViewBindings.findChildViewById(rootView, R.id.fbAddTeam);
    if (fbAddTeam != null) {
      missingId = R.id.ivPhoto;
      CircleAvatarImageView ivPhoto = (CircleAvatarImageView) ViewBindings.findChildViewById(
          rootView, R.id.ivPhoto);
      // llData is taken from the root rather than looked up by id, so it can never be reported
      // missing; the cast throws ClassCastException if the root is not a LinearLayout.
      if (ivPhoto != null) {
        // llData is the root layout itself
        LinearLayout llData = (LinearLayout) rootView;
        missingId = R.id.tvPeopleNum;
        TextView tvPeopleNum = (TextView) ViewBindings.findChildViewById(rootView,
            R.id.tvPeopleNum);
        if (tvPeopleNum != null) {
          missingId = R.id.tvTeamLeaderName;
          TextView tvTeamLeaderName = (TextView) ViewBindings.findChildViewById(rootView,
              R.id.tvTeamLeaderName);
          if (tvTeamLeaderName != null) {
            missingId = R.id.tvTeamName;
            // The view with this id must be a SpannableStringTextView or a subclass; a plain
            // TextView there makes the cast throw ClassCastException rather than the missing-view
            // error.
            SpannableStringTextView tvTeamName =
                (SpannableStringTextView) ViewBindings.findChildViewById(rootView,
                    R.id.tvTeamName);
            if (tvTeamName != null) {
              return new ActivitySearchTeamsItemBinding(llData, fbAddTeam, ivPhoto, llData,
                  tvPeopleNum, tvTeamLeaderName, tvTeamName);
            }
          }
        }
      }
    }
    // For example, if fbAddTeam, ivPhoto and tvPeopleNum resolve but tvTeamLeaderName does not,
    // missingId was last set to R.id.tvTeamLeaderName and that name is reported, while tvTeamName
    // is never looked up.
    String missingIdName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
