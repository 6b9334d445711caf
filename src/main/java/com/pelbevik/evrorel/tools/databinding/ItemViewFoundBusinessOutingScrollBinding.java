/*
 * Binds the found-business-outing scroll item layout, whose top-level view is a
 * FoundBusinessOutingItemView. bind performs no child lookups: it casts the root and keeps that
 * one object as both root and lyItem. inflate creates the view and optionally attaches it before
 * calling bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.FoundBusinessOutingItemView;

public final class ItemViewFoundBusinessOutingScrollBinding implements ViewBinding {
  @NonNull
  private final FoundBusinessOutingItemView root;

  @NonNull
  public final FoundBusinessOutingItemView lyItem;

  private ItemViewFoundBusinessOutingScrollBinding(@NonNull FoundBusinessOutingItemView root,
      @NonNull FoundBusinessOutingItemView lyItem) {
    this.root = root;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public FoundBusinessOutingItemView getRoot() {
    return root;
  }

  @NonNull
  public static ItemViewFoundBusinessOutingScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFoundBusinessOutingScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters; attaching happens through addView,
    // which throws if parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_found_business_outing_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFoundBusinessOutingScrollBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of a different type throws ClassCastException; after this, lyItem and root are the
    // same object.
    FoundBusinessOutingItemView lyItem = (FoundBusinessOutingItemView) rootView;

    return new ItemViewFoundBusinessOutingScrollBinding((FoundBusinessOutingItemView) rootView, lyItem);
  }
}
