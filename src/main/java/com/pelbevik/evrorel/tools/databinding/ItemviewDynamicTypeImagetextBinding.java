/*
 * Wraps the itemview_dynamic_type_imagetext layout, whose root is a DynamicImageTextView, so there
 * are no child lookups and getRoot returns that view with its own type. The inflate overloads
 * create it and pass it to bind, which rejects null and casts.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicImageTextView;

public final class ItemviewDynamicTypeImagetextBinding implements ViewBinding {
  @NonNull
  private final DynamicImageTextView root;

  private ItemviewDynamicTypeImagetextBinding(@NonNull DynamicImageTextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public DynamicImageTextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewDynamicTypeImagetextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicTypeImagetextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the addView below attaches when asked and
    // fails on a null parent.
    View root = inflater.inflate(R.layout.itemview_dynamic_type_imagetext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicTypeImagetextBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast unnoticed and be stored as the binding's root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewDynamicTypeImagetextBinding((DynamicImageTextView) rootView);
  }
}
