/*
 * Binds itemview_outing_exp_option, a LinearLayout root with one required EditText, etValue, which
 * bind finds by id. Both inflate overloads end in bind, so every binding they return holds a
 * non-null etValue.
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

public final class ItemviewOutingExpOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etValue;

  private ItemviewOutingExpOptionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etValue) {
    this.rootView = rootView;
    this.etValue = etValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOutingExpOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewOutingExpOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and attaching happens afterwards, so root is always the layout's own
    // LinearLayout. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.itemview_outing_exp_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOutingExpOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etValue;
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemviewOutingExpOptionBinding((LinearLayout) rootView, etValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the full resource name, ending in id/etValue, since that is the only id this block
    // can leave unresolved.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
