/*
 * Gives typed access to a layout made of a FrameLayout root holding one EditText, exposed as edt.
 * inflate creates the hierarchy and passes its root to bind. bind confirms the EditText is present
 * and throws with its resource name when it is not.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewInputDigitsTagBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the bound view to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edt;

  private ViewInputDigitsTagBinding(@NonNull FrameLayout rootView, @NonNull EditText edt) {
    this.rootView = rootView;
    this.edt = edt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputDigitsTagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputDigitsTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching is left to addView, which fails on a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_input_digits_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputDigitsTagBinding bind(@NonNull View rootView) {
    // Looks up the required child; breaks out with its id if missing.
    int id;
    // The single lookup still uses the labeled block, so failure reaches the error path with id
    // set to R.id.edt.
    missingId: {
      id = R.id.edt;
      EditText edt = ViewBindings.findChildViewById(rootView, id);
      if (edt == null) {
        break missingId;
      }

      // The cast comes after the child lookup, so a missing EditText is reported before a wrong
      // root type.
      return new ViewInputDigitsTagBinding((FrameLayout) rootView, edt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
