/*
 * Gives typed access to the views of the listitem_new_local_track layout: a SwipeLayout containing
 * several ImageView subclasses, a FancyButtonOrangeRound, a check box, a ProgressBar, two
 * LinearLayouts, two RelativeLayouts and seven TextViews. Both inflate overloads build the tree
 * and pass its root to bind. bind resolves twenty-three children by id in a fixed order and
 * returns an instance only if every one is found; otherwise it throws naming the first missing id.
 * The constructor is private, so bind is the only way to get an instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonOrangeRound;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

import pl.droidsonroids.gif.GifImageView;

public final class ListitemNewLocalTrackBinding implements ViewBinding {
  /**
   * Same object as swipeLayout. Because bind casts the received view, the layout's top element
   * must be a SwipeLayout, or bind throws ClassCastException.
   */
  @NonNull
  private final SwipeLayout root;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final FancyButtonOrangeRound btnSyncCancel;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivExceed;

  @NonNull
  public final GifImageView ivInNavigation;

  @NonNull
  public final ImageView ivLoadOnMap;

  @NonNull
  public final ImageView ivTrackLabel;

  @NonNull
  public final AutoLoadImageView ivTrackThumbnail;

  @NonNull
  public final ImageView ivUnSync;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  @NonNull
  public final RelativeLayout lyAll;

  @NonNull
  public final LinearLayout lyMid;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlProgress;

  /**
   * Filled from the root view itself, not from a child lookup, so it always refers to the same
   * SwipeLayout that getRoot returns.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvHisNum;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  private ListitemNewLocalTrackBinding(@NonNull SwipeLayout root,
      @NonNull LinearLayout bottomWrapper, @NonNull FancyButtonOrangeRound btnSyncCancel,
      @NonNull CheckBox cbSelect, @NonNull ImageView ivDelete, @NonNull ImageView ivEdit,
      @NonNull ImageView ivExceed, @NonNull GifImageView ivInNavigation,
      @NonNull ImageView ivLoadOnMap, @NonNull ImageView ivTrackLabel,
      @NonNull AutoLoadImageView ivTrackThumbnail, @NonNull ImageView ivUnSync,
      @NonNull CircleAvatarImageView ivUserPic, @NonNull RelativeLayout lyAll,
      @NonNull LinearLayout lyMid, @NonNull ProgressBar pbProgress,
      @NonNull RelativeLayout rlProgress, @NonNull SwipeLayout swipeLayout,
      @NonNull TextView tvDate, @NonNull TextView tvDistance, @NonNull TextView tvHisNum,
      @NonNull TextView tvLine1, @NonNull TextView tvProgress, @NonNull TextView tvTime,
      @NonNull TextView tvUserName) {
    this.root = root;
    this.bottomWrapper = bottomWrapper;
    this.btnSyncCancel = btnSyncCancel;
    this.cbSelect = cbSelect;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivExceed = ivExceed;
    this.ivInNavigation = ivInNavigation;
    this.ivLoadOnMap = ivLoadOnMap;
    this.ivTrackLabel = ivTrackLabel;
    this.ivTrackThumbnail = ivTrackThumbnail;
    this.ivUnSync = ivUnSync;
    this.ivUserPic = ivUserPic;
    this.lyAll = lyAll;
    this.lyMid = lyMid;
    this.pbProgress = pbProgress;
    this.rlProgress = rlProgress;
    this.swipeLayout = swipeLayout;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvHisNum = tvHisNum;
    this.tvLine1 = tvLine1;
    this.tvProgress = tvProgress;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemNewLocalTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach. The root then gets no layout params
    // from a parent and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewLocalTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, because attaching here would make inflate return the
    // parent rather than the item root that bind needs. The parent still supplies layout params,
    // and the addView below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_new_local_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewLocalTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Each step first stores the id it is about to look up, so when a lookup returns null and
      // breaks out, id is exactly the missing one. For example, if ivUnSync and tvDate are both
      // absent, the break occurs at ivUnSync and tvDate is never checked.
      id = R.id.bottomWrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.btnSyncCancel;
      FancyButtonOrangeRound btnSyncCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncCancel == null) {
        break missingId;
      }

      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivExceed;
      ImageView ivExceed = ViewBindings.findChildViewById(rootView, id);
      if (ivExceed == null) {
        break missingId;
      }

      id = R.id.ivInNavigation;
      // The declared type of each local decides which view class findChildViewById is expected to
      // return. A view with this id but of another class fails with ClassCastException, not with
      // the missing-view error.
      GifImageView ivInNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivInNavigation == null) {
        break missingId;
      }

      id = R.id.ivLoadOnMap;
      ImageView ivLoadOnMap = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadOnMap == null) {
        break missingId;
      }

      id = R.id.ivTrackLabel;
      ImageView ivTrackLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackLabel == null) {
        break missingId;
      }

      id = R.id.ivTrackThumbnail;
      AutoLoadImageView ivTrackThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackThumbnail == null) {
        break missingId;
      }

      id = R.id.ivUnSync;
      ImageView ivUnSync = ViewBindings.findChildViewById(rootView, id);
      if (ivUnSync == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.lyAll;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.lyMid;
      LinearLayout lyMid = ViewBindings.findChildViewById(rootView, id);
      if (lyMid == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself is used, so id keeps the rlProgress id.
      // That value is overwritten at the next step, so a later missing view is still reported
      // correctly.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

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

      id = R.id.tvLine1;
      TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only if every lookup above found its view. The argument order must match the
      // constructor's parameter order, since many arguments share a type and a swap would still
      // compile.
      return new ListitemNewLocalTrackBinding((SwipeLayout) rootView, bottomWrapper, btnSyncCancel,
          cbSelect, ivDelete, ivEdit, ivExceed, ivInNavigation, ivLoadOnMap, ivTrackLabel,
          ivTrackThumbnail, ivUnSync, ivUserPic, lyAll, lyMid, pbProgress, rlProgress, swipeLayout,
          tvDate, tvDistance, tvHisNum, tvLine1, tvProgress, tvTime, tvUserName);
    }
    // Turns the int id into a readable resource name, such as one ending in id/tvUserName, so the
    // exception message identifies which view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
