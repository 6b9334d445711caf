/*
 * Gives typed access to a LinearLayout root holding a RecyclerView and a TextView. inflate builds
 * the hierarchy, optionally adds it to a parent and passes the root to bind. bind finds both
 * children, throws with the first missing id if either is absent, and otherwise wraps them with
 * the root in a new binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewInsuranceProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id inside the root. The binding only exposes it and does not set an adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvInsuranceProduct;

  @NonNull
  public final TextView tvInsuranceProduct;

  private ViewInsuranceProductBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvInsuranceProduct, @NonNull TextView tvInsuranceProduct) {
    this.rootView = rootView;
    this.rvInsuranceProduct = rvInsuranceProduct;
    this.tvInsuranceProduct = tvInsuranceProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsuranceProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInsuranceProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The addView below attaches
    // the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_insurance_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInsuranceProductBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // Lookup order is rvInsuranceProduct, then tvInsuranceProduct. If the RecyclerView is missing,
    // the TextView is never looked up and the error names rvInsuranceProduct.
    missingId: {
      id = R.id.rvInsuranceProduct;
      RecyclerView rvInsuranceProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvInsuranceProduct == null) {
        break missingId;
      }

      id = R.id.tvInsuranceProduct;
      TextView tvInsuranceProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceProduct == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both children are found and throws
      // ClassCastException for a root of another type.
      return new ViewInsuranceProductBinding((LinearLayout) rootView, rvInsuranceProduct,
          tvInsuranceProduct);
    }
    // getResourceName gives the package-qualified name of the failing id, so the exception message
    // names a specific view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
