/*
 * Binds the dialog_add_impressed layout: a ConstraintLayout root holding an edit text for a tag
 * and a count text. inflate produces the root and passes it to bind, which checks the two ids in
 * turn and constructs the holder only if both are found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogAddImpressedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etAddImpressedTag;

  @NonNull
  public final TextView tvCount;

  /**
   * Private; reached only from bind once both views are resolved.
   */
  private DialogAddImpressedBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etAddImpressedTag, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.etAddImpressedTag = etAddImpressedTag;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddImpressedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddImpressedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns this layout's root. Attaching happens below
    // only if requested, and a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.dialog_add_impressed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddImpressedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etAddImpressedTag;
      EditText etAddImpressedTag = ViewBindings.findChildViewById(rootView, id);
      if (etAddImpressedTag == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new DialogAddImpressedBinding((ConstraintLayout) rootView, etAddImpressedTag, tvCount);
    }
    // Only the first missing id is named: if etAddImpressedTag is absent, tvCount is never looked
    // up. getResourceName renders the id as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
