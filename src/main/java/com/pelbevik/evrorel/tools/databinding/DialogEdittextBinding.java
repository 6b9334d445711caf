/*
 * Binds the dialog_edittext layout, whose root is itself an EditText, so no child lookup is
 * needed.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class DialogEdittextBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText etText;

  private DialogEdittextBinding(@NonNull EditText rootView, @NonNull EditText etText) {
    this.rootView = rootView;
    this.etText = etText;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the EditText root itself, not the parent, which
    // the cast in bind depends on.
    View root = inflater.inflate(R.layout.dialog_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEdittextBinding bind(@NonNull View rootView) {
    // This is the only failure the method reports itself; with no child id to look up, there is no
    // missing-view message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // etText and rootView end up as the same object; a root of another type fails this cast with
    // ClassCastException.
    EditText etText = (EditText) rootView;

    return new DialogEdittextBinding((EditText) rootView, etText);
  }
}
