/*
 * Gives typed access to a layout whose RelativeLayout root holds a track image, a circular user
 * avatar, a LinearLayout, an inner RelativeLayout and six text views. The inflate overloads create
 * the root without attaching it, optionally add it to a parent, and pass it to bind. bind looks up
 * each child in declaration order and fails on the first one missing, reporting its resource name.
 * rlTrackData is not looked up at all: it is the root itself, so that field and getRoot return the
 * same object.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewLineEvaluationTrackBinding implements ViewBinding {
  /**
   * Same object as rlTrackData; kept separately so getRoot can return it with its RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView ifvTrackPic;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  @NonNull
  public final LinearLayout llTracData;

  @NonNull
  public final RelativeLayout rlTrackData;

  @NonNull
  public final RelativeLayout rlTrackInfo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvHisNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final TextView tvUserName;

  /**
   * Reached only from bind once every lookup has succeeded, so all eleven public fields are
   * non-null.
   */
  private ViewLineEvaluationTrackBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView ifvTrackPic, @NonNull CircleAvatarImageView ivUserPic,
      @NonNull LinearLayout llTracData, @NonNull RelativeLayout rlTrackData,
      @NonNull RelativeLayout rlTrackInfo, @NonNull TextView tvDate, @NonNull TextView tvDistance,
      @NonNull TextView tvHisNum, @NonNull TextView tvTime, @NonNull TextView tvTrackName,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ifvTrackPic = ifvTrackPic;
    this.ivUserPic = ivUserPic;
    this.llTracData = llTracData;
    this.rlTrackData = rlTrackData;
    this.rlTrackInfo = rlTrackInfo;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvHisNum = tvHisNum;
    this.tvTime = tvTime;
    this.tvTrackName = tvTrackName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineEvaluationTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineEvaluationTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view by hand lets both overloads share one path; a
    // non-null parent only supplies layout parameters at this step.
    View root = inflater.inflate(R.layout.view_line_evaluation_track, parent, false);
    if (attachToParent) {
      // attachToParent set to true is valid only with a non-null parent, because addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineEvaluationTrackBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ifvTrackPic;
      ImageFilterView ifvTrackPic = ViewBindings.findChildViewById(rootView, id);
      if (ifvTrackPic == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.llTracData;
      LinearLayout llTracData = ViewBindings.findChildViewById(rootView, id);
      if (llTracData == null) {
        break missingId;
      }

      // The root is used as rlTrackData instead of a lookup, and id is left unchanged because no
      // break follows this step. If the bound view is not a RelativeLayout the cast throws
      // ClassCastException here, before the remaining seven children are searched.
      RelativeLayout rlTrackData = (RelativeLayout) rootView;

      id = R.id.rlTrackInfo;
      RelativeLayout rlTrackInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlTrackInfo == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvHisNum;
      TextView tvHisNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHisNum == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail once the cast for rlTrackData above has
      // succeeded.
      return new ViewLineEvaluationTrackBinding((RelativeLayout) rootView, ifvTrackPic, ivUserPic,
          llTracData, rlTrackData, rlTrackInfo, tvDate, tvDistance, tvHisNum, tvTime, tvTrackName,
          tvUserName);
    }
    // id names the first lookup that failed; for example, if the first three lookups succeed but
    // rlTrackInfo is absent, the message reports the resource name of rlTrackInfo even when later
    // children are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
