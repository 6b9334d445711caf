/*
 * Binds the view_login_phono layout, a LinearLayout with phone and password fields, their delete
 * icons, country rows and labels, and a divider, to twelve final fields. The no-parent inflate
 * overload forwards to the three-argument one, which loads the layout and calls bind. bind looks
 * up every child in a fixed order and builds the binding only when all are present. Otherwise it
 * throws with the resource name of the first missing view. Callers read the views straight from
 * the public fields after bind returns.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewLoginPhonoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivDeletePhone;

  @NonNull
  public final ImageView ivDeletePwd;

  @NonNull
  public final RelativeLayout rlCountry;

  @NonNull
  public final RelativeLayout rlCountryCallCode;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvCountryCallCode;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvPassword;

  /**
   * vline is typed as plain View, so any kind of view with that id satisfies the lookup.
   */
  @NonNull
  public final View vline;

  /**
   * Many parameters share a type (four TextViews, three RelativeLayouts, two EditTexts, two
   * ImageViews). Swapping two same-typed arguments in a call still compiles but binds the wrong
   * views.
   */
  private ViewLoginPhonoBinding(@NonNull LinearLayout rootView, @NonNull EditText etPassword,
      @NonNull EditText etPhone, @NonNull ImageView ivDeletePhone, @NonNull ImageView ivDeletePwd,
      @NonNull RelativeLayout rlCountry, @NonNull RelativeLayout rlCountryCallCode,
      @NonNull RelativeLayout rlPassword, @NonNull TextView tvCountry,
      @NonNull TextView tvCountryCallCode, @NonNull TextView tvCountryName,
      @NonNull TextView tvPassword, @NonNull View vline) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivDeletePhone = ivDeletePhone;
    this.ivDeletePwd = ivDeletePwd;
    this.rlCountry = rlCountry;
    this.rlCountryCallCode = rlCountryCallCode;
    this.rlPassword = rlPassword;
    this.tvCountry = tvCountry;
    this.tvCountryCallCode = tvCountryCallCode;
    this.tvCountryName = tvCountryName;
    this.tvPassword = tvPassword;
    this.vline = vline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginPhonoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginPhonoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater. The optional add below keeps one inflate path for
    // both the attached and detached cases.
    View root = inflater.inflate(R.layout.view_login_phono, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginPhonoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stops at the first absent view by breaking out of this block. id keeps that
    // view's id for the error message after the block.
    missingId: {
      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivDeletePhone;
      ImageView ivDeletePhone = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePhone == null) {
        break missingId;
      }

      id = R.id.ivDeletePwd;
      ImageView ivDeletePwd = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePwd == null) {
        break missingId;
      }

      id = R.id.rlCountry;
      RelativeLayout rlCountry = ViewBindings.findChildViewById(rootView, id);
      if (rlCountry == null) {
        break missingId;
      }

      id = R.id.rlCountryCallCode;
      RelativeLayout rlCountryCallCode = ViewBindings.findChildViewById(rootView, id);
      if (rlCountryCallCode == null) {
        break missingId;
      }

      id = R.id.rlPassword;
      RelativeLayout rlPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      // A view found under this id but of another type throws ClassCastException at the
      // assignment, since the generic lookup takes its type from the variable.
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvCountryCallCode;
      TextView tvCountryCallCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCallCode == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.vline;
      View vline = ViewBindings.findChildViewById(rootView, id);
      if (vline == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException. Arguments follow
      // the constructor's parameter order exactly.
      return new ViewLoginPhonoBinding((LinearLayout) rootView, etPassword, etPhone, ivDeletePhone,
          ivDeletePwd, rlCountry, rlCountryCallCode, rlPassword, tvCountry, tvCountryCallCode,
          tvCountryName, tvPassword, vline);
    }
    // Converts the failing id to its package:id/name form. For example, a layout lacking vline
    // yields a message ending in ":id/vline".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
