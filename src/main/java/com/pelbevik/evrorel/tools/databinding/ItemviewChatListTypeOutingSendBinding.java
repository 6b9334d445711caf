/*
 * Wraps one inflated itemview_chat_list_type_outing_send layout as a ViewBinding that holds its
 * twelve child views and its RelativeLayout root. Both inflate overloads end in bind, and bind can
 * also take a view inflated elsewhere. bind looks up every child by id before it calls the private
 * constructor. An instance therefore exists only when all twelve views were found; otherwise bind
 * throws a NullPointerException.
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

public final class ItemviewChatListTypeOutingSendBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout, and reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final UserPictureView ivIcon;

  @NonNull
  public final AutoLoadImageView ivOutingIcon;

  @NonNull
  public final ImageView ivSyncFailed;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llOuting;

  @NonNull
  public final ProgressBar pbSyncing;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvOutingDestation;

  @NonNull
  public final TextView tvOutingName;

  @NonNull
  public final TextView tvOutingTime;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so bind is the only caller, and every argument has already passed bind's null check;
   * that is what makes the NonNull fields hold.
   */
  private ItemviewChatListTypeOutingSendBinding(@NonNull RelativeLayout root,
      @NonNull UserPictureView ivIcon, @NonNull AutoLoadImageView ivOutingIcon,
      @NonNull ImageView ivSyncFailed, @NonNull LinearLayout llInfo, @NonNull LinearLayout llOuting,
      @NonNull ProgressBar pbSyncing, @NonNull RelativeLayout rlInfo, @NonNull TextView tvNickName,
      @NonNull TextView tvOutingDestation, @NonNull TextView tvOutingName,
      @NonNull TextView tvOutingTime, @NonNull TextView tvTime) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.ivOutingIcon = ivOutingIcon;
    this.ivSyncFailed = ivSyncFailed;
    this.llInfo = llInfo;
    this.llOuting = llOuting;
    this.pbSyncing = pbSyncing;
    this.rlInfo = rlInfo;
    this.tvNickName = tvNickName;
    this.tvOutingDestation = tvOutingDestation;
    this.tvOutingName = tvOutingName;
    this.tvOutingTime = tvOutingTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewChatListTypeOutingSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the inflated view is added with
   * parent.addView.
   */
  @NonNull
  public static ItemviewChatListTypeOutingSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // and still return the layout's own top view rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.itemview_chat_list_type_outing_send, parent, false);
    // Attaching here, after inflation, keeps root pointing at the layout's top view; addView then
    // applies the layout params set above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each id in a fixed order. rootView must be a
   * RelativeLayout, or the final cast throws ClassCastException. A view found under an id but of
   * another class fails its typed assignment the same way.
   */
  @NonNull
  public static ItemviewChatListTypeOutingSendBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: if ivIcon and ivOutingIcon are found but ivSyncFailed is not, the break leaves id
    // equal to R.id.ivSyncFailed. llInfo and the later views are never looked up, so only the
    // first gap is reported.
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

      id = R.id.rlInfo;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvOutingDestation;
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

      return new ItemviewChatListTypeOutingSendBinding((RelativeLayout) rootView, ivIcon,
          ivOutingIcon, ivSyncFailed, llInfo, llOuting, pbSyncing, rlInfo, tvNickName,
          tvOutingDestation, tvOutingName, tvOutingTime, tvTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
