/*
 * Binds the sent text-message row layout to a typed holder of its RelativeLayout root and nine
 * child views. The children are a FrameLayout, a UserPictureView, two ImageViews, a ProgressBar,
 * an AutoLinkTextView for tvInfo and three TextViews. Both inflate overloads end in bind, the only
 * path to the private constructor. bind stops at the first child it cannot find and throws
 * NullPointerException with that id's resource name, so a returned holder has no null fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ItemviewChatListTypeTextSendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flInfo;

  @NonNull
  public final UserPictureView ivIcon;

  @NonNull
  public final ImageView ivSyncFailed;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final ProgressBar pbSyncing;

  @NonNull
  public final AutoLinkTextView tvInfo;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTip;

  /**
   * Reachable only from bind, once all nine children have been found, so each stored view is
   * non-null.
   */
  private ItemviewChatListTypeTextSendBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flInfo, @NonNull UserPictureView ivIcon,
      @NonNull ImageView ivSyncFailed, @NonNull ImageView ivTip, @NonNull ProgressBar pbSyncing,
      @NonNull AutoLinkTextView tvInfo, @NonNull TextView tvNickName, @NonNull TextView tvTime,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.flInfo = flInfo;
    this.ivIcon = ivIcon;
    this.ivSyncFailed = ivSyncFailed;
    this.ivTip = ivTip;
    this.pbSyncing = pbSyncing;
    this.tvInfo = tvInfo;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewChatListTypeTextSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, leaving the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewChatListTypeTextSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the next step adds the view when attachToParent is true, which
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.itemview_chat_list_type_text_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewChatListTypeTextSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.flInfo;
      FrameLayout flInfo = ViewBindings.findChildViewById(rootView, id);
      if (flInfo == null) {
        break missingId;
      }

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

      id = R.id.ivTip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.pbSyncing;
      ProgressBar pbSyncing = ViewBindings.findChildViewById(rootView, id);
      if (pbSyncing == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      // The view under tvInfo must be an AutoLinkTextView; another class throws ClassCastException
      // at this assignment.
      AutoLinkTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Requires a RelativeLayout at the layout's root, otherwise this cast throws
      // ClassCastException.
      return new ItemviewChatListTypeTextSendBinding((RelativeLayout) rootView, flInfo, ivIcon,
          ivSyncFailed, ivTip, pbSyncing, tvInfo, tvNickName, tvTime, tvTip);
    }
    // For example, if ivTip is the first absent child, id still holds R.id.ivTip after the break,
    // so the message names ivTip even when later children are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
