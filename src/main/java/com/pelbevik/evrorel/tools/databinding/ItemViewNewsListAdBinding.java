/*
 * Binds the item_view_news_list_ad layout: a RelativeLayout root holding an AutoLoadImageView with
 * id ivPic. inflate hands the inflated root to bind, which looks up the image view by id. It
 * either returns a binding or throws a NullPointerException naming the missing id; the root itself
 * is not null-checked up front.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemViewNewsListAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivPic;

  private ItemViewNewsListAdBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivPic) {
    this.rootView = rootView;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewNewsListAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewNewsListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_news_list_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewNewsListAdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and ends in the exception below.
    int id;
    missingId: {
      id = R.id.ivPic;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches, which routes to the exception.
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The root is cast only after the child is found. A root that is not a RelativeLayout throws
      // ClassCastException.
      return new ItemViewNewsListAdBinding((RelativeLayout) rootView, ivPic);
    }
    // id still holds R.id.ivPic here, and getResourceName turns it into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
