/*
 * Wraps one inflated list-item layout whose outermost view is a RelativeLayout, and keeps typed
 * references to that root and to sixteen views found under it by id. inflate creates the view
 * hierarchy and passes it to bind; bind can also be called on a view inflated elsewhere. bind
 * checks each id in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. It builds an instance only when all sixteen are present, so every instance holds only
 * non-null, final references.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

/**
 * Final with a private constructor, so bind is the only source of instances.
 */
public final class ListitemTrackSearchBinding implements ViewBinding {
  /**
   * Outermost view, handed out by getRoot; bind casts the view it was given to this type only
   * after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * All public fields are assigned once and never change. They are non-null because bind throws
   * instead of constructing when a lookup fails.
   */
  @NonNull
  public final CheckBox cbSelect;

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
  public final RelativeLayout rlInfo;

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
  public final TextView tvUserName;

  /**
   * Stores each argument unchanged. Several parameters share a type, so the order here must match
   * the argument order in bind, or views would be swapped with no compile error.
   */
  private ListitemTrackSearchBinding(@NonNull RelativeLayout root, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivExceed, @NonNull ImageView ivPrivacy, @NonNull ImageView ivTrackLabel,
      @NonNull ImageView ivTrackOfficial, @NonNull AutoLoadImageView ivTrackThumbnail,
      @NonNull CircleAvatarImageView ivUserPic, @NonNull ImageView ivVideoMark,
      @NonNull LinearLayout lyMid, @NonNull RelativeLayout rlInfo, @NonNull TextView tvDate,
      @NonNull TextView tvDistance, @NonNull TextView tvHisNum, @NonNull TextView tvLine1,
      @NonNull TextView tvTime, @NonNull TextView tvUserName) {
    this.root = root;
    this.cbSelect = cbSelect;
    this.ivExceed = ivExceed;
    this.ivPrivacy = ivPrivacy;
    this.ivTrackLabel = ivTrackLabel;
    this.ivTrackOfficial = ivTrackOfficial;
    this.ivTrackThumbnail = ivTrackThumbnail;
    this.ivUserPic = ivUserPic;
    this.ivVideoMark = ivVideoMark;
    this.lyMid = lyMid;
    this.rlInfo = rlInfo;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvHisNum = tvHisNum;
    this.tvLine1 = tvLine1;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the RelativeLayout type instead of plain View, sparing callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Uses no parent and no attaching, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static ListitemTrackSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that parent only supplies layout parameters, then attaches
   * with addView when asked. A true attachToParent therefore requires a non-null parent.
   */
  @NonNull
  public static ListitemTrackSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_track_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; otherwise the final cast throws ClassCastException, which
   * happens only after all sixteen lookups succeed.
   */
  @NonNull
  public static ListitemTrackSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // A break leaves id set to the first id that failed in lookup order. For instance, with both
    // ivPrivacy and tvTime absent, ivPrivacy is the one reported.
    missingId: {
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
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

      id = R.id.rlInfo;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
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

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root cast happens here rather than earlier, so a missing child is reported before a
      // wrong root type is.
      return new ListitemTrackSearchBinding((RelativeLayout) rootView, cbSelect, ivExceed,
          ivPrivacy, ivTrackLabel, ivTrackOfficial, ivTrackThumbnail, ivUserPic, ivVideoMark,
          lyMid, rlInfo, tvDate, tvDistance, tvHisNum, tvLine1, tvTime, tvUserName);
    }
    // Reached only through a break; the resource name makes the exception message identify the
    // missing view by its full id name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
