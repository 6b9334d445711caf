/*
 * Binds the itemview_insurance_op layout, whose root is an OutingInsuranceOpView with no child
 * views to look up, so the binding holds only the root. inflate passes the new view to bind, which
 * casts it and keeps it for getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.OutingInsuranceOpView;

public final class ItemviewInsuranceOpBinding implements ViewBinding {
  @NonNull
  private final OutingInsuranceOpView rootView;

  private ItemviewInsuranceOpBinding(@NonNull OutingInsuranceOpView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OutingInsuranceOpView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewInsuranceOpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewInsuranceOpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_insurance_op, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewInsuranceOpBinding bind(@NonNull View rootView) {
    // A null view fails here with the message "rootView" instead of getting past the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException.
    return new ItemviewInsuranceOpBinding((OutingInsuranceOpView) rootView);
  }
}
