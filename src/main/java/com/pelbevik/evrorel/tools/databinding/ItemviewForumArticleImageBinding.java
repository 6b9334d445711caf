/*
 * Wraps the inflated itemview_forum_article_image layout, a RelativeLayout root with an
 * AutoLoadImageView and a TextView, so callers reach both children through typed final fields
 * instead of repeated lookups. Either inflate overload loads the layout and hands the root to
 * bind, which finds each child by id and builds the instance. bind can also be called directly on
 * a view that was inflated elsewhere.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewForumArticleImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivImage;

  @NonNull
  public final TextView tvPosName;

  private ItemviewForumArticleImageBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivImage, @NonNull TextView tvPosName) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvPosName = tvPosName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewForumArticleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewForumArticleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params suited to it, while false keeps the
    // returned view as the item root rather than the parent, so attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.itemview_forum_article_image, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewForumArticleImageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that view's id, so the exception names the
    // first missing child; if ivImage is found but tvPosName is not, id is R.id.tvPosName.
    missingId: {
      id = R.id.ivImage;
      AutoLoadImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvPosName;
      TextView tvPosName = ViewBindings.findChildViewById(rootView, id);
      if (tvPosName == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported before a root of the
      // wrong type can raise ClassCastException.
      return new ItemviewForumArticleImageBinding((RelativeLayout) rootView, ivImage, tvPosName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
