/*
 * Binds the comment list item, whose layout root is itself the CommentItemView. Since there are no
 * child lookups, bind only casts the root and stores it twice, as rootView and as
 * vCommentItemView, so both refer to one view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.CommentItemView;

public final class ItemviewCommentlistBinding implements ViewBinding {
  @NonNull
  private final CommentItemView rootView;

  @NonNull
  public final CommentItemView vCommentItemView;

  private ItemviewCommentlistBinding(@NonNull CommentItemView rootView,
      @NonNull CommentItemView vCommentItemView) {
    this.rootView = rootView;
    this.vCommentItemView = vCommentItemView;
  }

  @Override
  @NonNull
  public CommentItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCommentlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCommentlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the CommentItemView root is returned; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.itemview_commentlist, parent, false);
    // When attachToParent is true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCommentlistBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this check is the only error path. A null root throws
    // NullPointerException with the message "rootView" instead of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a CommentItemView.
    CommentItemView vCommentItemView = (CommentItemView) rootView;

    return new ItemviewCommentlistBinding((CommentItemView) rootView, vCommentItemView);
  }
}
