/*
 * Binds the activity_set_teame_my_nickname layout: a LinearLayout root with an EditText etText and
 * a TextView tvRemainder, the same shape and IDs as the describe and name bindings in this package
 * but tied to its own layout resource. inflate creates the view tree and passes its root to bind,
 * which builds the binding or throws a NullPointerException naming the first missing ID.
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

public final class ActivitySetTeameMyNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final TextView tvRemainder;

  private ActivitySetTeameMyNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etText, @NonNull TextView tvRemainder) {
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
  public static ActivitySetTeameMyNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetTeameMyNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_teame_my_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetTeameMyNicknameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etText;
      // The lookup is scoped to this rootView's children, so the etText ID shared with other
      // layouts only matches the view inside this tree.
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.tvRemainder;
      TextView tvRemainder = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainder == null) {
        break missingId;
      }

      return new ActivitySetTeameMyNicknameBinding((LinearLayout) rootView, etText, tvRemainder);
    }
    // For a missing tvRemainder, the message reads "Missing required view with ID:
    // com.pelbevik.evrorel.tools:id/tvRemainder".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
