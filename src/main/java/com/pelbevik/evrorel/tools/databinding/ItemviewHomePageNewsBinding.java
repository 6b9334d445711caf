/*
 * Ties the views of a home page news item layout to typed fields. inflate puts the layout's views
 * straight into the given parent and then binds against that parent, so the caller's own ViewGroup
 * becomes the binding's root. bind checks nptlView first and praiseCommentPart second. The first
 * one not found stops the lookup, and its resource name is reported in a NullPointerException.
 * Once construction succeeds, both public fields are final and non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.multitype.NewsPicTxtLayoutView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;

public final class ItemviewHomePageNewsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NewsPicTxtLayoutView nptlView;

  @NonNull
  public final PraiseAndCommentView praiseCommentPart;

  private ItemviewHomePageNewsBinding(@NonNull View rootView,
      @NonNull NewsPicTxtLayoutView nptlView, @NonNull PraiseAndCommentView praiseCommentPart) {
    this.rootView = rootView;
    this.nptlView = nptlView;
    this.praiseCommentPart = praiseCommentPart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHomePageNewsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent with no attach flag attaches the inflated views to it, which is why bind is
    // handed parent rather than the inflater's return value.
    inflater.inflate(R.layout.itemview_home_page_news, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemviewHomePageNewsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.nptlView;
      NewsPicTxtLayoutView nptlView = ViewBindings.findChildViewById(rootView, id);
      if (nptlView == null) {
        break missingId;
      }

      id = R.id.praiseCommentPart;
      PraiseAndCommentView praiseCommentPart = ViewBindings.findChildViewById(rootView, id);
      if (praiseCommentPart == null) {
        break missingId;
      }

      return new ItemviewHomePageNewsBinding(rootView, nptlView, praiseCommentPart);
    }
    // Only reached through a break, so id still holds the ID of the view that was not found. For
    // example, it is R.id.praiseCommentPart when nptlView exists but praiseCommentPart does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
