/*
 * Binds the itemview_outing_type layout: a LinearLayout root holding one required AutofitTextView,
 * atvKey. inflate builds the tree and hands it to bind, which returns a binding only after atvKey
 * is found under the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class ItemviewOutingTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutofitTextView atvKey;

  private ItemviewOutingTypeBinding(@NonNull LinearLayout rootView,
      @NonNull AutofitTextView atvKey) {
    this.rootView = rootView;
    this.atvKey = atvKey;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOutingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewOutingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the new root. The parent is passed for layout
    // params, and a true attachToParent adds the root below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_outing_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOutingTypeBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.atvKey;
      AutofitTextView atvKey = ViewBindings.findChildViewById(rootView, id);
      if (atvKey == null) {
        break missingId;
      }

      // Reached only when atvKey was found; otherwise control leaves the block with id still
      // R.id.atvKey, which the message then names. The root cast throws if the root is not a
      // LinearLayout.
      return new ItemviewOutingTypeBinding((LinearLayout) rootView, atvKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
