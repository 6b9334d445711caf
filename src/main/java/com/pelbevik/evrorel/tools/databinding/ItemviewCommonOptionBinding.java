/*
 * Binds a key/value row: an AutofitTextView key label and an EditText value field inside a
 * LinearLayout root. inflate builds the row from the layout resource, may attach it to a parent,
 * and passes it to bind. bind looks up both children by id and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class ItemviewCommonOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final AutofitTextView tvKey;

  private ItemviewCommonOptionBinding(@NonNull LinearLayout rootView, @NonNull EditText etValue,
      @NonNull AutofitTextView tvKey) {
    this.rootView = rootView;
    this.etValue = etValue;
    this.tvKey = tvKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCommonOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row has no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCommonOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only here; attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.itemview_common_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCommonOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // etValue is looked up before tvKey, so when both are missing the message names etValue.
      id = R.id.etValue;
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.tvKey;
      AutofitTextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      // The layout's top view must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemviewCommonOptionBinding((LinearLayout) rootView, etValue, tvKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
