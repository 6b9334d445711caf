/*
 * Binds the item_busi_outing_type_textview layout, a FrameLayout that must contain one
 * CheckedTextView with id tvType, to a holder exposing that view. The inflate overloads inflate
 * the layout and pass its root to bind, which throws with the resource name of tvType when that
 * view cannot be found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemBusiOutingTypeTextviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckedTextView tvType;

  private ItemBusiOutingTypeTextviewBinding(@NonNull FrameLayout rootView,
      @NonNull CheckedTextView tvType) {
    this.rootView = rootView;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBusiOutingTypeTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBusiOutingTypeTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so the value given to bind is the inflated
    // FrameLayout rather than the parent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_busi_outing_type_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBusiOutingTypeTextviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvType;
      CheckedTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Only one lookup stands between entry and this line, so the label is left exactly when
      // tvType is missing; a root that is not a FrameLayout fails at this cast.
      return new ItemBusiOutingTypeTextviewBinding((FrameLayout) rootView, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
