/*
 * Wraps the itemview_dynamic_track layout, whose root is itself a DynamicTrackView, so the binding
 * holds no child views and getRoot returns that view with its own type. inflate builds the view
 * and bind only checks and casts it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicTrackView;

public final class ItemviewDynamicTrackBinding implements ViewBinding {
  @NonNull
  private final DynamicTrackView root;

  private ItemviewDynamicTrackBinding(@NonNull DynamicTrackView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public DynamicTrackView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewDynamicTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_dynamic_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicTrackBinding bind(@NonNull View rootView) {
    // Casting null does not fail, so without this check a null root would be stored and returned
    // by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new ItemviewDynamicTrackBinding((DynamicTrackView) rootView);
  }
}
