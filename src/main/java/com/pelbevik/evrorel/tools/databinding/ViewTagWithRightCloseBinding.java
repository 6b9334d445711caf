/*
 * Holds a RelativeLayout root with an ImageView, ivClose, and an AutofitTextView, tvTag. Both
 * inflate methods end in bind, which can also take a view that already exists. bind looks up
 * ivClose first and then tvTag. It builds the binding only when both are found and otherwise
 * throws, naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class ViewTagWithRightCloseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutofitTextView tvTag;

  private ViewTagWithRightCloseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull AutofitTextView tvTag) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagWithRightCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root comes back detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagWithRightCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout's root for bind, and attaching is done below.
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.view_tag_with_right_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagWithRightCloseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ivClose is checked before tvTag. For example, if ivClose is missing, tvTag is never
      // searched and the exception names ivClose.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTag;
      AutofitTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root. Any other type throws ClassCastException.
      return new ViewTagWithRightCloseBinding((RelativeLayout) rootView, ivClose, tvTag);
    }
    // This line runs only after a break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
