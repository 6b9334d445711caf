/*
 * Wraps one chat list item layout with eleven required children under a RelativeLayout root: a
 * user picture, an auto-loading image, a sync-failed icon, two LinearLayouts, a sync progress bar
 * and five text views. Both inflate overloads inflate the layout and pass it to bind. bind looks
 * the children up one by one and stops at the first one it cannot find. Only when all eleven are
 * found does it call the private constructor, so every public field of a returned binding refers
 * to a view that exists in that tree.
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

public final class ItemviewChatListTypeOutingReceiveBinding implements ViewBinding {
  /**
   * The root view, cast to RelativeLayout in bind; getRoot returns exactly this object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserPictureView ivIcon;

  @NonNull
  public final AutoLoadImageView ivOutingIcon;

  @NonNull
  public final ImageView ivSyncFailed;

  /**
   * llInfo and llOuting are both LinearLayouts and are told apart only by their ids in bind.
   */
  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llOuting;

  @NonNull
  public final ProgressBar pbSyncing;

  @NonNull
  public final TextView tvNickName;

  /**
   * The name is used as it stands; it must match the id R.id.tvOutingDestation that bind looks up.
   */
  @NonNull
  public final TextView tvOutingDestation;

  @NonNull
  public final TextView tvOutingName;

  @NonNull
  public final TextView tvOutingTime;

  @NonNull
  public final TextView tvTime;

  /**
   * Takes twelve views in the same order bind passes them; a reordered argument of the same type,
   * such as two TextViews, would still compile but bind the wrong view.
   */
  private ItemviewChatListTypeOutingReceiveBinding(@NonNull RelativeLayout rootView,
      @NonNull UserPictureView ivIcon, @NonNull AutoLoadImageView ivOutingIcon,
      @NonNull ImageView ivSyncFailed, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llOuting, @NonNull ProgressBar pbSyncing,
      @NonNull TextView tvNickName, @NonNull TextView tvOutingDestation,
      @NonNull TextView tvOutingName, @NonNull TextView tvOutingTime, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivOutingIcon = ivOutingIcon;
    this.ivSyncFailed = ivSyncFailed;
    this.llInfo = llInfo;
    this.llOuting = llOuting;
    this.pbSyncing = pbSyncing;
    this.tvNickName = tvNickName;
    this.tvOutingDestation = tvOutingDestation;
    this.tvOutingName = tvOutingName;
    this.tvOutingTime = tvOutingTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewChatListTypeOutingReceiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewChatListTypeOutingReceiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here because attachToRoot is false.
    // The view is added separately below.
    View root = inflater.inflate(R.layout.itemview_chat_list_type_outing_receive, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewChatListTypeOutingReceiveBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is reassigned before each lookup so that a break leaves the first missing id in place.
    // The eleven checks run in field order from ivIcon to tvTime.
    missingId: {
      id = R.id.ivIcon;
      UserPictureView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivOutingIcon;
      AutoLoadImageView ivOutingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOutingIcon == null) {
        break missingId;
      }

      id = R.id.ivSyncFailed;
      ImageView ivSyncFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncFailed == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llOuting;
      LinearLayout llOuting = ViewBindings.findChildViewById(rootView, id);
      if (llOuting == null) {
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

      id = R.id.tvOutingDestation;
      // Looks up tvOutingDestation; if the layout's id is spelled differently, the lookup fails
      // and bind throws.
      TextView tvOutingDestation = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingDestation == null) {
        break missingId;
      }

      id = R.id.tvOutingName;
      TextView tvOutingName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingName == null) {
        break missingId;
      }

      id = R.id.tvOutingTime;
      TextView tvOutingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingTime == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The argument order mirrors the constructor. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ItemviewChatListTypeOutingReceiveBinding((RelativeLayout) rootView, ivIcon,
          ivOutingIcon, ivSyncFailed, llInfo, llOuting, pbSyncing, tvNickName, tvOutingDestation,
          tvOutingName, tvOutingTime, tvTime);
    }
    // Example: if tvOutingTime is absent, the ten lookups before it pass, tvTime is never
    // searched, and the message ends with <package>:id/tvOutingTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
