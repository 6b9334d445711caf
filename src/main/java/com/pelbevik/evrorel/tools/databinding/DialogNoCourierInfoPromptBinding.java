/*
 * Binds the courier-info prompt dialog layout, whose root is a ConstraintLayout, to typed
 * references. The inflate methods build the tree and pass its root to bind. bind resolves seven
 * children by ID in order, then builds the binding through the private constructor. A missing ID
 * stops the lookups and raises a NullPointerException naming that resource.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogNoCourierInfoPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so bind checks that an element with this ID exists but places no
   * constraint on its class; the same holds for gap2.
   */
  @NonNull
  public final View gap1;

  @NonNull
  public final View gap2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBtn1;

  @NonNull
  public final TextView tvBtn2;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogNoCourierInfoPromptBinding(@NonNull ConstraintLayout rootView, @NonNull View gap1,
      @NonNull View gap2, @NonNull ImageView ivClose, @NonNull TextView tvBtn1,
      @NonNull TextView tvBtn2, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.gap1 = gap1;
    this.gap2 = gap2;
    this.ivClose = ivClose;
    this.tvBtn1 = tvBtn1;
    this.tvBtn2 = tvBtn2;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoCourierInfoPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller adds getRoot() wherever the
    // dialog needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoCourierInfoPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind requires;
    // attaching, if asked, is done separately below.
    View root = inflater.inflate(R.layout.dialog_no_courier_info_prompt, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoCourierInfoPromptBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves the offending ID in id for the error
    // message after the block.
    missingId: {
      id = R.id.gap1;
      View gap1 = ViewBindings.findChildViewById(rootView, id);
      if (gap1 == null) {
        break missingId;
      }

      id = R.id.gap2;
      View gap2 = ViewBindings.findChildViewById(rootView, id);
      if (gap2 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvBtn1;
      TextView tvBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn1 == null) {
        break missingId;
      }

      id = R.id.tvBtn2;
      TextView tvBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn2 == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null; the cast fails if the layout root
      // is not a ConstraintLayout.
      return new DialogNoCourierInfoPromptBinding((ConstraintLayout) rootView, gap1, gap2, ivClose,
          tvBtn1, tvBtn2, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
