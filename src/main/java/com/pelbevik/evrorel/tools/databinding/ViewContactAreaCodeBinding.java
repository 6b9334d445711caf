/*
 * Binds the contact area code layout, a LinearLayout root with an EditText and two TextViews, to
 * typed fields. The two inflate methods differ only in whether a parent is supplied and attached.
 * Both delegate to bind, which resolves the three children in order and fails fast on the first
 * one that is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewContactAreaCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvContactAreaCode;

  @NonNull
  public final TextView tvTellPhoneTip;

  private ViewContactAreaCodeBinding(@NonNull LinearLayout root, @NonNull EditText etPhone,
      @NonNull TextView tvContactAreaCode, @NonNull TextView tvTellPhoneTip) {
    this.root = root;
    this.etPhone = etPhone;
    this.tvContactAreaCode = tvContactAreaCode;
    this.tvTellPhoneTip = tvTellPhoneTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewContactAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false, so the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_contact_area_code, parent, false);
    // Attachment happens only after inflation succeeds, and a null parent with attachToParent true
    // fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactAreaCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tvContactAreaCode;
      TextView tvContactAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvContactAreaCode == null) {
        break missingId;
      }

      id = R.id.tvTellPhoneTip;
      TextView tvTellPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTellPhoneTip == null) {
        break missingId;
      }

      // The root cast is done last, after all three children are found, and requires the root to
      // be a LinearLayout.
      return new ViewContactAreaCodeBinding((LinearLayout) rootView, etPhone, tvContactAreaCode,
          tvTellPhoneTip);
    }
    // For example, if tvContactAreaCode is missing, id still holds its value and the exception
    // message names that resource, while tvTellPhoneTip is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
