/*
 * Binds a LinearLayout-rooted layout that holds five required ShapeButtons: btn1 to btn4 and
 * btnCancel. inflate builds the view tree, optionally adds it to a parent and hands it to bind.
 * bind resolves each button by id in a fixed order and builds the binding only when all five are
 * present. Otherwise it throws, naming the first id that was not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

/**
 * A view binding for {@link android.widget.LinearLayout} instances.
 */
public final class ViewFourCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btn1;

  @NonNull
  public final ShapeButton btn2;

  @NonNull
  public final ShapeButton btn3;

  @NonNull
  public final ShapeButton btn4;

  @NonNull
  public final ShapeButton btnCancel;

  private ViewFourCancelBinding(@NonNull LinearLayout rootView, @NonNull ShapeButton btn1,
      @NonNull ShapeButton btn2, @NonNull ShapeButton btn3, @NonNull ShapeButton btn4,
      @NonNull ShapeButton btnCancel) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFourCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFourCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and the add happens below. A call with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_four_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFourCancelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups run btn1, btn2, btn3, btn4, btnCancel, and the first null stops the rest. If btn2
    // and btnCancel were both absent, the message would name only btn2.
    missingId: {
      id = R.id.btn1;
      ShapeButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      ShapeButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      ShapeButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      ShapeButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ShapeButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even after all five buttons
      // were found.
      return new ViewFourCancelBinding((LinearLayout) rootView, btn1, btn2, btn3, btn4, btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
