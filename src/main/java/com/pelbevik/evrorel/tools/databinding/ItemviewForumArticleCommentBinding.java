/*
 * Binds the forum article comment item layout: a FrameLayout root wrapping one required
 * ForumArticleCommentItemView. inflate builds the tree detached and optionally adds it to a
 * parent. bind then looks up the comment view by id beneath the root before casting the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.forum.ForumArticleCommentItemView;

public final class ItemviewForumArticleCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This item view is a child found under the FrameLayout, not the root itself as in the feed list
   * and follow info bindings. It is therefore a different object from the one getRoot returns.
   */
  @NonNull
  public final ForumArticleCommentItemView itemViewComment;

  private ItemviewForumArticleCommentBinding(@NonNull FrameLayout rootView,
      @NonNull ForumArticleCommentItemView itemViewComment) {
    this.rootView = rootView;
    this.itemViewComment = itemViewComment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewForumArticleCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewForumArticleCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params and the inflated FrameLayout
    // is returned. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.itemview_forum_article_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewForumArticleCommentBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.itemViewComment;
      ForumArticleCommentItemView itemViewComment = ViewBindings.findChildViewById(rootView, id);
      if (itemViewComment == null) {
        break missingId;
      }

      // The FrameLayout cast happens after the child is found, so a missing child is reported
      // before a wrong root type.
      return new ItemviewForumArticleCommentBinding((FrameLayout) rootView, itemViewComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
