/*
 * Binds itemview_special_cut_off, whose root is itself an ExplosiveModelsOutingView. There are no
 * child fields, so bind only checks and casts the root, and getRoot returns that same view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.ExplosiveModelsOutingView;

public final class ItemviewSpecialCutOffBinding implements ViewBinding {
  @NonNull
  private final ExplosiveModelsOutingView rootView;

  private ItemviewSpecialCutOffBinding(@NonNull ExplosiveModelsOutingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ExplosiveModelsOutingView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSpecialCutOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSpecialCutOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_special_cut_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSpecialCutOffBinding bind(@NonNull View rootView) {
    // An explicit null check makes the failure name the argument; the cast below throws
    // ClassCastException for any root that is not an ExplosiveModelsOutingView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewSpecialCutOffBinding((ExplosiveModelsOutingView) rootView);
  }
}
