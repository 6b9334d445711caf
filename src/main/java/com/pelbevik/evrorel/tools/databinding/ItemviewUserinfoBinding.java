/*
 * Binds the itemview_userinfo layout by inflating its views directly into a caller-supplied
 * parent, which then doubles as the binding's root. There is no variant without a parent: the
 * parent is required and receives the layout's views. bind then runs on that parent to collect
 * seven children by id. A lookup failure raises NullPointerException naming the missing id, so the
 * constructor only receives views that were found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ItemviewUserinfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeButton ivAddFriend;

  @NonNull
  public final UserPictureView ivUserInfoPic;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AutoLinkTextView tvLabel;

  @NonNull
  public final UserNameView tvUserInfoName;

  @NonNull
  public final TextView tvUserInfoTime;

  private ItemviewUserinfoBinding(@NonNull View rootView, @NonNull ShapeButton ivAddFriend,
      @NonNull UserPictureView ivUserInfoPic, @NonNull RelativeLayout rlTime,
      @NonNull TextView tvDesc, @NonNull AutoLinkTextView tvLabel,
      @NonNull UserNameView tvUserInfoName, @NonNull TextView tvUserInfoTime) {
    this.rootView = rootView;
    this.ivAddFriend = ivAddFriend;
    this.ivUserInfoPic = ivUserInfoPic;
    this.rlTime = rlTime;
    this.tvDesc = tvDesc;
    this.tvLabel = tvLabel;
    this.tvUserInfoName = tvUserInfoName;
    this.tvUserInfoTime = tvUserInfoTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit guard makes a null parent fail here, with the message parent, before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent and
    // returns parent. That is why the result is not kept and parent is bound instead.
    inflater.inflate(R.layout.itemview_userinfo, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemviewUserinfoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The seven lookups run in field order, and the first null breaks out. For example, if both
    // rlTime and tvDesc are absent, the message names rlTime.
    missingId: {
      id = R.id.ivAddFriend;
      ShapeButton ivAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.ivUserInfoPic;
      UserPictureView ivUserInfoPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserInfoPic == null) {
        break missingId;
      }

      id = R.id.rlTime;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      AutoLinkTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvUserInfoName;
      UserNameView tvUserInfoName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoName == null) {
        break missingId;
      }

      id = R.id.tvUserInfoTime;
      TextView tvUserInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoTime == null) {
        break missingId;
      }

      return new ItemviewUserinfoBinding(rootView, ivAddFriend, ivUserInfoPic, rlTime, tvDesc,
          tvLabel, tvUserInfoName, tvUserInfoTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
