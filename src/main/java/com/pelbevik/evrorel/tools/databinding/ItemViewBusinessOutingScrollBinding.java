/*
 * Binds the business-outing scroll item layout, whose top-level view is a BusinessOutingItemView.
 * bind casts that root and stores the same object as both root and lyItem, so the binding performs
 * no child lookups. inflate creates the view and optionally attaches it first.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.BusinessOutingItemView;

public final class ItemViewBusinessOutingScrollBinding implements ViewBinding {
  @NonNull
  private final BusinessOutingItemView root;

  @NonNull
  public final BusinessOutingItemView lyItem;

  private ItemViewBusinessOutingScrollBinding(@NonNull BusinessOutingItemView root,
      @NonNull BusinessOutingItemView lyItem) {
    this.root = root;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public BusinessOutingItemView getRoot() {
    return root;
  }

  @NonNull
  public static ItemViewBusinessOutingScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewBusinessOutingScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left off in the inflater call and done by addView below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_business_outing_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewBusinessOutingScrollBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException named rootView rather than a failure later
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BusinessOutingItemView lyItem = (BusinessOutingItemView) rootView;

    return new ItemViewBusinessOutingScrollBinding((BusinessOutingItemView) rootView, lyItem);
  }
}
