/*
 * Binds the reply-comment item layout, giving callers the avatar, image grid, name, foldable
 * content and time views plus the root. inflate inflates the layout and hands its root to bind.
 * bind looks up five children by ID and builds the instance only if all of them are present;
 * otherwise it throws with the missing ID's name. rlReplayComment is not looked up: it is the root
 * view itself, so it and getRoot refer to the same RelativeLayout.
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
import com.pelbevik.evrorel.tools.ui.views.FoldableTextNewView;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemviewLineReplayCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleAvatarImageView ivPic;

  @NonNull
  public final NineGridView ngvReplayImage;

  /**
   * Same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final RelativeLayout rlReplayComment;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final FoldableTextNewView tvReplayContent;

  @NonNull
  public final TextView tvReplayTime;

  private ItemviewLineReplayCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView ivPic, @NonNull NineGridView ngvReplayImage,
      @NonNull RelativeLayout rlReplayComment, @NonNull TextView tvName,
      @NonNull FoldableTextNewView tvReplayContent, @NonNull TextView tvReplayTime) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ngvReplayImage = ngvReplayImage;
    this.rlReplayComment = rlReplayComment;
    this.tvName = tvName;
    this.tvReplayContent = tvReplayContent;
    this.tvReplayTime = tvReplayTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLineReplayCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLineReplayCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent layout params apply; attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.itemview_line_replay_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLineReplayCommentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivPic;
      CircleAvatarImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ngvReplayImage;
      NineGridView ngvReplayImage = ViewBindings.findChildViewById(rootView, id);
      if (ngvReplayImage == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so this step has no null check and cannot
      // break out; it throws ClassCastException if the root is not a RelativeLayout, before tvName
      // is looked up.
      RelativeLayout rlReplayComment = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReplayContent;
      FoldableTextNewView tvReplayContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayContent == null) {
        break missingId;
      }

      id = R.id.tvReplayTime;
      TextView tvReplayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayTime == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object, passed as both
      // rootView and rlReplayComment.
      return new ItemviewLineReplayCommentBinding((RelativeLayout) rootView, ivPic, ngvReplayImage,
          rlReplayComment, tvName, tvReplayContent, tvReplayTime);
    }
    // For example, a layout without tvReplayTime passes the first four lookups and breaks with id
    // equal to R.id.tvReplayTime, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
