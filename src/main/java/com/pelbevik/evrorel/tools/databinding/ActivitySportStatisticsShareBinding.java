/*
 * Binds the statistics share layout, whose top view is a RelativeLayout, to eleven typed fields,
 * so callers reach its buttons, avatar, text views and statistics view directly. Inflation goes
 * through the two inflate overloads into bind. bind alone performs the id lookups and constructs
 * the object, and getRoot hands back the tree's top view. Every field is final and non-null once
 * the constructor has run.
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
import com.pelbevik.evrorel.tools.ui.views.SportStatisticsItmeView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ActivitySportStatisticsShareBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final CircleAvatarImageView ivAvatar;

  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final SportStatisticsItmeView vStatisticsData;

  /**
   * Only bind calls this, passing views that were all found under the same root.
   */
  private ActivitySportStatisticsShareBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView btnShare,
      @NonNull CircleAvatarImageView ivAvatar, @NonNull LinearLayout llBottomBtn,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvDay, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvUnit,
      @NonNull SportStatisticsItmeView vStatisticsData) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.ivAvatar = ivAvatar;
    this.llBottomBtn = llBottomBtn;
    this.rlTitle = rlTitle;
    this.tvDay = tvDay;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.vStatisticsData = vStatisticsData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportStatisticsShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and the root's layout parameters from
    // the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportStatisticsShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent says, and attaching is done by hand
    // below, so bind always receives the inflated root, not the parent. Calling with
    // attachToParent true and a null parent throws a NullPointerException on addView.
    View root = inflater.inflate(R.layout.activity_sport_statistics_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportStatisticsShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, and the first null breaks out with id still naming that view.
    // With btnSave and btnShare present but ivAvatar absent, the message names ivAvatar and no
    // later id is tried.
    missingId: {
      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleAvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llBottomBtn;
      LinearLayout llBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtn == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.vStatisticsData;
      // The generic result is cast to SportStatisticsItmeView at this assignment, so a view with
      // this id but of another class throws ClassCastException instead of reaching the null check.
      SportStatisticsItmeView vStatisticsData = ViewBindings.findChildViewById(rootView, id);
      if (vStatisticsData == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new ActivitySportStatisticsShareBinding((RelativeLayout) rootView, btnSave, btnShare,
          ivAvatar, llBottomBtn, rlTitle, tvDay, tvName, tvTime, tvTitle, tvUnit, vStatisticsData);
    }
    // getResourceName yields the full name, for example package:id/ivAvatar, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
