/*
 * Wraps the vertical_button_confirm_dialog_positive_button layout, whose root is itself a
 * ShapeButton, so the root and the sbButton field are the same object. inflate creates the button
 * and calls bind. bind does no child lookup; it only checks the view for null and casts it.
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

public final class VerticalButtonConfirmDialogPositiveButtonBinding implements ViewBinding {
  @NonNull
  private final ShapeButton rootView;

  @NonNull
  public final ShapeButton sbButton;

  private VerticalButtonConfirmDialogPositiveButtonBinding(@NonNull ShapeButton rootView,
      @NonNull ShapeButton sbButton) {
    this.rootView = rootView;
    this.sbButton = sbButton;
  }

  @Override
  @NonNull
  public ShapeButton getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalButtonConfirmDialogPositiveButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalButtonConfirmDialogPositiveButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the call returns the button itself, not the
    // parent, for bind to cast.
    View root = inflater.inflate(R.layout.vertical_button_confirm_dialog_positive_button, parent, false);
    // A true attachToParent with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalButtonConfirmDialogPositiveButtonBinding bind(@NonNull View rootView) {
    // Rejects a null view explicitly, so the failure names rootView instead of occurring during
    // the cast or in the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the button, so no child search is done; a root that is not a ShapeButton
    // throws ClassCastException here.
    ShapeButton sbButton = (ShapeButton) rootView;

    return new VerticalButtonConfirmDialogPositiveButtonBinding((ShapeButton) rootView, sbButton);
  }
}
