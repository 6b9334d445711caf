/*
 * Binds the dialog_edit_interest_point_extra_info layout, whose ConstraintLayout root must contain
 * four CommonEditLine children found by id. Inflation and binding are split, so a caller holding
 * an already inflated view can call bind directly. Both paths end in the same all-or-nothing
 * lookup, and the fields never change after construction.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.CommonEditLine;

public final class DialogEditInterestPointExtraInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonEditLine ielAddress;

  @NonNull
  public final CommonEditLine ielAlt;

  @NonNull
  public final CommonEditLine ielLatLon;

  @NonNull
  public final CommonEditLine ielPhone;

  private DialogEditInterestPointExtraInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonEditLine ielAddress, @NonNull CommonEditLine ielAlt,
      @NonNull CommonEditLine ielLatLon, @NonNull CommonEditLine ielPhone) {
    this.rootView = rootView;
    this.ielAddress = ielAddress;
    this.ielAlt = ielAlt;
    this.ielLatLon = ielLatLon;
    this.ielPhone = ielPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, without a parent to build layout parameters against.
   */
  @NonNull
  public static DialogEditInterestPointExtraInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditInterestPointExtraInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView below does that only on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_interest_point_extra_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditInterestPointExtraInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow the order ielAddress, ielAlt, ielLatLon, ielPhone, and the first miss stops
    // the rest; with ielAlt absent, ielLatLon and ielPhone are never searched and the error names
    // ielAlt.
    missingId: {
      id = R.id.ielAddress;
      CommonEditLine ielAddress = ViewBindings.findChildViewById(rootView, id);
      if (ielAddress == null) {
        break missingId;
      }

      id = R.id.ielAlt;
      CommonEditLine ielAlt = ViewBindings.findChildViewById(rootView, id);
      if (ielAlt == null) {
        break missingId;
      }

      id = R.id.ielLatLon;
      CommonEditLine ielLatLon = ViewBindings.findChildViewById(rootView, id);
      if (ielLatLon == null) {
        break missingId;
      }

      id = R.id.ielPhone;
      CommonEditLine ielPhone = ViewBindings.findChildViewById(rootView, id);
      if (ielPhone == null) {
        break missingId;
      }

      // Reached only when all four views were found; a root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new DialogEditInterestPointExtraInfoBinding((ConstraintLayout) rootView, ielAddress,
          ielAlt, ielLatLon, ielPhone);
    }
    // Resolves the id recorded by the failed lookup into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
