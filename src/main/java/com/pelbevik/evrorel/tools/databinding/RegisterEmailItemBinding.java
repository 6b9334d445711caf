/*
 * Binds a layout made of a single TextView that serves as its own root. bind checks the view for
 * null and stores it twice, once as root and once as tv. The inflate overloads create the view and
 * pass it to bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class RegisterEmailItemBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  /**
   * This field is set from the same view object as root, so changing it changes the root too.
   */
  @NonNull
  public final TextView tv;

  private RegisterEmailItemBinding(@NonNull TextView rootView, @NonNull TextView tv) {
    this.root = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static RegisterEmailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterEmailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; it is added to parent only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.register_email_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterEmailItemBinding bind(@NonNull View rootView) {
    // Fails early with the message rootView when a null view is passed in, since nothing else in
    // bind would catch it clearly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the inflated or given root is not a TextView; there
    // is no id lookup that could fail.
    TextView tv = (TextView) rootView;

    return new RegisterEmailItemBinding((TextView) rootView, tv);
  }
}
