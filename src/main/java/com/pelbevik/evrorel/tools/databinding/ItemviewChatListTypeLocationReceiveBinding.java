/*
 * Holds typed references to the eight children of one chat list item layout: a user picture, an
 * auto-loading location image, a sync-failed icon, a location container, a sync progress bar and
 * three text views, all under a RelativeLayout root. Both inflate overloads inflate the layout and
 * pass it to bind. bind finds every child in a fixed order and either builds the object or throws,
 * naming the first child it could not find. The fields are final and set once, so the binding
 * always matches the view tree it was built from.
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

public final class ItemviewChatListTypeLocationReceiveBinding implements ViewBinding {
  /**
   * Cast from the bound view in bind and handed back unchanged by getRoot.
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
   * Shares the RelativeLayout type with the root; in bind only R.id.lyLocation tells the two
   * apart.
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

  private ItemviewChatListTypeLocationReceiveBinding(@NonNull RelativeLayout rootView,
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
  public static ItemviewChatListTypeLocationReceiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewChatListTypeLocationReceiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only shapes layout
    // parameters; adding the view is a separate step.
    View root = inflater.inflate(R.layout.itemview_chat_list_type_location_receive, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewChatListTypeLocationReceiveBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each step stores the id first, so after a break id names the view that was not found. The
    // order runs ivIcon, ivLocationPic, ivSyncFailed, lyLocation, pbSyncing, tvLocationName,
    // tvNickName, tvTime.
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

      // The root must itself be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new ItemviewChatListTypeLocationReceiveBinding((RelativeLayout) rootView, ivIcon,
          ivLocationPic, ivSyncFailed, lyLocation, pbSyncing, tvLocationName, tvNickName, tvTime);
    }
    // Example: with only tvLocationName absent, the first five lookups pass, id holds
    // R.id.tvLocationName, and the message ends with <package>:id/tvLocationName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
