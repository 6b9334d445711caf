/*
 * Binds the activity_set_teame_name layout, whose LinearLayout root contains an EditText etText
 * and a TextView tvRemainder. Callers go through inflate or call bind on an existing root; bind
 * checks etText then tvRemainder and throws a NullPointerException naming the first one absent, so
 * a returned binding always has both fields set.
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

public final class ActivitySetTeameNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final TextView tvRemainder;

  private ActivitySetTeameNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etText,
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
  public static ActivitySetTeameNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetTeameNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the layout root; with true, inflate would return
    // parent and bind would look in, and cast, the wrong view.
    View root = inflater.inflate(R.layout.activity_set_teame_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetTeameNameBinding bind(@NonNull View rootView) {
    int id;
    // The break skips the return, leaving id set to the lookup that failed for the error message
    // below.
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

      // Only reached once both lookups succeeded; the LinearLayout cast requires that root type in
      // the layout.
      return new ActivitySetTeameNameBinding((LinearLayout) rootView, etText, tvRemainder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is constructed on this path, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
