/*
 * Binds the sent sound-message row layout to a typed holder of its RelativeLayout root and nine
 * child views: a UserPictureView, three ImageViews, a FrameLayout, a ProgressBar and three
 * TextViews. Both inflate overloads end in bind, the only path to the private constructor. bind
 * looks the children up one by one in declaration order and stops at the first one it cannot find.
 * A returned holder therefore has every public field non-null, and a failed bind throws
 * NullPointerException naming one missing id.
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

public final class ItemviewChatListTypeSoundSendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserPictureView ivIcon;

  @NonNull
  public final ImageView ivNotPlay;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ImageView ivSyncFailed;

  @NonNull
  public final FrameLayout lySound;

  @NonNull
  public final ProgressBar pbSyncing;

  @NonNull
  public final TextView tvMediaTime;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind reaches this constructor, and only after every lookup has succeeded, so none of the
   * stored views is null.
   */
  private ItemviewChatListTypeSoundSendBinding(@NonNull RelativeLayout rootView,
      @NonNull UserPictureView ivIcon, @NonNull ImageView ivNotPlay, @NonNull ImageView ivSound,
      @NonNull ImageView ivSyncFailed, @NonNull FrameLayout lySound,
      @NonNull ProgressBar pbSyncing, @NonNull TextView tvMediaTime,
      @NonNull TextView tvNickName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivNotPlay = ivNotPlay;
    this.ivSound = ivSound;
    this.ivSyncFailed = ivSyncFailed;
    this.lySound = lySound;
    this.pbSyncing = pbSyncing;
    this.tvMediaTime = tvMediaTime;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewChatListTypeSoundSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is unattached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewChatListTypeSoundSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and lets the next step add the view; a non-null parent still
    // supplies layout params, but attachToParent true with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.itemview_chat_list_type_sound_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewChatListTypeSoundSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ivIcon;
      // The generic lookup is cast at this assignment, so a view of the wrong class under ivIcon
      // throws ClassCastException here rather than reaching the missing-id path.
      UserPictureView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivNotPlay;
      ImageView ivNotPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivNotPlay == null) {
        break missingId;
      }

      id = R.id.ivSound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.ivSyncFailed;
      ImageView ivSyncFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncFailed == null) {
        break missingId;
      }

      id = R.id.lySound;
      FrameLayout lySound = ViewBindings.findChildViewById(rootView, id);
      if (lySound == null) {
        break missingId;
      }

      id = R.id.pbSyncing;
      ProgressBar pbSyncing = ViewBindings.findChildViewById(rootView, id);
      if (pbSyncing == null) {
        break missingId;
      }

      id = R.id.tvMediaTime;
      TextView tvMediaTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTime == null) {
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

      // The cast assumes a RelativeLayout at the root of the layout; any other root type throws
      // ClassCastException.
      return new ItemviewChatListTypeSoundSendBinding((RelativeLayout) rootView, ivIcon, ivNotPlay,
          ivSound, ivSyncFailed, lySound, pbSyncing, tvMediaTime, tvNickName, tvTime);
    }
    // For example, if pbSyncing is the first absent child, id was last set to R.id.pbSyncing
    // before the break, and its resource name becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
