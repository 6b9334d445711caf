/*
 * Binds itemview_forum_article_paragraph, a layout whose root is a single TextView, so the root
 * and tvParagraph are the same object. inflate loads the layout and delegates to bind, which
 * checks the root for null and casts it without any child lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewForumArticleParagraphBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvParagraph;

  private ItemviewForumArticleParagraphBinding(@NonNull TextView rootView,
      @NonNull TextView tvParagraph) {
    this.rootView = rootView;
    this.tvParagraph = tvParagraph;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewForumArticleParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewForumArticleParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_forum_article_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewForumArticleParagraphBinding bind(@NonNull View rootView) {
    // The null check is needed because a cast of null would succeed and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView tvParagraph = (TextView) rootView;

    // Both fields point to one view, so text set through tvParagraph is text on getRoot.
    return new ItemviewForumArticleParagraphBinding((TextView) rootView, tvParagraph);
  }
}
