/*
 * Binds itemview_forum_article_not_comment, a RelativeLayout root holding a ShapeButton, an
 * ImageView and a TextView, and exposes each child as a final field. inflate loads the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up the three children in
 * a fixed order and either returns a complete binding or throws, so a returned instance never
 * holds a null field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ItemviewForumArticleNotCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton btnCommentNow;

  @NonNull
  public final ImageView ivNoDataTip;

  @NonNull
  public final TextView tvNoDataTip;

  private ItemviewForumArticleNotCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btnCommentNow, @NonNull ImageView ivNoDataTip,
      @NonNull TextView tvNoDataTip) {
    this.rootView = rootView;
    this.btnCommentNow = btnCommentNow;
    this.ivNoDataTip = ivNoDataTip;
    this.tvNoDataTip = tvNoDataTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewForumArticleNotCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewForumArticleNotCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new item view itself rather than parent,
    // which bind needs as its root.
    View root = inflater.inflate(R.layout.itemview_forum_article_not_comment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewForumArticleNotCommentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btnCommentNow, ivNoDataTip, tvNoDataTip. The first one that
    // returns null stops the rest, and its id is reported; if only tvNoDataTip is absent, the
    // message names tvNoDataTip.
    missingId: {
      id = R.id.btnCommentNow;
      ShapeButton btnCommentNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentNow == null) {
        break missingId;
      }

      id = R.id.ivNoDataTip;
      ImageView ivNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDataTip == null) {
        break missingId;
      }

      id = R.id.tvNoDataTip;
      TextView tvNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataTip == null) {
        break missingId;
      }

      return new ItemviewForumArticleNotCommentBinding((RelativeLayout) rootView, btnCommentNow,
          ivNoDataTip, tvNoDataTip);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
