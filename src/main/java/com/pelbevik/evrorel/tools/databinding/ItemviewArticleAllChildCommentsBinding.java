/*
 * Binds a row made of a FrameLayout wrapping one custom child comment view. inflate creates the
 * layout and passes it to bind, which requires that single child and throws with its resource name
 * if it is absent.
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
import com.pelbevik.evrorel.tools.ui.activity.forum.ForumArticleChildCommentItemView;

public final class ItemviewArticleAllChildCommentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ForumArticleChildCommentItemView itemViewComment;

  private ItemviewArticleAllChildCommentsBinding(@NonNull FrameLayout rootView,
      @NonNull ForumArticleChildCommentItemView itemViewComment) {
    this.rootView = rootView;
    this.itemViewComment = itemViewComment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewArticleAllChildCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewArticleAllChildCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so the parent only supplies layout parameters; the row is
    // added below only when asked, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.itemview_article_all_child_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewArticleAllChildCommentsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.itemViewComment;
      // With a single lookup, the missing-view message can only ever name itemViewComment.
      ForumArticleChildCommentItemView itemViewComment = ViewBindings.findChildViewById(rootView, id);
      if (itemViewComment == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the lookup, so a root of another type shows up as
      // ClassCastException, not as a missing id.
      return new ItemviewArticleAllChildCommentsBinding((FrameLayout) rootView, itemViewComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
