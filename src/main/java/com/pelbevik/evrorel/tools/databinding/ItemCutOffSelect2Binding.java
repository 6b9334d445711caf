/*
 * Binds the item_cut_off_select2 layout, a ShapeConstraintLayout root with four required children:
 * a CheckBox, a TextView, a ShapeButton and a plain View. inflate creates the tree and forwards
 * the root to bind. bind resolves each child by id in turn and stops at the first absent one with
 * a NullPointerException carrying its resource name. The finished binding exposes the four
 * children as final public fields and the root through getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout;

public final class ItemCutOffSelect2Binding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCutOff;

  @NonNull
  public final TextView tvCutOffTitle;

  /**
   * Typed as ShapeButton although its id reads as a text view; the lookup in bind assigns to this
   * type, so the view under tvType must be a ShapeButton.
   */
  @NonNull
  public final ShapeButton tvType;

  /**
   * Held as a plain View, so any view type placed under the vDeleteLine id satisfies the binding.
   */
  @NonNull
  public final View vDeleteLine;

  private ItemCutOffSelect2Binding(@NonNull ShapeConstraintLayout rootView,
      @NonNull CheckBox cbCutOff, @NonNull TextView tvCutOffTitle, @NonNull ShapeButton tvType,
      @NonNull View vDeleteLine) {
    this.rootView = rootView;
    this.cbCutOff = cbCutOff;
    this.tvCutOffTitle = tvCutOffTitle;
    this.tvType = tvType;
    this.vDeleteLine = vDeleteLine;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCutOffSelect2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCutOffSelect2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply. The optional addView below
    // attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_cut_off_select2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCutOffSelect2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The four lookups run in this order, and id always holds the id of the lookup in progress.
      // That id is the one reported if the block is left early.
      id = R.id.cbCutOff;
      CheckBox cbCutOff = ViewBindings.findChildViewById(rootView, id);
      if (cbCutOff == null) {
        break missingId;
      }

      id = R.id.tvCutOffTitle;
      TextView tvCutOffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCutOffTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      ShapeButton tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // This is the last lookup, so if only vDeleteLine is missing, id still holds
      // R.id.vDeleteLine at the break and the message names it.
      id = R.id.vDeleteLine;
      View vDeleteLine = ViewBindings.findChildViewById(rootView, id);
      if (vDeleteLine == null) {
        break missingId;
      }

      // The root is cast to ShapeConstraintLayout, so the layout's top view must be of that type
      // or a ClassCastException follows.
      return new ItemCutOffSelect2Binding((ShapeConstraintLayout) rootView, cbCutOff, tvCutOffTitle,
          tvType, vDeleteLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
