/*
 * Gives typed access to the three text views of the item_beidou_contact layout, whose root is a
 * RelativeLayout. Both inflate overloads build the layout and then call bind, which resolves each
 * child id in turn. The private constructor is called only after every lookup succeeds; otherwise
 * a NullPointerException names the missing id.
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

public final class ItemBeidouContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvFriendInfo;

  @NonNull
  public final TextView tvLastMsgContent;

  @NonNull
  public final TextView tvLastMsgTime;

  /**
   * Only bind calls this, after checking that each argument is non-null.
   */
  private ItemBeidouContactBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvFriendInfo,
      @NonNull TextView tvLastMsgContent, @NonNull TextView tvLastMsgTime) {
    this.rootView = rootView;
    this.tvFriendInfo = tvFriendInfo;
    this.tvLastMsgContent = tvLastMsgContent;
    this.tvLastMsgTime = tvLastMsgTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeidouContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeidouContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from adding the view itself, so the returned root is always
    // the layout's own root and attaching happens only through the check below.
    View root = inflater.inflate(R.layout.item_beidou_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeidouContactBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is tv_friend_info, tv_last_msg_content, tv_last_msg_time. id always holds the
    // one being searched, so a break leaves it pointing at the first absent view.
    missingId: {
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

      id = R.id.tv_last_msg_time;
      TextView tvLastMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMsgTime == null) {
        break missingId;
      }

      return new ItemBeidouContactBinding((RelativeLayout) rootView, tvFriendInfo,
          tvLastMsgContent, tvLastMsgTime);
    }
    // Resolves the failing id to its name through the view's resources, and the result is prefixed
    // with fixed text to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
