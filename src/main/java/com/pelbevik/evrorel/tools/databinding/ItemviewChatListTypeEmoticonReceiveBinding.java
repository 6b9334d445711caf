/*
 * Binds the emoticon row layout itemview_chat_list_type_emoticon_receive, resolving six child
 * views, including a GifImageView for the picture, into non-null fields. inflate builds the tree
 * and hands it to bind, which checks each id in order and either builds the binding or throws
 * naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import pl.droidsonroids.gif.GifImageView;

public final class ItemviewChatListTypeEmoticonReceiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserPictureView ivIcon;

  /**
   * GifImageView from the android-gif-drawable library; bind's assignment fails with
   * ClassCastException if the layout puts a view of another class under ivPic.
   */
  @NonNull
  public final GifImageView ivPic;

  @NonNull
  public final ImageView ivSyncFailed;

  @NonNull
  public final ProgressBar pbSyncing;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so only bind creates instances, and it does so only after all six views are found.
   */
  private ItemviewChatListTypeEmoticonReceiveBinding(@NonNull RelativeLayout rootView,
      @NonNull UserPictureView ivIcon, @NonNull GifImageView ivPic,
      @NonNull ImageView ivSyncFailed, @NonNull ProgressBar pbSyncing,
      @NonNull TextView tvNickName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivPic = ivPic;
    this.ivSyncFailed = ivSyncFailed;
    this.pbSyncing = pbSyncing;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewChatListTypeEmoticonReceiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives the inflater the parent only to build matching LayoutParams; the row is added by addView
   * only when attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static ItemviewChatListTypeEmoticonReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_chat_list_type_emoticon_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * On reaching the throw, id names the first lookup that failed; for example, with ivIcon and
   * ivPic present but ivSyncFailed absent, the message names ivSyncFailed.
   */
  @NonNull
  public static ItemviewChatListTypeEmoticonReceiveBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.ivIcon;
      UserPictureView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPic;
      GifImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivSyncFailed;
      ImageView ivSyncFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncFailed == null) {
        break missingId;
      }

      id = R.id.pbSyncing;
      ProgressBar pbSyncing = ViewBindings.findChildViewById(rootView, id);
      if (pbSyncing == null) {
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

      // Reached only when all six lookups succeeded; the cast requires the layout's root element
      // to be a RelativeLayout.
      return new ItemviewChatListTypeEmoticonReceiveBinding((RelativeLayout) rootView, ivIcon,
          ivPic, ivSyncFailed, pbSyncing, tvNickName, tvTime);
    }
    // Resolves the failing int id to its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
