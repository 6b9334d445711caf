/*
 * Binds the feed list item layout, whose root view is a FeedItemView that is also the only exposed
 * child, so rootView and vHomePageItem are the same object. inflate builds the view detached,
 * optionally adds it to a parent, and then bind casts it without any child lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.forum.FeedItemView;

public final class ItemviewFeedListBinding implements ViewBinding {
  @NonNull
  private final FeedItemView rootView;

  @NonNull
  public final FeedItemView vHomePageItem;

  private ItemviewFeedListBinding(@NonNull FeedItemView rootView,
      @NonNull FeedItemView vHomePageItem) {
    this.rootView = rootView;
    this.vHomePageItem = vHomePageItem;
  }

  @Override
  @NonNull
  public FeedItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. If attachToParent is true,
    // parent must not be null for addView.
    View root = inflater.inflate(R.layout.itemview_feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewFeedListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    FeedItemView vHomePageItem = (FeedItemView) rootView;

    return new ItemviewFeedListBinding((FeedItemView) rootView, vHomePageItem);
  }
}
