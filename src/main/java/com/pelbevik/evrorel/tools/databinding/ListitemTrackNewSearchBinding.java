/*
 * Wraps one inflated list-item layout whose outermost view is a SwipeLayout, and keeps typed
 * references to that root and to nineteen views found under it by id. Callers either go through
 * inflate, which inflates the layout and hands the result to bind, or call bind directly on a view
 * inflated elsewhere. bind resolves each child in a fixed order and stops at the first absent one,
 * throwing a NullPointerException that names it. Only when every lookup succeeds does it call the
 * private constructor. An instance holds nothing but these final references.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

/**
 * Final, and only bind creates instances, so every instance has passed all nineteen id checks.
 */
public final class ListitemTrackNewSearchBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind stores the same object here and in
   * swipeLayout.
   */
  @NonNull
  private final SwipeLayout root;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivExceed;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivTrackLabel;

  @NonNull
  public final ImageView ivTrackOfficial;

  @NonNull
  public final AutoLoadImageView ivTrackThumbnail;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  @NonNull
  public final ImageView ivVideoMark;

  @NonNull
  public final LinearLayout lyMid;

  @NonNull
  public final RelativeLayout rlData;

  /**
   * Not looked up by id: bind casts the root view itself to SwipeLayout, so this field and root
   * refer to the same object.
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
  public final TextView tvTime;

  @NonNull
  public final TextView tvTrackSoldOut;

  @NonNull
  public final TextView tvUserName;

  /**
   * Stores the arguments as given. Many parameters share a type, so a swap in bind's argument list
   * would still compile and silently bind the wrong view; the parameter order and bind's call must
   * stay aligned.
   */
  private ListitemTrackNewSearchBinding(@NonNull SwipeLayout root,
      @NonNull LinearLayout bottomWrapper, @NonNull CheckBox cbSelect, @NonNull ImageView ivDelete,
      @NonNull ImageView ivExceed, @NonNull ImageView ivPrivacy, @NonNull ImageView ivTrackLabel,
      @NonNull ImageView ivTrackOfficial, @NonNull AutoLoadImageView ivTrackThumbnail,
      @NonNull CircleAvatarImageView ivUserPic, @NonNull ImageView ivVideoMark,
      @NonNull LinearLayout lyMid, @NonNull RelativeLayout rlData, @NonNull SwipeLayout swipeLayout,
      @NonNull TextView tvDate, @NonNull TextView tvDistance, @NonNull TextView tvHisNum,
      @NonNull TextView tvLine1, @NonNull TextView tvTime, @NonNull TextView tvTrackSoldOut,
      @NonNull TextView tvUserName) {
    this.root = root;
    this.bottomWrapper = bottomWrapper;
    this.cbSelect = cbSelect;
    this.ivDelete = ivDelete;
    this.ivExceed = ivExceed;
    this.ivPrivacy = ivPrivacy;
    this.ivTrackLabel = ivTrackLabel;
    this.ivTrackOfficial = ivTrackOfficial;
    this.ivTrackThumbnail = ivTrackThumbnail;
    this.ivUserPic = ivUserPic;
    this.ivVideoMark = ivVideoMark;
    this.lyMid = lyMid;
    this.rlData = rlData;
    this.swipeLayout = swipeLayout;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvHisNum = tvHisNum;
    this.tvLine1 = tvLine1;
    this.tvTime = tvTime;
    this.tvTrackSoldOut = tvTrackSoldOut;
    this.tvUserName = tvUserName;
  }

  /**
   * Narrows the ViewBinding return type to SwipeLayout, so callers reach SwipeLayout members
   * without a cast.
   */
  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not turned into layout parameters for
   * any container and nothing is attached.
   */
  @NonNull
  public static ListitemTrackNewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so a given parent only supplies layout parameters.
   * Attaching is then done by an explicit addView, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static ListitemTrackNewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_track_new_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a SwipeLayout. If it is not, the cast throws ClassCastException, and only
   * after the first twelve lookups have succeeded.
   */
  @NonNull
  public static ListitemTrackNewSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The label and the String declared after the block share a name without clashing, because
    // Java keeps labels apart from variables. After a break, id holds the first failing id in
    // lookup order. For example, if both ivExceed and tvDate are absent, ivExceed is reported
    // because it is checked earlier.
    missingId: {
      id = R.id.bottomWrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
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

      id = R.id.ivExceed;
      ImageView ivExceed = ViewBindings.findChildViewById(rootView, id);
      if (ivExceed == null) {
        break missingId;
      }

      id = R.id.ivPrivacy;
      ImageView ivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.ivTrackLabel;
      ImageView ivTrackLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackLabel == null) {
        break missingId;
      }

      id = R.id.ivTrackOfficial;
      ImageView ivTrackOfficial = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackOfficial == null) {
        break missingId;
      }

      id = R.id.ivTrackThumbnail;
      AutoLoadImageView ivTrackThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackThumbnail == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.ivVideoMark;
      ImageView ivVideoMark = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoMark == null) {
        break missingId;
      }

      id = R.id.lyMid;
      LinearLayout lyMid = ViewBindings.findChildViewById(rootView, id);
      if (lyMid == null) {
        break missingId;
      }

      id = R.id.rlData;
      RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      // No null check is needed here: the cast of the root view can throw, but it cannot yield
      // null.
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

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTrackSoldOut;
      TextView tvTrackSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackSoldOut == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView is passed twice, once as root and once, through swipeLayout, as the same
      // SwipeLayout.
      return new ListitemTrackNewSearchBinding((SwipeLayout) rootView, bottomWrapper, cbSelect,
          ivDelete, ivExceed, ivPrivacy, ivTrackLabel, ivTrackOfficial, ivTrackThumbnail, ivUserPic,
          ivVideoMark, lyMid, rlData, swipeLayout, tvDate, tvDistance, tvHisNum, tvLine1, tvTime,
          tvTrackSoldOut, tvUserName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full package,
    // type and entry name, so the message points at the view in the layout resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
