/*
 * Wraps the itemview_supplies_record layout, whose root is itself a SuppliesRecordItemView, so
 * bind has no child views to find. It casts the root once and exposes that object both through
 * getRoot and through vSuppliesRecord.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.ui.views.SuppliesRecordItemView;

public final class ItemviewSuppliesRecordBinding implements ViewBinding {
  @NonNull
  private final SuppliesRecordItemView root;

  /**
   * Refers to the same instance as root, taken from the single cast in bind.
   */
  @NonNull
  public final SuppliesRecordItemView vSuppliesRecord;

  private ItemviewSuppliesRecordBinding(@NonNull SuppliesRecordItemView root,
      @NonNull SuppliesRecordItemView vSuppliesRecord) {
    this.root = root;
    this.vSuppliesRecord = vSuppliesRecord;
  }

  @Override
  @NonNull
  public SuppliesRecordItemView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewSuppliesRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSuppliesRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when attachToParent is true; that path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.itemview_supplies_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSuppliesRecordBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so this check is what stops a binding from being built
    // around a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a SuppliesRecordItemView.
    SuppliesRecordItemView vSuppliesRecord = (SuppliesRecordItemView) rootView;

    return new ItemviewSuppliesRecordBinding((SuppliesRecordItemView) rootView, vSuppliesRecord);
  }
}
