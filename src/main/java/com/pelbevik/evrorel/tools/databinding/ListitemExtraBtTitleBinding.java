/*
 * Binds a list item with a LinearLayout root and a single text child, tvTile. inflate hands the
 * new root to bind, which looks up that one child and builds the instance only if it exists.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ListitemExtraBtTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTile;

  private ListitemExtraBtTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTile) {
    this.rootView = rootView;
    this.tvTile = tvTile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemExtraBtTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemExtraBtTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root; a parent, when given, only supplies
    // LayoutParams until addView below, which needs it to be non-null.
    View root = inflater.inflate(R.layout.listitem_extra_bt_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemExtraBtTitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tvTile;
      TextView tvTile = ViewBindings.findChildViewById(rootView, id);
      if (tvTile == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ListitemExtraBtTitleBinding((LinearLayout) rootView, tvTile);
    }
    // The only route here is the break, so id is always tvTile's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
