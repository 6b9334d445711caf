/*
 * Binds the chat list item layout that has a user picture, an auto-loading location image, a
 * sync-failed icon, a location container, a sync progress bar and three text views under a
 * RelativeLayout root. It exposes the same eight fields, in the same lookup order, as the location
 * receive binding; only the layout resource inflated differs. Callers inflate or bind, and bind
 * either returns a full binding or throws with the name of the first child it could not find. No
 * state is shared between instances; each one wraps its own view tree.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewChatListTypeLocationSendBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as RelativeLayout because bind casts the view
   * it is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserPictureView ivIcon;

  @NonNull
  public final AutoLoadImageView ivLocationPic;

  @NonNull
  public final ImageView ivSyncFailed;

  /**
   * A nested RelativeLayout, separate from the root view held above.
   */
  @NonNull
  public final RelativeLayout lyLocation;

  @NonNull
  public final ProgressBar pbSyncing;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTime;

  /**
   * Runs only after bind has found every child, so no field is ever null.
   */
  private ItemviewChatListTypeLocationSendBinding(@NonNull RelativeLayout rootView,
      @NonNull UserPictureView ivIcon, @NonNull AutoLoadImageView ivLocationPic,
      @NonNull ImageView ivSyncFailed, @NonNull RelativeLayout lyLocation,
      @NonNull ProgressBar pbSyncing, @NonNull TextView tvLocationName,
      @NonNull TextView tvNickName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivLocationPic = ivLocationPic;
    this.ivSyncFailed = ivSyncFailed;
    this.lyLocation = lyLocation;
    this.pbSyncing = pbSyncing;
    this.tvLocationName = tvLocationName;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewChatListTypeLocationSendBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewChatListTypeLocationSendBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent set layout parameters without the inflater adding the
    // view; the next step decides whether to add it.
    View root = inflater.inflate(R.layout.itemview_chat_list_type_location_send, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewChatListTypeLocationSendBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Updating id just before each lookup is what lets the code after the block report the right
    // child. When several are missing, only the first in this order is named.
    missingId: {
      id = R.id.ivIcon;
      UserPictureView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivLocationPic;
      AutoLoadImageView ivLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationPic == null) {
        break missingId;
      }

      id = R.id.ivSyncFailed;
      ImageView ivSyncFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncFailed == null) {
        break missingId;
      }

      id = R.id.lyLocation;
      RelativeLayout lyLocation = ViewBindings.findChildViewById(rootView, id);
      if (lyLocation == null) {
        break missingId;
      }

      id = R.id.pbSyncing;
      ProgressBar pbSyncing = ViewBindings.findChildViewById(rootView, id);
      if (pbSyncing == null) {
        break missingId;
      }

      id = R.id.tvLocationName;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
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

      // A non-RelativeLayout root throws ClassCastException here instead of the missing-view
      // message.
      return new ItemviewChatListTypeLocationSendBinding((RelativeLayout) rootView, ivIcon,
          ivLocationPic, ivSyncFailed, lyLocation, pbSyncing, tvLocationName, tvNickName, tvTime);
    }
    // Example: if lyLocation is absent, the lookups stop there, id equals R.id.lyLocation, and the
    // message ends with <package>:id/lyLocation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
