/*
 * Binds one forum article comment row from forum_article_comment_item_view. The row is a
 * RelativeLayout root with eight required children: image views for content, avatar and two icons,
 * a LinearLayout container and three TextViews. inflate always inflates detached, optionally adds
 * the root to the parent, and passes that root to bind. bind looks up the children one by one in a
 * fixed order and returns a binding only when all eight exist. Otherwise it stops at the first
 * absent id and throws with that id's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ForumArticleCommentItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivContent;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivTopArrow;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  /**
   * A LinearLayout container. This binding only stores the reference and adds nothing to it.
   */
  @NonNull
  public final LinearLayout lyChilds;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private ForumArticleCommentItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivContent, @NonNull ImageView ivMore,
      @NonNull ImageView ivTopArrow, @NonNull CircleAvatarImageView ivUserPic,
      @NonNull LinearLayout lyChilds, @NonNull TextView tvContent, @NonNull TextView tvDate,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.ivMore = ivMore;
    this.ivTopArrow = ivTopArrow;
    this.ivUserPic = ivUserPic;
    this.lyChilds = lyChilds;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumArticleCommentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row with no parent and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumArticleCommentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params while
    // attachment is deferred. parent must not be null when attachToParent is true, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.forum_article_comment_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumArticleCommentItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The order of lookups decides which id is reported. If both ivMore and tvDate are missing,
    // the error names ivMore, because it is checked second and the block exits there.
    missingId: {
      id = R.id.ivContent;
      AutoLoadImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivTopArrow;
      ImageView ivTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTopArrow == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.lyChilds;
      LinearLayout lyChilds = ViewBindings.findChildViewById(rootView, id);
      if (lyChilds == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires the root to be a
      // RelativeLayout, or a ClassCastException is thrown.
      return new ForumArticleCommentItemViewBinding((RelativeLayout) rootView, ivContent, ivMore,
          ivTopArrow, ivUserPic, lyChilds, tvContent, tvDate, tvUserName);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
