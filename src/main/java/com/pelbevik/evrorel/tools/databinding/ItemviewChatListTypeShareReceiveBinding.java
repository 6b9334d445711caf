/*
 * Wraps one inflated itemview_chat_list_type_share_receive layout as a ViewBinding holding twelve
 * typed child views and the RelativeLayout root. Both inflate overloads inflate that layout and
 * hand its root to bind. bind can also take a view inflated elsewhere. It checks every child
 * before it calls the private constructor, so a returned binding always has all twelve references
 * set. A layout lacking any of them makes bind throw a NullPointerException that names the first
 * one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewChatListTypeShareReceiveBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout, and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final UserPictureView ivIcon;

  @NonNull
  public final ImageView ivSyncFailed;

  @NonNull
  public final AutoLoadImageView ivTrackTypeIcon;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final ProgressBar pbSyncing;

  @NonNull
  public final TextView pbSyncingNum;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTarckDescription;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final TextView tvTypeDes;

  /**
   * Private, so bind is the only caller; every argument here has already passed a null check.
   */
  private ItemviewChatListTypeShareReceiveBinding(@NonNull RelativeLayout root,
      @NonNull UserPictureView ivIcon, @NonNull ImageView ivSyncFailed,
      @NonNull AutoLoadImageView ivTrackTypeIcon, @NonNull LinearLayout llInfo,
      @NonNull ProgressBar pbSyncing, @NonNull TextView pbSyncingNum,
      @NonNull RelativeLayout rlInfo, @NonNull TextView tvNickName,
      @NonNull TextView tvTarckDescription, @NonNull TextView tvTime,
      @NonNull TextView tvTrackName, @NonNull TextView tvTypeDes) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.ivSyncFailed = ivSyncFailed;
    this.ivTrackTypeIcon = ivTrackTypeIcon;
    this.llInfo = llInfo;
    this.pbSyncing = pbSyncing;
    this.pbSyncingNum = pbSyncingNum;
    this.rlInfo = rlInfo;
    this.tvNickName = tvNickName;
    this.tvTarckDescription = tvTarckDescription;
    this.tvTime = tvTime;
    this.tvTrackName = tvTrackName;
    this.tvTypeDes = tvTypeDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewChatListTypeShareReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewChatListTypeShareReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false yields parent-based layout params, while inflate still
    // returns the inflated root that bind expects.
    View root = inflater.inflate(R.layout.itemview_chat_list_type_share_receive, parent, false);
    // If attachToParent is true, parent must be non-null; the root is added only after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants in the listed order. rootView must be a RelativeLayout for the
   * final cast. A view of another class under one of these ids throws ClassCastException at its
   * typed assignment.
   */
  @NonNull
  public static ItemviewChatListTypeShareReceiveBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: if the first five views resolve but pbSyncing_num does not, id stays
    // R.id.pbSyncing_num, the break skips the six later lookups, and only that name is reported.
    missingId: {
      id = R.id.ivIcon;
      UserPictureView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSyncFailed;
      ImageView ivSyncFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncFailed == null) {
        break missingId;
      }

      id = R.id.ivTrackTypeIcon;
      AutoLoadImageView ivTrackTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackTypeIcon == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.pbSyncing;
      ProgressBar pbSyncing = ViewBindings.findChildViewById(rootView, id);
      if (pbSyncing == null) {
        break missingId;
      }

      // The resource id is pbSyncing_num while the field is pbSyncingNum, and it is read as a
      // TextView, so the view under that id must be a TextView.
      id = R.id.pbSyncing_num;
      TextView pbSyncingNum = ViewBindings.findChildViewById(rootView, id);
      if (pbSyncingNum == null) {
        break missingId;
      }

      id = R.id.rlInfo;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTarckDescription;
      TextView tvTarckDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTarckDescription == null) {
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

      id = R.id.tvTypeDes;
      TextView tvTypeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeDes == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new ItemviewChatListTypeShareReceiveBinding((RelativeLayout) rootView, ivIcon,
          ivSyncFailed, ivTrackTypeIcon, llInfo, pbSyncing, pbSyncingNum, rlInfo, tvNickName,
          tvTarckDescription, tvTime, tvTrackName, tvTypeDes);
    }
    // getResourceName maps the int id to its package:type/entry name, so the thrown message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
