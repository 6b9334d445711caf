/*
 * Binds the btn_add_green layout, whose only view is its ShapeButton root, so bind does no lookup
 * by id and just casts the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class BtnAddGreenBinding implements ViewBinding {
  @NonNull
  private final ShapeButton rootView;

  @NonNull
  public final ShapeButton btnAdd;

  private BtnAddGreenBinding(@NonNull ShapeButton rootView, @NonNull ShapeButton btnAdd) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
  }

  @Override
  @NonNull
  public ShapeButton getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnAddGreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnAddGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.btn_add_green, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnAddGreenBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding with null fields could be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // btnAdd and rootView are the same object; a root of any other class throws ClassCastException
    // here.
    ShapeButton btnAdd = (ShapeButton) rootView;

    return new BtnAddGreenBinding((ShapeButton) rootView, btnAdd);
  }
}
