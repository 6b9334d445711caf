/*
 * Wraps the view_recomment_data_article_general layout, whose root is a SelectArticleView. getRoot
 * and the sav field both return that same view, so bind only null-checks and casts the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SelectArticleView;

public final class ViewRecommentDataArticleGeneralBinding implements ViewBinding {
  @NonNull
  private final SelectArticleView rootView;

  @NonNull
  public final SelectArticleView sav;

  private ViewRecommentDataArticleGeneralBinding(@NonNull SelectArticleView rootView,
      @NonNull SelectArticleView sav) {
    this.rootView = rootView;
    this.sav = sav;
  }

  @Override
  @NonNull
  public SelectArticleView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecommentDataArticleGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecommentDataArticleGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent; the root is added to it only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_recomment_data_article_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecommentDataArticleGeneralBinding bind(@NonNull View rootView) {
    // Fails with the parameter name, before any cast, if no root is passed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // sav is the root itself, not a child, so no ID lookup is needed; a root of another type
    // throws ClassCastException here.
    SelectArticleView sav = (SelectArticleView) rootView;

    return new ViewRecommentDataArticleGeneralBinding((SelectArticleView) rootView, sav);
  }
}
