/*
 * Gives typed access to the dialog_fill_in_insurance_self layout: a button, two EditText fields
 * and a TitleBar. inflate creates the views from the layout. bind then looks up the four children
 * one by one and either returns an instance holding all of them or throws a NullPointerException
 * for the first one absent. getRoot returns the LinearLayout the views hang from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogFillInInsuranceSelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText edtInsuranceNum;

  @NonNull
  public final EditText edtInsuranceType;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so bind is the only place that creates instances, and only after all four lookups
   * succeeded.
   */
  private DialogFillInInsuranceSelfBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText edtInsuranceNum, @NonNull EditText edtInsuranceType,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.edtInsuranceNum = edtInsuranceNum;
    this.edtInsuranceType = edtInsuranceType;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFillInInsuranceSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFillInInsuranceSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater: it always gets false, and addView is called here
    // instead, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_fill_in_insurance_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFillInInsuranceSelfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Four lookups in this fixed order; a missing titleBar is only detected after btnNext and
      // both EditText fields have been found.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edtInsuranceNum;
      EditText edtInsuranceNum = ViewBindings.findChildViewById(rootView, id);
      if (edtInsuranceNum == null) {
        break missingId;
      }

      id = R.id.edtInsuranceType;
      EditText edtInsuranceType = ViewBindings.findChildViewById(rootView, id);
      if (edtInsuranceType == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout means a layout with a different root type fails here with
      // ClassCastException instead of the NullPointerException below.
      return new DialogFillInInsuranceSelfBinding((LinearLayout) rootView, btnNext, edtInsuranceNum,
          edtInsuranceType, titleBar);
    }
    // id was last set just before the failing lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
