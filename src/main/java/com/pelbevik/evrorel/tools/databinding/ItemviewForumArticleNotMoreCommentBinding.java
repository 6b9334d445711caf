/*
 * Binds itemview_forum_article_not_more_comment, a RelativeLayout root with a single TextView
 * child. inflate loads the layout and passes the root to bind. bind finds that child by id and
 * throws if it is absent, so every returned binding has both fields set.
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

public final class ItemviewForumArticleNotMoreCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvNoMoreDataTip;

  private ItemviewForumArticleNotMoreCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvNoMoreDataTip) {
    this.rootView = rootView;
    this.tvNoMoreDataTip = tvNoMoreDataTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewForumArticleNotMoreCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewForumArticleNotMoreCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but does not attach, so the returned view is the
    // item root and not the parent.
    View root = inflater.inflate(R.layout.itemview_forum_article_not_more_comment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewForumArticleNotMoreCommentBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the break can only be reached with id equal to R.id.tvNoMoreDataTip.
    missingId: {
      id = R.id.tvNoMoreDataTip;
      TextView tvNoMoreDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMoreDataTip == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the child was
      // found.
      return new ItemviewForumArticleNotMoreCommentBinding((RelativeLayout) rootView,
          tvNoMoreDataTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
