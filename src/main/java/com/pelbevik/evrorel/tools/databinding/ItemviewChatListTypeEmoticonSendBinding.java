/*
 * Gives typed access to the views of one chat list item layout: a RelativeLayout root holding a
 * user picture, a GIF image, a sync-failed icon, a sync progress bar and two text views. Both
 * inflate overloads end in bind. bind resolves all six children before the private constructor
 * runs, so an instance exists only once every view was found.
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

public final class ItemviewChatListTypeEmoticonSendBinding implements ViewBinding {
  /**
   * The root, cast in bind; getRoot returns it so callers can attach or show the whole item.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserPictureView ivIcon;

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
   * Private, so bind is the only caller and every field is filled with a view that was found.
   */
  private ItemviewChatListTypeEmoticonSendBinding(@NonNull RelativeLayout rootView,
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
  public static ItemviewChatListTypeEmoticonSendBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the view is added to it directly.
   */
  @NonNull
  public static ItemviewChatListTypeEmoticonSendBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, but the parent still supplies layout
    // parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.itemview_chat_list_type_emoticon_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewChatListTypeEmoticonSendBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is set before each lookup, so a break leaves it at the first child not found. Children
    // are checked in field order, and later ones are never looked up.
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

      // Assumes the layout root is a RelativeLayout; any other root type throws ClassCastException
      // here, not the missing-view error.
      return new ItemviewChatListTypeEmoticonSendBinding((RelativeLayout) rootView, ivIcon, ivPic,
          ivSyncFailed, pbSyncing, tvNickName, tvTime);
    }
    // Example: if ivPic is absent, id equals R.id.ivPic and the message ends with the full
    // resource name, such as <package>:id/ivPic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
