/*
 * Binds the dialog_insurance_info layout, rooted in a ConstraintLayout, to a spacer View and six
 * TextViews held as final public fields. Both inflate methods lead to bind, which finds each child
 * by id in turn. It builds the instance when all seven exist, and otherwise throws a
 * NullPointerException naming the first absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogInsuranceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any widget type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View gap1;

  @NonNull
  public final TextView tvInsuranceCode;

  @NonNull
  public final TextView tvInsuranceCodeTitle;

  @NonNull
  public final TextView tvInsuranceCompany;

  @NonNull
  public final TextView tvInsuranceCompanyTitle;

  @NonNull
  public final TextView tvKnown;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: bind is the only caller, and it passes views it has already checked for null.
   */
  private DialogInsuranceInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View gap1,
      @NonNull TextView tvInsuranceCode, @NonNull TextView tvInsuranceCodeTitle,
      @NonNull TextView tvInsuranceCompany, @NonNull TextView tvInsuranceCompanyTitle,
      @NonNull TextView tvKnown, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.gap1 = gap1;
    this.tvInsuranceCode = tvInsuranceCode;
    this.tvInsuranceCodeTitle = tvInsuranceCodeTitle;
    this.tvInsuranceCompany = tvInsuranceCompany;
    this.tvInsuranceCompanyTitle = tvInsuranceCompanyTitle;
    this.tvKnown = tvKnown;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsuranceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, the form used when the caller adds the root
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsuranceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the inflater build layout params for the root
    // without attaching it. Attaching happens only through the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_insurance_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsuranceInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check skips the constructor call and falls through to the error lines after
    // the block, with id holding the id just searched: a missing tvKnown leaves id equal to
    // R.id.tvKnown.
    missingId: {
      id = R.id.gap1;
      View gap1 = ViewBindings.findChildViewById(rootView, id);
      if (gap1 == null) {
        break missingId;
      }

      id = R.id.tvInsuranceCode;
      TextView tvInsuranceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceCode == null) {
        break missingId;
      }

      id = R.id.tvInsuranceCodeTitle;
      TextView tvInsuranceCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvInsuranceCompany;
      TextView tvInsuranceCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceCompany == null) {
        break missingId;
      }

      id = R.id.tvInsuranceCompanyTitle;
      TextView tvInsuranceCompanyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceCompanyTitle == null) {
        break missingId;
      }

      id = R.id.tvKnown;
      TextView tvKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvKnown == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root after all seven lookups succeed; a root of another type throws a
      // ClassCastException here.
      return new DialogInsuranceInfoBinding((ConstraintLayout) rootView, gap1, tvInsuranceCode,
          tvInsuranceCodeTitle, tvInsuranceCompany, tvInsuranceCompanyTitle, tvKnown, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
