/*
 * Holds typed references to the four LeftImgTextRightArrowView rows of the activity_my_order
 * layout, under a LinearLayout root. Either inflate method builds the tree and hands it to bind.
 * bind looks up the rows in a fixed order and returns an immutable holder only if all four are
 * present; otherwise it throws naming the first one that is absent.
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
import com.pelbevik.evrorel.tools.ui.widget.LeftImgTextRightArrowView;

public final class ActivityMyOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LeftImgTextRightArrowView lyActivityOrder;

  @NonNull
  public final LeftImgTextRightArrowView lyInsuranceOrder;

  @NonNull
  public final LeftImgTextRightArrowView lyMatchOrder;

  @NonNull
  public final LeftImgTextRightArrowView lyStoreOrder;

  private ActivityMyOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LeftImgTextRightArrowView lyActivityOrder,
      @NonNull LeftImgTextRightArrowView lyInsuranceOrder,
      @NonNull LeftImgTextRightArrowView lyMatchOrder,
      @NonNull LeftImgTextRightArrowView lyStoreOrder) {
    this.rootView = rootView;
    this.lyActivityOrder = lyActivityOrder;
    this.lyInsuranceOrder = lyInsuranceOrder;
    this.lyMatchOrder = lyMatchOrder;
    this.lyStoreOrder = lyStoreOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below rather than to the inflater, so the parent is used only
    // when attachToParent is set. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in field order: activity, insurance, match, store. If both the insurance
      // and store rows are absent, the error names only the insurance row, because the search
      // stops at the first gap.
      id = R.id.lyActivityOrder;
      LeftImgTextRightArrowView lyActivityOrder = ViewBindings.findChildViewById(rootView, id);
      if (lyActivityOrder == null) {
        break missingId;
      }

      id = R.id.lyInsuranceOrder;
      LeftImgTextRightArrowView lyInsuranceOrder = ViewBindings.findChildViewById(rootView, id);
      if (lyInsuranceOrder == null) {
        break missingId;
      }

      id = R.id.lyMatchOrder;
      LeftImgTextRightArrowView lyMatchOrder = ViewBindings.findChildViewById(rootView, id);
      if (lyMatchOrder == null) {
        break missingId;
      }

      id = R.id.lyStoreOrder;
      LeftImgTextRightArrowView lyStoreOrder = ViewBindings.findChildViewById(rootView, id);
      if (lyStoreOrder == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new ActivityMyOrderBinding((LinearLayout) rootView, lyActivityOrder, lyInsuranceOrder,
          lyMatchOrder, lyStoreOrder);
    }
    // Turns the numeric id left by the break into its resource name for the message. The exception
    // is a NullPointerException, not a resource error, so callers catching by type must expect
    // that class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
