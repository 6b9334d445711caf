/*
 * Inflates or wraps the item_outing_search_type_category layout and exposes its one category
 * TextView. Both inflate overloads end in bind, which finds the TextView under the given root and
 * stores it with that root in a holder whose fields are final. getRoot returns the same root. If
 * the child is absent, bind throws instead of returning a partial holder.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemOutingSearchTypeCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCateGory;

  private ItemOutingSearchTypeCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCateGory) {
    this.rootView = rootView;
    this.tvCateGory = tvCateGory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutingSearchTypeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutingSearchTypeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false, and the view is added afterwards with addView when
    // attachToParent is true. Passing true with a null parent therefore fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_outing_search_type_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutingSearchTypeCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvCateGory;
      TextView tvCateGory = ViewBindings.findChildViewById(rootView, id);
      if (tvCateGory == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other kind of root that
      // still has a tvCateGory child ends in a ClassCastException here.
      return new ItemOutingSearchTypeCategoryBinding((ConstraintLayout) rootView, tvCateGory);
    }
    // id still holds the id whose lookup failed, so the message names the missing view by its
    // resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
