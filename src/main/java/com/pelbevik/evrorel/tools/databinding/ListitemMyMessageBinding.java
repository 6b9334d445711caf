/*
 * Gives typed access to the views of the listitem_my_message layout: an avatar view, two
 * RelativeLayout containers and five TextViews. Both inflate overloads build the view tree and
 * hand its root to bind. bind looks up each required child by id and either returns an instance
 * with every field set or throws naming the first missing id. The constructor is private, so bind
 * is the only way to get an instance.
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
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class ListitemMyMessageBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot. bind casts the view it receives, so the
   * layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final UserPictureView ivAvatar;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final TextView tvAtMe;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNewsNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ListitemMyMessageBinding(@NonNull RelativeLayout root, @NonNull UserPictureView ivAvatar,
      @NonNull RelativeLayout rlName, @NonNull RelativeLayout rlTime, @NonNull TextView tvAtMe,
      @NonNull TextView tvContent, @NonNull TextView tvNewsNum, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.rlName = rlName;
    this.rlTime = rlTime;
    this.tvAtMe = tvAtMe;
    this.tvContent = tvContent;
    this.tvNewsNum = tvNewsNum;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set would return the parent instead of the new root, so false is
    // always passed here. The parent only supplies layout params, and the addView below does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_my_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMyMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, so only the first gap is reported. With tvAtMe and tvTitle
      // both absent, id still holds the tvAtMe id at the break and the message names only tvAtMe.
      id = R.id.ivAvatar;
      UserPictureView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rlName;
      RelativeLayout rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.rlTime;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.tvAtMe;
      TextView tvAtMe = ViewBindings.findChildViewById(rootView, id);
      if (tvAtMe == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNewsNum;
      TextView tvNewsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsNum == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListitemMyMessageBinding((RelativeLayout) rootView, ivAvatar, rlName, rlTime,
          tvAtMe, tvContent, tvNewsNum, tvTime, tvTitle);
    }
    // getResourceName turns the int id into a readable package:type/entry name, so the message
    // names the view, e.g. a name ending in id/tvAtMe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
