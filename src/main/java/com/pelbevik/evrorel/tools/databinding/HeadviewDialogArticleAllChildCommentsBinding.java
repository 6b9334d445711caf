/*
 * Binds a header layout with a LinearLayout root and seven views: an AutoLoadImageView, a
 * CircleAvatarImageView and five TextViews. inflate produces the tree, adds it to a parent only on
 * request, and hands the root to bind. bind resolves the seven ids in order, stops at the first
 * absent one and reports it by resource name, so a returned binding has every reference non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class HeadviewDialogArticleAllChildCommentsBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Matched by id only. findChildViewById's generic result is cast to the declared type on
   * assignment, so a view of another class under the same id fails with a ClassCastException
   * instead of returning null.
   */
  @NonNull
  public final AutoLoadImageView ivContent;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so every instance comes from bind with all seven references checked.
   */
  private HeadviewDialogArticleAllChildCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadImageView ivContent, @NonNull CircleAvatarImageView ivUserPic,
      @NonNull TextView tvCommentNum, @NonNull TextView tvCommentTitle,
      @NonNull TextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.ivUserPic = ivUserPic;
    this.tvCommentNum = tvCommentNum;
    this.tvCommentTitle = tvCommentTitle;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadviewDialogArticleAllChildCommentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Gives a detached root whose layout params are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadviewDialogArticleAllChildCommentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false lets parent supply layout params; when
    // attachToParent is true, addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.headview_dialog_article_all_child_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, so getRoot returns the layout's own LinearLayout, not parent.
    return bind(root);
  }

  /**
   * Checks ivContent, then ivUserPic, then the five TextViews in field order. A tree missing both
   * tvDate and tvUserName reports tvDate, because it is checked first.
   */
  @NonNull
  public static HeadviewDialogArticleAllChildCommentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivContent;
      AutoLoadImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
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

      // The root cast runs only after every lookup succeeds, so a missing child is reported before
      // a wrong root class.
      return new HeadviewDialogArticleAllChildCommentsBinding((LinearLayout) rootView, ivContent,
          ivUserPic, tvCommentNum, tvCommentTitle, tvContent, tvDate, tvUserName);
    }
    // Converts the id left by the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
