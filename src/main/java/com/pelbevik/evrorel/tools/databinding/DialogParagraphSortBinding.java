/*
 * Holds typed references into the dialog_paragraph_sort layout: a draggable grid and a delete area
 * inside a root LinearLayout. Callers use inflate to build and bind in one step, or bind on an
 * existing tree. Both paths end in bind, which requires both children to exist.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.DragGridView;

public final class DialogParagraphSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragGridView dgvDrag;

  @NonNull
  public final LinearLayout lyDelete;

  private DialogParagraphSortBinding(@NonNull LinearLayout rootView,
      @NonNull DragGridView dgvDrag, @NonNull LinearLayout lyDelete) {
    this.rootView = rootView;
    this.dgvDrag = dgvDrag;
    this.lyDelete = lyDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParagraphSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParagraphSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; the view is added to it below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_paragraph_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParagraphSortBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null jumps to the throw at the end of the method, carrying the
    // failed id in id.
    missingId: {
      id = R.id.dgvDrag;
      DragGridView dgvDrag = ViewBindings.findChildViewById(rootView, id);
      if (dgvDrag == null) {
        break missingId;
      }

      // Checked after dgvDrag, so if both views are missing the error names dgvDrag.
      id = R.id.lyDelete;
      LinearLayout lyDelete = ViewBindings.findChildViewById(rootView, id);
      if (lyDelete == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and it must be a LinearLayout.
      return new DialogParagraphSortBinding((LinearLayout) rootView, dgvDrag, lyDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
