/*
 * Wraps the view_dynamic_loc_pic layout, whose root is itself a DynamicLocPicView. Because of
 * that, bind only checks for null and casts, without looking up any children.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicLocPicView;

public final class ViewDynamicLocPicBinding implements ViewBinding {
  @NonNull
  private final DynamicLocPicView rootView;

  private ViewDynamicLocPicBinding(@NonNull DynamicLocPicView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DynamicLocPicView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicLocPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicLocPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_dynamic_loc_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicLocPicBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new ViewDynamicLocPicBinding((DynamicLocPicView) rootView);
  }
}
