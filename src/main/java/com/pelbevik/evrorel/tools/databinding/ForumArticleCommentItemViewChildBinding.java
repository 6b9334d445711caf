/*
 * Binds a nested reply row from forum_article_comment_item_view_child: a RelativeLayout holding a
 * content image, an icon, an avatar and five TextViews. inflate builds the root detached, adds it
 * to the parent only when asked, and hands it to bind. bind resolves each child id in turn. It
 * returns a binding when all eight are present and otherwise throws with the first missing id's
 * name.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ForumArticleCommentItemViewChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivContentChild;

  @NonNull
  public final ImageView ivMoreChild;

  @NonNull
  public final CircleAvatarImageView ivUserPicChild;

  @NonNull
  public final TextView tvContentChild;

  @NonNull
  public final TextView tvDateChild;

  @NonNull
  public final TextView tvReply;

  /**
   * tvUserName1 and tvUserName2 are two separate required TextViews, and bind fails if either one
   * is absent.
   */
  @NonNull
  public final TextView tvUserName1;

  @NonNull
  public final TextView tvUserName2;

  /**
   * Only stores references. All null checks happen in bind before this is called.
   */
  private ForumArticleCommentItemViewChildBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivContentChild, @NonNull ImageView ivMoreChild,
      @NonNull CircleAvatarImageView ivUserPicChild, @NonNull TextView tvContentChild,
      @NonNull TextView tvDateChild, @NonNull TextView tvReply, @NonNull TextView tvUserName1,
      @NonNull TextView tvUserName2) {
    this.rootView = rootView;
    this.ivContentChild = ivContentChild;
    this.ivMoreChild = ivMoreChild;
    this.ivUserPicChild = ivUserPicChild;
    this.tvContentChild = tvContentChild;
    this.tvDateChild = tvDateChild;
    this.tvReply = tvReply;
    this.tvUserName1 = tvUserName1;
    this.tvUserName2 = tvUserName2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumArticleCommentItemViewChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumArticleCommentItemViewChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the optional attach below is the only place the view joins parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.forum_article_comment_item_view_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumArticleCommentItemViewChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Example: a layout lacking both tvReply and tvUserName2 throws naming tvReply, the sixth
    // lookup, and the later lookups never run.
    missingId: {
      id = R.id.ivContentChild;
      AutoLoadImageView ivContentChild = ViewBindings.findChildViewById(rootView, id);
      if (ivContentChild == null) {
        break missingId;
      }

      id = R.id.ivMoreChild;
      ImageView ivMoreChild = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreChild == null) {
        break missingId;
      }

      id = R.id.ivUserPicChild;
      CircleAvatarImageView ivUserPicChild = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPicChild == null) {
        break missingId;
      }

      id = R.id.tvContentChild;
      TextView tvContentChild = ViewBindings.findChildViewById(rootView, id);
      if (tvContentChild == null) {
        break missingId;
      }

      id = R.id.tvDateChild;
      TextView tvDateChild = ViewBindings.findChildViewById(rootView, id);
      if (tvDateChild == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvUserName1;
      TextView tvUserName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName1 == null) {
        break missingId;
      }

      id = R.id.tvUserName2;
      TextView tvUserName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName2 == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other type throws ClassCastException here,
      // not the missing-view error.
      return new ForumArticleCommentItemViewChildBinding((RelativeLayout) rootView, ivContentChild,
          ivMoreChild, ivUserPicChild, tvContentChild, tvDateChild, tvReply, tvUserName1, tvUserName2);
    }
    // The message uses id as last assigned, which is always the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
