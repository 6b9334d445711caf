/*
 * Binds the dialog_common_input layout, which holds an editable text field and a tvRemainder text
 * view under a LinearLayout root. bind, which both inflate overloads call, resolves the two views
 * by id. If either one is missing, construction stops with a NullPointerException that names its
 * id.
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

public final class DialogCommonInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This class attaches no text listener, so nothing here updates tvRemainder as the text in
   * etText changes.
   */
  @NonNull
  public final EditText etText;

  @NonNull
  public final TextView tvRemainder;

  private DialogCommonInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etText,
      @NonNull TextView tvRemainder) {
    this.rootView = rootView;
    this.etText = etText;
    this.tvRemainder = tvRemainder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. A true attachToParent then adds the root
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etText;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.tvRemainder;
      TextView tvRemainder = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainder == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // succeed.
      return new DialogCommonInputBinding((LinearLayout) rootView, etText, tvRemainder);
    }
    // If etText is found and tvRemainder is not, id is R.id.tvRemainder here, and its resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
