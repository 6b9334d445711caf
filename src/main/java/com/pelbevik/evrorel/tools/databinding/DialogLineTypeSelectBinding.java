/*
 * Binds the dialog_line_type_select layout to its RelativeLayout root, a RecyclerView, a
 * ShapeButton and a title TextView. inflate builds the view tree and passes its root to bind. bind
 * searches the three children by ID in that order and returns a holder only when all are found;
 * otherwise it throws NullPointerException naming the first that is missing. rlLineType is the
 * root cast to RelativeLayout, so it and getRoot return the same view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogLineTypeSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlLineType;

  @NonNull
  public final RecyclerView rvLineTypes;

  @NonNull
  public final ShapeButton tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogLineTypeSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlLineType, @NonNull RecyclerView rvLineTypes,
      @NonNull ShapeButton tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rlLineType = rlLineType;
    this.rvLineTypes = rvLineTypes;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLineTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLineTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false hands back the layout's root rather than the parent, which bind needs;
    // the parent only contributes layout params.
    View root = inflater.inflate(R.layout.dialog_line_type_select, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLineTypeSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported.
    int id;
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any child
      // lookup.
      RelativeLayout rlLineType = (RelativeLayout) rootView;

      id = R.id.rvLineTypes;
      RecyclerView rvLineTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvLineTypes == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      // Because the target type is ShapeButton, a view with this ID of another class throws
      // ClassCastException instead of reaching the null check.
      ShapeButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogLineTypeSelectBinding((RelativeLayout) rootView, rlLineType, rvLineTypes,
          tvConfirm, tvTitle);
    }
    // Example: if rvLineTypes is absent, tvConfirm and tvTitle are never searched, and the message
    // names rvLineTypes in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
