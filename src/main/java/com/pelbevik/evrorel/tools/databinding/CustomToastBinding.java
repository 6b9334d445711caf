/*
 * Binds the custom_toast layout: a RelativeLayout root with an inner RelativeLayout, a title text
 * and a ShapeButton. Each inflate overload ends in bind, which looks up those three children in
 * turn. It builds the binding from them and the root, or throws naming the first id it could not
 * find. The binding keeps only view references and holds no other state.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rlToastButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeButton tvToSee;

  private CustomToastBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rlToastButton, @NonNull TextView tvTitle,
      @NonNull ShapeButton tvToSee) {
    this.root = root;
    this.rlToastButton = rlToastButton;
    this.tvTitle = tvTitle;
    this.tvToSee = tvToSee;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only. The explicit addView below attaches the view when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rlToastButton;
      RelativeLayout rlToastButton = ViewBindings.findChildViewById(rootView, id);
      if (rlToastButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToSee;
      // The lookup's type comes from the assignment, so a view with this id that is not a
      // ShapeButton fails with ClassCastException rather than the missing-view error.
      ShapeButton tvToSee = ViewBindings.findChildViewById(rootView, id);
      if (tvToSee == null) {
        break missingId;
      }

      return new CustomToastBinding((RelativeLayout) rootView, rlToastButton, tvTitle, tvToSee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
