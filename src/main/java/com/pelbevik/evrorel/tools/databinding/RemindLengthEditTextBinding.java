/*
 * Gives typed access to the EditText and TextView of the remind_length_edit_text layout. inflate
 * adds the layout's views straight into a caller-supplied parent, and that parent becomes the
 * root. bind then finds each child by id and throws an exception naming the first one it cannot
 * find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class RemindLengthEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etEditContent;

  @NonNull
  public final TextView tvRemindLength;

  private RemindLengthEditTextBinding(@NonNull View rootView, @NonNull EditText etEditContent,
      @NonNull TextView tvRemindLength) {
    this.rootView = rootView;
    this.etEditContent = etEditContent;
    this.tvRemindLength = tvRemindLength;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindLengthEditTextBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw below, so the constructor runs only
    // when both views were found.
    missingId: {
      id = R.id.etEditContent;
      EditText etEditContent = ViewBindings.findChildViewById(rootView, id);
      if (etEditContent == null) {
        break missingId;
      }

      id = R.id.tvRemindLength;
      TextView tvRemindLength = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindLength == null) {
        break missingId;
      }

      return new RemindLengthEditTextBinding(rootView, etEditContent, tvRemindLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. If etEditContent is absent, tvRemindLength is never
    // looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RemindLengthEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the layout's views are added to parent. That is why
    // bind searches parent, and why the returned view is not used.
    inflater.inflate(R.layout.remind_length_edit_text, parent);
    return bind(parent);
  }
}
