/*
 * Wraps the search article item layout, whose root element is itself a
 * GlobalSearchArticleDataView, so no child lookups are needed. inflate creates the tree from
 * R.layout.itemview_search_article and passes it to bind. bind checks the view for null and casts
 * it to fill both fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchArticleDataView;

public final class ItemviewSearchArticleBinding implements ViewBinding {
  /**
   * The same object as vSearchArticle, because bind assigns the one cast root to both.
   */
  @NonNull
  private final GlobalSearchArticleDataView rootView;

  @NonNull
  public final GlobalSearchArticleDataView vSearchArticle;

  private ItemviewSearchArticleBinding(@NonNull GlobalSearchArticleDataView rootView,
      @NonNull GlobalSearchArticleDataView vSearchArticle) {
    this.rootView = rootView;
    this.vSearchArticle = vSearchArticle;
  }

  @Override
  @NonNull
  public GlobalSearchArticleDataView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSearchArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSearchArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attachment is done by the explicit addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_search_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSearchArticleBinding bind(@NonNull View rootView) {
    // A plain null check stands in for the labeled block, since there is no ID to look up. The
    // message is the fixed text "rootView". A non-null view of another type passes this check and
    // fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GlobalSearchArticleDataView vSearchArticle = (GlobalSearchArticleDataView) rootView;

    return new ItemviewSearchArticleBinding((GlobalSearchArticleDataView) rootView, vSearchArticle);
  }
}
