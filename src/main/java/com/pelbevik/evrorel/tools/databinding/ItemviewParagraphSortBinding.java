/*
 * Binds the itemview_paragraph_sort layout: a CardView root holding an ImageView ivImage and the
 * TextViews tvText and tvType, all required. inflate builds the tree and calls bind, which
 * searches for ivImage, tvText and tvType in that order. It builds the binding only when all three
 * are found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewParagraphSortBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvType;

  private ItemviewParagraphSortBinding(@NonNull CardView rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvText, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvText = tvText;
    this.tvType = tvType;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewParagraphSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewParagraphSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the CardView root. The parent still gives
    // layout params, and attachment, if requested, happens by addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.itemview_paragraph_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewParagraphSortBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // tvText and tvType are both TextViews, so only their ids tell them apart. If tvType is
      // missing while the other two exist, id is R.id.tvType when the block breaks.
      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemviewParagraphSortBinding((CardView) rootView, ivImage, tvText, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
