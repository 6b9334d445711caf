/*
 * Binds the dialog_get_supplies_statement layout, a LinearLayout root with four TextViews found by
 * id. inflate builds the tree and calls bind. bind either returns an instance with all four
 * references filled or throws naming the first missing id, so the fields are never null once an
 * object exists.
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

public final class DialogGetSuppliesStatementBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout; the cast in bind makes any other root type fail.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvReadAndAgree;

  @NonNull
  public final TextView tvTitle;

  private DialogGetSuppliesStatementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView tvDisagree, @NonNull TextView tvReadAndAgree,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
    this.tvReadAndAgree = tvReadAndAgree;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetSuppliesStatementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with no parent and no attach, which leaves the root without a container's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetSuppliesStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind; adding it to parent is
    // done separately below.
    View root = inflater.inflate(R.layout.dialog_get_supplies_statement, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetSuppliesStatementBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDisagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tvReadAndAgree;
      TextView tvReadAndAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvReadAndAgree == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogGetSuppliesStatementBinding((LinearLayout) rootView, tvContent, tvDisagree,
          tvReadAndAgree, tvTitle);
    }
    // Lookups run in the order tvContent, tvDisagree, tvReadAndAgree, tvTitle, so with both
    // tvContent and tvTitle missing the message names tvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
