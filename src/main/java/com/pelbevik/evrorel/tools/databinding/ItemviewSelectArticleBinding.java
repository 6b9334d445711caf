/*
 * Wraps the inflated article-selection row, whose root is a SelectArticleItemView exposed as
 * vSelectArticle. The inflate overloads create and optionally attach the view, and bind checks it
 * for null, casts it and builds the holder.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SelectArticleItemView;

public final class ItemviewSelectArticleBinding implements ViewBinding {
  @NonNull
  private final SelectArticleItemView rootView;

  @NonNull
  public final SelectArticleItemView vSelectArticle;

  private ItemviewSelectArticleBinding(@NonNull SelectArticleItemView rootView,
      @NonNull SelectArticleItemView vSelectArticle) {
    this.rootView = rootView;
    this.vSelectArticle = vSelectArticle;
  }

  @Override
  @NonNull
  public SelectArticleItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSelectArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no layout params, so the caller
    // must give the view params when adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSelectArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_select_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSelectArticleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // vSelectArticle is the root itself, the same object getRoot() returns, and a root of another
    // type throws a ClassCastException here.
    SelectArticleItemView vSelectArticle = (SelectArticleItemView) rootView;

    return new ItemviewSelectArticleBinding((SelectArticleItemView) rootView, vSelectArticle);
  }
}
