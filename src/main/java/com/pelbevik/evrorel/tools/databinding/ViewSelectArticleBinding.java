/*
 * Binds a LinearLayout holding three SelectArticleItemView children: inflate builds the tree from
 * R.layout.view_select_article, and bind resolves the three children by ID into final fields. bind
 * either returns a binding with all three fields set or throws, so callers can use the fields
 * without null checks.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SelectArticleItemView;

public final class ViewSelectArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectArticleItemView selectArticle1;

  @NonNull
  public final SelectArticleItemView selectArticle2;

  @NonNull
  public final SelectArticleItemView selectArticle3;

  private ViewSelectArticleBinding(@NonNull LinearLayout rootView,
      @NonNull SelectArticleItemView selectArticle1, @NonNull SelectArticleItemView selectArticle2,
      @NonNull SelectArticleItemView selectArticle3) {
    this.rootView = rootView;
    this.selectArticle1 = selectArticle1;
    this.selectArticle2 = selectArticle2;
    this.selectArticle3 = selectArticle3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root inflates without container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; with attachToParent true it must be non-null,
    // since addView is called on it before bind runs.
    View root = inflater.inflate(R.layout.view_select_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectArticleBinding bind(@NonNull View rootView) {
    int id;
    // The children are checked in numeric order, so if several are missing the error names the
    // lowest-numbered one, for example selectArticle2 when selectArticle2 and selectArticle3 are
    // both absent.
    missingId: {
      id = R.id.selectArticle1;
      SelectArticleItemView selectArticle1 = ViewBindings.findChildViewById(rootView, id);
      if (selectArticle1 == null) {
        break missingId;
      }

      id = R.id.selectArticle2;
      SelectArticleItemView selectArticle2 = ViewBindings.findChildViewById(rootView, id);
      if (selectArticle2 == null) {
        break missingId;
      }

      id = R.id.selectArticle3;
      SelectArticleItemView selectArticle3 = ViewBindings.findChildViewById(rootView, id);
      if (selectArticle3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even after all three
      // children were found.
      return new ViewSelectArticleBinding((LinearLayout) rootView, selectArticle1, selectArticle2,
          selectArticle3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
