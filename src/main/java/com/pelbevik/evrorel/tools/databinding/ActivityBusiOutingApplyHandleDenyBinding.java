/*
 * Wraps a view tree rooted in a LinearLayout that must contain one EditText, found by id beneath
 * the root. Both inflate overloads lead to bind. bind throws NullPointerException naming the id
 * when that view is absent, and otherwise returns a binding holding the root and the EditText.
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

public final class ActivityBusiOutingApplyHandleDenyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtReason;

  private ActivityBusiOutingApplyHandleDenyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtReason) {
    this.rootView = rootView;
    this.edtReason = edtReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusiOutingApplyHandleDenyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusiOutingApplyHandleDenyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so the returned view is the new root that bind needs. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_busi_outing_apply_handle_deny, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusiOutingApplyHandleDenyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // With a single lookup, a failure message always names edtReason's id. The view must sit
      // below the root, not be the root.
      id = R.id.edtReason;
      EditText edtReason = ViewBindings.findChildViewById(rootView, id);
      if (edtReason == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after edtReason was found.
      return new ActivityBusiOutingApplyHandleDenyBinding((LinearLayout) rootView, edtReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
