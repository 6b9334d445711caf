/*
 * Wraps the item_beidou_blacklist layout in a binding with typed fields for its avatar and two
 * text views under a RelativeLayout root. Callers inflate it through either inflate overload or
 * bind an existing view. Both paths end in bind, which resolves the three children by id in order
 * and throws naming the first one absent.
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

public final class ItemBeidouBlacklistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleAvatarImageView civAvatar;

  @NonNull
  public final TextView tvFriendInfo;

  @NonNull
  public final TextView tvLastMsgContent;

  private ItemBeidouBlacklistBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView civAvatar, @NonNull TextView tvFriendInfo,
      @NonNull TextView tvLastMsgContent) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.tvFriendInfo = tvFriendInfo;
    this.tvLastMsgContent = tvLastMsgContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeidouBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached item with no parent; the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeidouBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the layout root keep layout params suited to
    // parent, while the returned value stays the layout root that bind needs.
    View root = inflater.inflate(R.layout.item_beidou_blacklist, parent, false);
    // A true flag with a null parent makes this addView call throw, so the two arguments must
    // agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeidouBlacklistBinding bind(@NonNull View rootView) {
    int id;
    // On the first lookup that returns null, the block is left with id still set to that lookup's
    // id. For example, if tv_friend_info is missing, civ_avatar has already been found, id equals
    // R.id.tv_friend_info, and tv_last_msg_content is never searched.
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

      // The root is cast to RelativeLayout; a view of another type passed to bind is rejected here
      // with a ClassCastException.
      return new ItemBeidouBlacklistBinding((RelativeLayout) rootView, civAvatar, tvFriendInfo,
          tvLastMsgContent);
    }
    // The message carries the resource name rather than the integer id, so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
