/*
 * Binds the itemview_items_option layout, whose root is a LinearLayout, to typed fields for its
 * RadioGroup and AutofitTextView children. Callers either inflate the layout through one of the
 * two inflate overloads, both of which end in bind, or pass an already inflated view straight to
 * bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class ItemviewItemsOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgItem;

  @NonNull
  public final AutofitTextView tvKey;

  private ItemviewItemsOptionBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup rgItem, @NonNull AutofitTextView tvKey) {
    this.rootView = rootView;
    this.rgItem = rgItem;
    this.tvKey = tvKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewItemsOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewItemsOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from the root element's layout
    // attributes. Attachment is left false here and done by addView below, so the view is attached
    // only when the caller asks for it.
    View root = inflater.inflate(R.layout.itemview_items_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewItemsOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A null result breaks out of the block with
    // id still naming the absent view, so the exception below reports the first missing child in
    // lookup order.
    missingId: {
      id = R.id.rgItem;
      RadioGroup rgItem = ViewBindings.findChildViewById(rootView, id);
      if (rgItem == null) {
        break missingId;
      }

      id = R.id.tvKey;
      AutofitTextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      return new ItemviewItemsOptionBinding((LinearLayout) rootView, rgItem, tvKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
