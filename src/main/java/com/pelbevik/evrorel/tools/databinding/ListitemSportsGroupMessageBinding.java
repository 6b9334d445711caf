/*
 * Holds typed references to the views of the listitem_sports_group_message layout, whose root is a
 * SwipeLayout. Callers either inflate the layout through one of the two inflate overloads, which
 * both end in bind, or pass an already inflated root to bind directly. bind looks up each required
 * child by ID in a fixed order and gives up at the first one it cannot find. Once built, the
 * object only hands out those same views through its final fields and getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ListitemSportsGroupMessageBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final ShapeButton btnAction;

  @NonNull
  public final CircleAvatarImageView ivAvatar;

  @NonNull
  public final ShapeRelativeLayout lyContent;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final ImageView tvDelete;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ListitemSportsGroupMessageBinding(@NonNull SwipeLayout rootView,
      @NonNull LinearLayout bottomWrapper, @NonNull ShapeButton btnAction,
      @NonNull CircleAvatarImageView ivAvatar, @NonNull ShapeRelativeLayout lyContent,
      @NonNull SwipeLayout swipeLayout, @NonNull ImageView tvDelete, @NonNull TextView tvMessage,
      @NonNull TextView tvReason, @NonNull TextView tvStatus, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.btnAction = btnAction;
    this.ivAvatar = ivAvatar;
    this.lyContent = lyContent;
    this.swipeLayout = swipeLayout;
    this.tvDelete = tvDelete;
    this.tvMessage = tvMessage;
    this.tvReason = tvReason;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSportsGroupMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no container to resolve
    // against and it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSportsGroupMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for that container, and
    // attaching is always done separately below. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.listitem_sports_group_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSportsGroupMessageBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // names the view that was missing.
    int id;
    // Leaving this labeled block by break skips the constructor call and falls through to the
    // exception. Only the first missing view in lookup order is reported.
    missingId: {
      id = R.id.bottom_wrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.btnAction;
      ShapeButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleAvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.lyContent;
      ShapeRelativeLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      // The swipe layout is the root itself rather than a child, so it is not searched for and id
      // is left unchanged. The cast throws ClassCastException if bind is given a root of another
      // type.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.tvDelete;
      ImageView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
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

      // Reached only when all ten child lookups succeeded. The root is cast again for the private
      // rootView field.
      return new ListitemSportsGroupMessageBinding((SwipeLayout) rootView, bottomWrapper, btnAction,
          ivAvatar, lyContent, swipeLayout, tvDelete, tvMessage, tvReason, tvStatus, tvTime,
          tvTitle);
    }
    // getResourceName turns the numeric ID into its full name. For example, a missing tvReason
    // yields a name of the form package:id/tvReason, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
