/*
 * Binds a FrameLayout-rooted form layout with three EditTexts and five TextViews, each exposed as
 * a public final field. inflate builds the tree, optionally attaches it and passes it to bind.
 * bind resolves the eight children by id in declaration order and stops at the first absent one,
 * throwing with its resource name. Only when all eight exist does it cast the root and construct
 * the binding. Nothing is cached, so every bind call repeats all the lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * A view binding for {@link android.widget.FrameLayout} instances.
 */
public final class ViewFreeInsuranceFillInfoBinding implements ViewBinding {
  /**
   * Kept apart from the children and returned by getRoot already typed as FrameLayout, so callers
   * need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edtId;

  @NonNull
  public final EditText edtNam;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvIdTitle;

  @NonNull
  public final TextView tvIdType;

  private ViewFreeInsuranceFillInfoBinding(@NonNull FrameLayout rootView,
      @NonNull EditText edtId, @NonNull EditText edtNam, @NonNull EditText edtPhone,
      @NonNull TextView textView6, @NonNull TextView tvBirthday, @NonNull TextView tvGender,
      @NonNull TextView tvIdTitle, @NonNull TextView tvIdType) {
    this.rootView = rootView;
    this.edtId = edtId;
    this.edtNam = edtNam;
    this.edtPhone = edtPhone;
    this.textView6 = textView6;
    this.tvBirthday = tvBirthday;
    this.tvGender = tvGender;
    this.tvIdTitle = tvIdTitle;
    this.tvIdType = tvIdType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFreeInsuranceFillInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a parent and leaves it unattached, so the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFreeInsuranceFillInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView places the root the same way as attaching
    // inside inflate. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_free_insurance_fill_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFreeInsuranceFillInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The lookup order decides which id is reported. If edtPhone and tvGender are both absent, the
    // block breaks at edtPhone (third lookup), the message names edtPhone, and tvGender is never
    // checked.
    missingId: {
      id = R.id.edtId;
      EditText edtId = ViewBindings.findChildViewById(rootView, id);
      if (edtId == null) {
        break missingId;
      }

      id = R.id.edtNam;
      EditText edtNam = ViewBindings.findChildViewById(rootView, id);
      if (edtNam == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvIdTitle;
      TextView tvIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTitle == null) {
        break missingId;
      }

      id = R.id.tvIdType;
      TextView tvIdType = ViewBindings.findChildViewById(rootView, id);
      if (tvIdType == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share the type TextView,
      // so a swapped pair would compile yet bind the wrong views. The cast throws
      // ClassCastException if rootView is not a FrameLayout.
      return new ViewFreeInsuranceFillInfoBinding((FrameLayout) rootView, edtId, edtNam, edtPhone,
          textView6, tvBirthday, tvGender, tvIdTitle, tvIdType);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
