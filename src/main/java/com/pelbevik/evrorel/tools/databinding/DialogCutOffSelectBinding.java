/*
 * Gives typed access to the views of the dialog_cut_off_select layout: a LinearLayout root holding
 * a ShapeButton and a RecyclerView. Both inflate overloads hand the new view to bind. bind looks
 * up the two child ids in order and then builds the instance through the private constructor, or
 * it throws an error naming the first id it could not find. An instance holds only final
 * references and does not change after it is built.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogCutOffSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ShapeButton btnConfirm;

  @NonNull
  public final RecyclerView rvCutOff;

  /**
   * Private, so every instance comes from bind after both children have been found non-null.
   */
  private DialogCutOffSelectBinding(@NonNull LinearLayout root, @NonNull ShapeButton btnConfirm,
      @NonNull RecyclerView rvCutOff) {
    this.root = root;
    this.btnConfirm = btnConfirm;
    this.rvCutOff = rvCutOff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCutOffSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false, so the parent only supplies layout parameters, and then
   * adds the view itself. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static DialogCutOffSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cut_off_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCutOffSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      ShapeButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rvCutOff;
      RecyclerView rvCutOff = ViewBindings.findChildViewById(rootView, id);
      if (rvCutOff == null) {
        break missingId;
      }

      // This cast needs the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new DialogCutOffSelectBinding((LinearLayout) rootView, btnConfirm, rvCutOff);
    }
    // Turns the numeric id into its resource name, so the message shows which view was missing
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
