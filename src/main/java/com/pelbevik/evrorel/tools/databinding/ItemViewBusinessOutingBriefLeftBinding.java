/*
 * Binds the brief-left item layout, whose top-level view is a BusinessOutingItemView with no
 * looked-up children. bind casts the root and stores that single object as both root and
 * outingItemView. inflate creates the view, optionally adds it to parent, then binds it.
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

public final class ItemViewBusinessOutingBriefLeftBinding implements ViewBinding {
  @NonNull
  private final BusinessOutingItemView root;

  @NonNull
  public final BusinessOutingItemView outingItemView;

  private ItemViewBusinessOutingBriefLeftBinding(@NonNull BusinessOutingItemView root,
      @NonNull BusinessOutingItemView outingItemView) {
    this.root = root;
    this.outingItemView = outingItemView;
  }

  @Override
  @NonNull
  public BusinessOutingItemView getRoot() {
    return root;
  }

  @NonNull
  public static ItemViewBusinessOutingBriefLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewBusinessOutingBriefLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here; the view is attached by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_business_outing_brief_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewBusinessOutingBriefLeftBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException named rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    BusinessOutingItemView outingItemView = (BusinessOutingItemView) rootView;

    return new ItemViewBusinessOutingBriefLeftBinding((BusinessOutingItemView) rootView, outingItemView);
  }
}
