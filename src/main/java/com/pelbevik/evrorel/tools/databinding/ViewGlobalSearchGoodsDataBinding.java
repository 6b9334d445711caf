/*
 * Holds typed references to the views of a goods search-result layout whose RelativeLayout root
 * contains a cover image, a title and a content text. The inflate overloads create the layout and
 * pass its root to bind. bind looks up each required child by ID in a fixed order. It returns a
 * binding holding all of them, or throws naming the first ID it could not find. Callers read the
 * public final fields afterwards, and getRoot returns the RelativeLayout that bind received.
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
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewGlobalSearchGoodsDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivGoodsCover;

  @NonNull
  public final TextView tvGoodsContent;

  @NonNull
  public final SpannableStringTextView tvGoodsTitle;

  private ViewGlobalSearchGoodsDataBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivGoodsCover, @NonNull TextView tvGoodsContent,
      @NonNull SpannableStringTextView tvGoodsTitle) {
    this.rootView = rootView;
    this.ivGoodsCover = ivGoodsCover;
    this.tvGoodsContent = tvGoodsContent;
    this.tvGoodsTitle = tvGoodsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGlobalSearchGoodsDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGlobalSearchGoodsDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout params; the addView below
    // does the attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_global_search_goods_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGlobalSearchGoodsDataBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so that after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.ivGoodsCover;
      AutoLoadImageView ivGoodsCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsCover == null) {
        break missingId;
      }

      id = R.id.tvGoodsContent;
      TextView tvGoodsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsContent == null) {
        break missingId;
      }

      id = R.id.tvGoodsTitle;
      SpannableStringTextView tvGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTitle == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a RelativeLayout; any other view type fails with
      // ClassCastException even though all three children were found.
      return new ViewGlobalSearchGoodsDataBinding((RelativeLayout) rootView, ivGoodsCover,
          tvGoodsContent, tvGoodsTitle);
    }
    // For example, if the cover is found but tvGoodsContent is not, id still holds
    // R.id.tvGoodsContent here and getResourceName turns it into the full package:type/name form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
