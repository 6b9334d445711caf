/*
 * Binds the dialog_paragraph_list layout, a FrameLayout holding one RecyclerView, to typed fields;
 * inflate builds the tree and bind checks that the RecyclerView is present before returning the
 * binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogParagraphListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvParagraph;

  private DialogParagraphListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvParagraph) {
    this.rootView = rootView;
    this.rvParagraph = rvParagraph;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParagraphListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParagraphListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_paragraph_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParagraphListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required, so a missing rvParagraph is the sole case that reaches the
      // throw below.
      id = R.id.rvParagraph;
      RecyclerView rvParagraph = ViewBindings.findChildViewById(rootView, id);
      if (rvParagraph == null) {
        break missingId;
      }

      return new DialogParagraphListBinding((FrameLayout) rootView, rvParagraph);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
