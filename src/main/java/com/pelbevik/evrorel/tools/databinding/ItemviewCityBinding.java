/*
 * Wraps a LinearLayout item whose one required child is an AutofitTextView, found by id during
 * bind. Both inflate methods create the layout detached and attach it through addView only when
 * asked. bind throws with the id's resource name if the child is absent.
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

public final class ItemviewCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutofitTextView atvKey;

  private ItemviewCityBinding(@NonNull LinearLayout rootView, @NonNull AutofitTextView atvKey) {
    this.rootView = rootView;
    this.atvKey = atvKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the item gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.itemview_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // A lookup that fails breaks to the throw below with id still set to R.id.atvKey.
      id = R.id.atvKey;
      AutofitTextView atvKey = ViewBindings.findChildViewById(rootView, id);
      if (atvKey == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child is found; another root type throws
      // ClassCastException here.
      return new ItemviewCityBinding((LinearLayout) rootView, atvKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
