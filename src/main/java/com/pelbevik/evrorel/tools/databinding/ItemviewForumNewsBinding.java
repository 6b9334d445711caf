/*
 * Wraps the news item layout, a FrameLayout containing one ForumNewsItemView, and exposes that
 * view as a typed field. Inflation creates the root detached and attaches it when asked. bind then
 * finds the single child by id and throws a NullPointerException naming that id if it is missing.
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
import com.pelbevik.evrorel.tools.ui.views.ForumNewsItemView;

public final class ItemviewForumNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ForumNewsItemView ivForumNews;

  private ItemviewForumNewsBinding(@NonNull FrameLayout rootView,
      @NonNull ForumNewsItemView ivForumNews) {
    this.rootView = rootView;
    this.ivForumNews = ivForumNews;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewForumNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewForumNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens below, so the root passed to
    // bind is the inflated item, not the parent.
    View root = inflater.inflate(R.layout.itemview_forum_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewForumNewsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // A null lookup breaks out to the error path; success returns from inside the block.
    missingId: {
      id = R.id.ivForumNews;
      ForumNewsItemView ivForumNews = ViewBindings.findChildViewById(rootView, id);
      if (ivForumNews == null) {
        break missingId;
      }

      // bind accepts any View, but this cast requires a FrameLayout root.
      return new ItemviewForumNewsBinding((FrameLayout) rootView, ivForumNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
