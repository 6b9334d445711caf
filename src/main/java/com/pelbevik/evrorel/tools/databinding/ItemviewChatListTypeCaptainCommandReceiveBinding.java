/*
 * Binds the itemview_chat_list_type_captain_command_receive layout. It holds an avatar, a
 * sync-failed icon, a sync progress bar, command name and description text, nickname, time, and
 * two LinearLayout containers. inflate builds the tree and hands the root to bind, which resolves
 * nine children by id in field order. All nine must exist. The first absent one stops binding with
 * a NullPointerException naming its resource, so a layout change that drops or renames an id shows
 * up when bind runs, not at first use of the field.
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

/**
 * 聊天界面 队长指令 收
 */
public final class ItemviewChatListTypeCaptainCommandReceiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserPictureView ivIcon;

  /**
   * Binding does not change the visibility of ivSyncFailed or pbSyncing; it only keeps references
   * to them.
   */
  @NonNull
  public final ImageView ivSyncFailed;

  @NonNull
  public final LinearLayout llCommand;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final ProgressBar pbSyncing;

  @NonNull
  public final TextView tvCommandDes;

  @NonNull
  public final TextView tvCommandName;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTime;

  private ItemviewChatListTypeCaptainCommandReceiveBinding(@NonNull RelativeLayout rootView,
      @NonNull UserPictureView ivIcon, @NonNull ImageView ivSyncFailed,
      @NonNull LinearLayout llCommand, @NonNull LinearLayout llInfo, @NonNull ProgressBar pbSyncing,
      @NonNull TextView tvCommandDes, @NonNull TextView tvCommandName,
      @NonNull TextView tvNickName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSyncFailed = ivSyncFailed;
    this.llCommand = llCommand;
    this.llInfo = llInfo;
    this.pbSyncing = pbSyncing;
    this.tvCommandDes = tvCommandDes;
    this.tvCommandName = tvCommandName;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewChatListTypeCaptainCommandReceiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewChatListTypeCaptainCommandReceiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the view is added through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_chat_list_type_captain_command_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewChatListTypeCaptainCommandReceiveBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and id is overwritten before each one, so on a break it
    // holds the id that failed. Example: if ivIcon through pbSyncing are found but tvCommandDes is
    // absent, the exception text ends with that view's resource name.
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

      id = R.id.llCommand;
      LinearLayout llCommand = ViewBindings.findChildViewById(rootView, id);
      if (llCommand == null) {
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

      id = R.id.tvCommandDes;
      TextView tvCommandDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCommandDes == null) {
        break missingId;
      }

      id = R.id.tvCommandName;
      TextView tvCommandName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommandName == null) {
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

      // The root itself is not looked up by id; the cast requires it to be a RelativeLayout.
      return new ItemviewChatListTypeCaptainCommandReceiveBinding((RelativeLayout) rootView, ivIcon,
          ivSyncFailed, llCommand, llInfo, pbSyncing, tvCommandDes, tvCommandName, tvNickName,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
