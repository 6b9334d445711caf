/*
 * Binds the item_view_news_list_ad_view layout: a FrameLayout root that contains a NewsListADView
 * with id lyItem. Both inflate overloads finish in bind, which finds that child by id and wraps it
 * with the root. When the child is absent, bind throws a NullPointerException naming the id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.NewsListADView;

public final class ItemViewNewsListAdViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NewsListADView lyItem;

  private ItemViewNewsListAdViewBinding(@NonNull FrameLayout rootView,
      @NonNull NewsListADView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewNewsListAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewNewsListAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The explicit addView below does it, and needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_news_list_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewNewsListAdViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and ends in the exception below.
    int id;
    missingId: {
      id = R.id.lyItem;
      NewsListADView lyItem = ViewBindings.findChildViewById(rootView, id);
      if (lyItem == null) {
        break missingId;
      }

      // Only reached once the child is found. The root must also be a FrameLayout, or the cast
      // throws ClassCastException.
      return new ItemViewNewsListAdViewBinding((FrameLayout) rootView, lyItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
