/*
 * Binds the like and collection shape buttons of the title layout. inflate puts the layout's
 * content straight into the required parent and binds that parent, so getRoot returns the caller's
 * container, not a new view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ViewTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeButton btnCollection;

  @NonNull
  public final ShapeButton btnLike;

  private ViewTitleBinding(@NonNull View rootView, @NonNull ShapeButton btnCollection,
      @NonNull ShapeButton btnLike) {
    this.rootView = rootView;
    this.btnCollection = btnCollection;
    this.btnLike = btnLike;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check stays because @NonNull is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent; its return value is ignored and the lookups
    // run from parent.
    inflater.inflate(R.layout.view_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTitleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first missing one leaves its id in id for the error
    // text.
    missingId: {
      id = R.id.btnCollection;
      ShapeButton btnCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnCollection == null) {
        break missingId;
      }

      id = R.id.btnLike;
      ShapeButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      return new ViewTitleBinding(rootView, btnCollection, btnLike);
    }
    // getResourceName gives the package:type/entry form, so the exception names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
