/*
 * Maps the activity_track_his_point_list layout onto typed fields: a RelativeLayout root with a
 * bottom bar, a confirm label, a RecyclerView, and delete and save-to-interest labels. inflate
 * builds the view tree and hands its root to bind. bind looks up every child by id and throws if
 * any is absent, so a returned instance holds all five.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityTrackHisPointListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomBarPart;

  @NonNull
  public final TextView btnConfirmPart;

  @NonNull
  public final RecyclerView rvHisPointsListView;

  @NonNull
  public final TextView tvHispointDelete;

  @NonNull
  public final TextView tvSaveToInterest;

  private ActivityTrackHisPointListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomBarPart, @NonNull TextView btnConfirmPart,
      @NonNull RecyclerView rvHisPointsListView, @NonNull TextView tvHispointDelete,
      @NonNull TextView tvSaveToInterest) {
    this.rootView = rootView;
    this.bottomBarPart = bottomBarPart;
    this.btnConfirmPart = btnConfirmPart;
    this.rvHisPointsListView = rvHisPointsListView;
    this.tvHispointDelete = tvHispointDelete;
    this.tvSaveToInterest = tvSaveToInterest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackHisPointListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackHisPointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always gets the inflated root rather than the parent;
    // the parent only lends layout params. Attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_track_his_point_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackHisPointListBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this labeled block, skipping the constructor and the
    // remaining lookups, so only one missing id is reported and id still holds that child's id.
    missingId: {
      id = R.id.bottomBarPart;
      RelativeLayout bottomBarPart = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarPart == null) {
        break missingId;
      }

      id = R.id.btnConfirmPart;
      TextView btnConfirmPart = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPart == null) {
        break missingId;
      }

      id = R.id.rvHisPointsListView;
      RecyclerView rvHisPointsListView = ViewBindings.findChildViewById(rootView, id);
      if (rvHisPointsListView == null) {
        break missingId;
      }

      id = R.id.tvHispointDelete;
      TextView tvHispointDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvHispointDelete == null) {
        break missingId;
      }

      id = R.id.tvSaveToInterest;
      TextView tvSaveToInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveToInterest == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityTrackHisPointListBinding((RelativeLayout) rootView, bottomBarPart,
          btnConfirmPart, rvHisPointsListView, tvHispointDelete, tvSaveToInterest);
    }
    // getResourceName gives the id's package:type/entry form, so a missing delete label yields a
    // message ending in id/tvHispointDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
