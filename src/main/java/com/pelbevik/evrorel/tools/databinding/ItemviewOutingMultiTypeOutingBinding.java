/*
 * Wraps the itemview_outing_multi_type_outing layout, whose root is itself an
 * OutingMultiTypeItemView, so the binding keeps only that root and exposes no child fields. Both
 * inflate overloads end in bind, which null-checks and casts the view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.OutingMultiTypeItemView;

public final class ItemviewOutingMultiTypeOutingBinding implements ViewBinding {
  @NonNull
  private final OutingMultiTypeItemView rootView;

  private ItemviewOutingMultiTypeOutingBinding(@NonNull OutingMultiTypeItemView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public OutingMultiTypeItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOutingMultiTypeOutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewOutingMultiTypeOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root rather than the parent. The
    // parent still supplies layout params, and a true attachToParent needs it to be non-null.
    View root = inflater.inflate(R.layout.itemview_outing_multi_type_outing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOutingMultiTypeOutingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an OutingMultiTypeItemView throws ClassCastException here.
    return new ItemviewOutingMultiTypeOutingBinding((OutingMultiTypeItemView) rootView);
  }
}
