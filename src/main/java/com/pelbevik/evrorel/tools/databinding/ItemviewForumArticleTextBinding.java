/*
 * Binds itemview_forum_article_text, a FrameLayout root holding a single RTEditText. inflate loads
 * the layout and passes the root to bind. bind finds that child by id, throws if it is absent, and
 * otherwise returns a binding with both fields set.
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

import melvenix.RTEditText;

public final class ItemviewForumArticleTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as RTEditText, so bind only works if the view with id tvText is that class or a
   * subclass.
   */
  @NonNull
  public final RTEditText tvText;

  private ItemviewForumArticleTextBinding(@NonNull FrameLayout rootView,
      @NonNull RTEditText tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewForumArticleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewForumArticleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the result is the item's own FrameLayout, which bind expects as its
    // root.
    View root = inflater.inflate(R.layout.itemview_forum_article_text, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewForumArticleTextBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break always reports R.id.tvText.
    missingId: {
      id = R.id.tvText;
      RTEditText tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the child has been
      // found.
      return new ItemviewForumArticleTextBinding((FrameLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
