/*
 * Binds the item_beidou_add_to_blacklist layout, whose root is a RelativeLayout, to typed fields
 * for one avatar image and three text views. The inflate overloads create the view tree,
 * optionally attach it, and pass the new root to bind. bind looks up each child by id and either
 * builds the binding or throws for the first missing view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemBeidouAddToBlacklistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleAvatarImageView civAvatar;

  @NonNull
  public final TextView tvFriendInfo;

  @NonNull
  public final TextView tvLastMsgContent;

  @NonNull
  public final TextView tvMsgCount;

  private ItemBeidouAddToBlacklistBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView civAvatar, @NonNull TextView tvFriendInfo,
      @NonNull TextView tvLastMsgContent, @NonNull TextView tvMsgCount) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.tvFriendInfo = tvFriendInfo;
    this.tvLastMsgContent = tvLastMsgContent;
    this.tvMsgCount = tvMsgCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeidouAddToBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeidouAddToBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params that fit it. Attaching is
    // always false here and is done by hand below, so the returned view is the layout root rather
    // than parent.
    View root = inflater.inflate(R.layout.item_beidou_add_to_blacklist, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeidouAddToBlacklistBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it holds the id that was not found and the
    // lookups after it are skipped.
    missingId: {
      id = R.id.civ_avatar;
      CircleAvatarImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.tv_friend_info;
      TextView tvFriendInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendInfo == null) {
        break missingId;
      }

      id = R.id.tv_last_msg_content;
      TextView tvLastMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_count;
      TextView tvMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException, even after all children were found.
      return new ItemBeidouAddToBlacklistBinding((RelativeLayout) rootView, civAvatar, tvFriendInfo,
          tvLastMsgContent, tvMsgCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
