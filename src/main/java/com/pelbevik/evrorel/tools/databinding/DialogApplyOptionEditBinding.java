/*
 * Holds typed references to the views of the dialog_apply_option_edit layout, so callers need no
 * lookups by id. Both inflate paths inflate the layout and hand its root to bind. bind finds each
 * required child by id, wraps the vFooter child in its own binding, and builds the instance; it
 * throws if any required child is absent. All fields are final and set once in the constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText;

public final class DialogApplyOptionEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LimitByChineseLengthEditText etOptionKey;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llItems;

  @NonNull
  public final LinearLayout llShowHideList;

  /**
   * A nested binding rather than a raw View, so the footer's own children are reached through its
   * fields.
   */
  @NonNull
  public final ViewAddOptionItemBinding vFooter;

  private DialogApplyOptionEditBinding(@NonNull LinearLayout rootView,
      @NonNull LimitByChineseLengthEditText etOptionKey, @NonNull ImageView ivArrow,
      @NonNull LinearLayout ll, @NonNull LinearLayout llItems,
      @NonNull LinearLayout llShowHideList, @NonNull ViewAddOptionItemBinding vFooter) {
    this.rootView = rootView;
    this.etOptionKey = etOptionKey;
    this.ivArrow = ivArrow;
    this.ll = ll;
    this.llItems = llItems;
    this.llShowHideList = llShowHideList;
    this.vFooter = vFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApplyOptionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyOptionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without attaching it. The addView below does the attaching, and only when asked,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_apply_option_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyOptionEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etOptionKey;
      LimitByChineseLengthEditText etOptionKey = ViewBindings.findChildViewById(rootView, id);
      if (etOptionKey == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.llItems;
      LinearLayout llItems = ViewBindings.findChildViewById(rootView, id);
      if (llItems == null) {
        break missingId;
      }

      id = R.id.llShowHideList;
      LinearLayout llShowHideList = ViewBindings.findChildViewById(rootView, id);
      if (llShowHideList == null) {
        break missingId;
      }

      // Looked up as a plain View because the next step wraps it with
      // ViewAddOptionItemBinding.bind instead of storing it directly.
      id = R.id.vFooter;
      View vFooter = ViewBindings.findChildViewById(rootView, id);
      if (vFooter == null) {
        break missingId;
      }
      ViewAddOptionItemBinding binding_vFooter = ViewAddOptionItemBinding.bind(vFooter);

      // The root is cast to LinearLayout, so a view tree with any other root type fails with
      // ClassCastException even after all children were found.
      return new DialogApplyOptionEditBinding((LinearLayout) rootView, etOptionKey, ivArrow, ll,
          llItems, llShowHideList, binding_vFooter);
    }
    // Example: if etOptionKey is found but ivArrow is not, id still holds R.id.ivArrow when the
    // block is left. The message then names ivArrow by its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
