/*
 * Binds the two AppCompatEditText fields of the dialog_btrecord_frequency layout, etDistance and
 * etTime, under a LinearLayout root. inflate builds the tree and passes it to bind, which finds
 * both fields by ID, etDistance first. If either is absent, bind throws a NullPointerException
 * naming the first missing one instead of returning a partial binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogBtrecordFrequencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatEditText etDistance;

  @NonNull
  public final AppCompatEditText etTime;

  private DialogBtrecordFrequencyBinding(@NonNull LinearLayout root,
      @NonNull AppCompatEditText etDistance, @NonNull AppCompatEditText etTime) {
    this.root = root;
    this.etDistance = etDistance;
    this.etTime = etTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBtrecordFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBtrecordFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's root is returned; passing parent only supplies layout
    // params. With attachToParent true, a null parent makes the addView call throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_btrecord_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBtrecordFrequencyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.etDistance;
      AppCompatEditText etDistance = ViewBindings.findChildViewById(rootView, id);
      if (etDistance == null) {
        break missingId;
      }

      id = R.id.etTime;
      AppCompatEditText etTime = ViewBindings.findChildViewById(rootView, id);
      if (etTime == null) {
        break missingId;
      }

      // Reached only when both fields were found; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new DialogBtrecordFrequencyBinding((LinearLayout) rootView, etDistance, etTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
