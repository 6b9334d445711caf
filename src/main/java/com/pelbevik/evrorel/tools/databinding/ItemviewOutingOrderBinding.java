/*
 * Wraps the itemview_outing_order layout, whose root is an OutingOrderView with no child views
 * bound, so the binding keeps just that root. Both inflate overloads inflate the layout and pass
 * the result to bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.OutingOrderView;

public final class ItemviewOutingOrderBinding implements ViewBinding {
  @NonNull
  private final OutingOrderView rootView;

  private ItemviewOutingOrderBinding(@NonNull OutingOrderView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public OutingOrderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOutingOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewOutingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_outing_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOutingOrderBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException naming rootView even though the parameter
    // is marked non-null. A non-null view that is not an OutingOrderView fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewOutingOrderBinding((OutingOrderView) rootView);
  }
}
