/*
 * Binds the itemview_target_place layout, whose root is itself a TargetPlaceView and which exposes
 * no child views. Both inflate overloads end in bind, which only checks for null and casts the
 * root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.TargetPlaceView;

public final class ItemviewTargetPlaceBinding implements ViewBinding {
  @NonNull
  private final TargetPlaceView rootView;

  private ItemviewTargetPlaceBinding(@NonNull TargetPlaceView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TargetPlaceView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTargetPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTargetPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_target_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTargetPlaceBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message "rootView" even though the parameter is marked
    // NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the view's class is TargetPlaceView or a subclass
    // of it.
    return new ItemviewTargetPlaceBinding((TargetPlaceView) rootView);
  }
}
