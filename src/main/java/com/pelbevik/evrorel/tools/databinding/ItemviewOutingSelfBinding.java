/*
 * Wraps the itemview_outing_self layout, whose root is an OutingBriefInfoView with no bound
 * children, so the binding holds only the root. Each inflate overload inflates the layout and
 * passes the root to bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.OutingBriefInfoView;

public final class ItemviewOutingSelfBinding implements ViewBinding {
  @NonNull
  private final OutingBriefInfoView rootView;

  private ItemviewOutingSelfBinding(@NonNull OutingBriefInfoView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public OutingBriefInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOutingSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewOutingSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_outing_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOutingSelfBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming rootView for null input despite the non-null
    // annotation. A view of another type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewOutingSelfBinding((OutingBriefInfoView) rootView);
  }
}
