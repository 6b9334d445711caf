/*
 * Binds the brief-right item layout, whose top-level view is a BusinessOutingItemView. The binding
 * exposes no child fields, only the root through getRoot. inflate creates the view and optionally
 * attaches it, and bind checks it for null and casts it.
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

public final class ItemViewBusinessOutingBriefRightBinding implements ViewBinding {
  @NonNull
  private final BusinessOutingItemView root;

  private ItemViewBusinessOutingBriefRightBinding(@NonNull BusinessOutingItemView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public BusinessOutingItemView getRoot() {
    return root;
  }

  @NonNull
  public static ItemViewBusinessOutingBriefRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewBusinessOutingBriefRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws at the addView call, because the inflater
    // itself is never asked to attach.
    View root = inflater.inflate(R.layout.item_view_business_outing_brief_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewBusinessOutingBriefRightBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a BusinessOutingItemView.
    return new ItemViewBusinessOutingBriefRightBinding((BusinessOutingItemView) rootView);
  }
}
