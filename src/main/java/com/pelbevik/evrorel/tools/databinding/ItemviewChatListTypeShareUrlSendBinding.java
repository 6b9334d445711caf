/*
 * Gives typed access to the views of the layout resource itemview_chat_list_type_share_url_send,
 * with the same fifteen child IDs and view types as the receive binding. inflate creates the view
 * tree and hands its root to bind, which looks up each child in a fixed order and either throws on
 * the first one absent or builds one instance holding them all. The private constructor only
 * stores references, so bind is the single place where views are checked.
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
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

/**
 * Every instance is created by bind, so no field can hold null once a binding exists.
 */
public final class ItemviewChatListTypeShareUrlSendBinding implements ViewBinding {
  /**
   * Reached through getRoot; stored as RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserPictureView ivIcon;

  @NonNull
  public final ImageView ivSyncFailed;

  @NonNull
  public final AutoLoadImageView ivTrackTypeIcon;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final ProgressBar pbAnalysis;

  @NonNull
  public final ProgressBar pbSyncing;

  @NonNull
  public final TextView pbSyncingNum;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlUrlInfo;

  @NonNull
  public final AutoLinkTextView tvInfo;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTarckDescription;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final TextView tvTypeDes;

  /**
   * Stores references only; it copies nothing and looks nothing up, relying on bind for the null
   * checks.
   */
  private ItemviewChatListTypeShareUrlSendBinding(@NonNull RelativeLayout rootView,
      @NonNull UserPictureView ivIcon, @NonNull ImageView ivSyncFailed,
      @NonNull AutoLoadImageView ivTrackTypeIcon, @NonNull LinearLayout llInfo,
      @NonNull ProgressBar pbAnalysis, @NonNull ProgressBar pbSyncing,
      @NonNull TextView pbSyncingNum, @NonNull RelativeLayout rlInfo,
      @NonNull RelativeLayout rlUrlInfo, @NonNull AutoLinkTextView tvInfo,
      @NonNull TextView tvNickName, @NonNull TextView tvTarckDescription, @NonNull TextView tvTime,
      @NonNull TextView tvTrackName, @NonNull TextView tvTypeDes) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSyncFailed = ivSyncFailed;
    this.ivTrackTypeIcon = ivTrackTypeIcon;
    this.llInfo = llInfo;
    this.pbAnalysis = pbAnalysis;
    this.pbSyncing = pbSyncing;
    this.pbSyncingNum = pbSyncingNum;
    this.rlInfo = rlInfo;
    this.rlUrlInfo = rlUrlInfo;
    this.tvInfo = tvInfo;
    this.tvNickName = tvNickName;
    this.tvTarckDescription = tvTarckDescription;
    this.tvTime = tvTime;
    this.tvTrackName = tvTrackName;
    this.tvTypeDes = tvTypeDes;
  }

  /**
   * Returns the root held since bind, the view to add to a container or list.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false.
   */
  @NonNull
  public static ItemviewChatListTypeShareUrlSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ItemviewChatListTypeShareUrlSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false; parent only supplies layout params
    // here, and the optional add follows separately.
    View root = inflater.inflate(R.layout.itemview_chat_list_type_share_url_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a failed lookup can leave the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Fails with NullPointerException for the first absent child, naming its ID, and with
   * ClassCastException if the root is not a RelativeLayout.
   */
  @NonNull
  public static ItemviewChatListTypeShareUrlSendBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing child can be reported by name.
    int id;
    // Leaving this block by break skips the constructor call and falls through to the error path
    // with id still set to the failed lookup; for instance, a layout lacking only tvTime stops
    // after thirteen successful lookups and reports tvTime.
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

      id = R.id.ivTrackTypeIcon;
      AutoLoadImageView ivTrackTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackTypeIcon == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.pbAnalysis;
      ProgressBar pbAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (pbAnalysis == null) {
        break missingId;
      }

      id = R.id.pbSyncing;
      ProgressBar pbSyncing = ViewBindings.findChildViewById(rootView, id);
      if (pbSyncing == null) {
        break missingId;
      }

      // Looked up through the ID pbSyncing_num, whose spelling differs from the field
      // pbSyncingNum; the view is a TextView.
      id = R.id.pbSyncing_num;
      TextView pbSyncingNum = ViewBindings.findChildViewById(rootView, id);
      if (pbSyncingNum == null) {
        break missingId;
      }

      id = R.id.rlInfo;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rlUrlInfo;
      RelativeLayout rlUrlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlUrlInfo == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AutoLinkTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTarckDescription;
      TextView tvTarckDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTarckDescription == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      id = R.id.tvTypeDes;
      TextView tvTypeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeDes == null) {
        break missingId;
      }

      // Only reached when none of the fifteen lookups returned null.
      return new ItemviewChatListTypeShareUrlSendBinding((RelativeLayout) rootView, ivIcon,
          ivSyncFailed, ivTrackTypeIcon, llInfo, pbAnalysis, pbSyncing, pbSyncingNum, rlInfo,
          rlUrlInfo, tvInfo, tvNickName, tvTarckDescription, tvTime, tvTrackName, tvTypeDes);
    }
    // getResourceName yields the full package:type/entry name of the ID, so the error names the
    // missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
