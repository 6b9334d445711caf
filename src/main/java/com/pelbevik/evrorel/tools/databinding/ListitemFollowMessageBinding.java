/*
 * Gives typed access to the views of the listitem_follow_message layout, whose root is a
 * RelativeLayout. The inflate overloads build the layout and delegate to bind. bind resolves
 * ivArrow, ivAvatar, tvContent and tvTitle by ID, in that order, and throws on the first one not
 * found. lyData is not looked up; it is taken as the root itself.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ListitemFollowMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final CircleAvatarImageView ivAvatar;

  /**
   * Same instance that getRoot returns.
   */
  @NonNull
  public final RelativeLayout lyData;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ListitemFollowMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull CircleAvatarImageView ivAvatar, @NonNull RelativeLayout lyData,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.lyData = lyData;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFollowMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFollowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so a null parent works
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.listitem_follow_message, parent, false);
    if (attachToParent) {
      // Reaching this line with a null parent throws, so callers that pass true must also pass a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFollowMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each lookup assigns id before searching, so after a break id names exactly the view that
    // failed, and the views after it are never searched.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleAvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException before tvContent
      // and tvTitle are checked.
      RelativeLayout lyData = (RelativeLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListitemFollowMessageBinding((RelativeLayout) rootView, ivArrow, ivAvatar, lyData,
          tvContent, tvTitle);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
