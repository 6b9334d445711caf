/*
 * Binds the article detail layout, whose root is itself the FrameLayout container, so bind needs
 * no child lookups. inflate creates the tree and bind wraps its root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ActivityForumArticleDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lyContainer;

  private ActivityForumArticleDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lyContainer) {
    this.rootView = rootView;
    this.lyContainer = lyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forum_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumArticleDetailBinding bind(@NonNull View rootView) {
    // This explicit check is the only failure bind reports with its own message. Any other
    // mismatch shows up as a ClassCastException from the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root view itself, so lyContainer and getRoot return the same object.
    FrameLayout lyContainer = (FrameLayout) rootView;

    return new ActivityForumArticleDetailBinding((FrameLayout) rootView, lyContainer);
  }
}
