/*
 * Inflates view_edit_attach_file under a FrameLayout root and exposes an add ImageView, an
 * AttachFileImageView and a delete ImageView. bind finds the three in the order ivAdd, ivAttach,
 * ivDelete. It builds the binding only when all three are present, and otherwise throws with the
 * first missing id. Both inflate overloads rely on bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AttachFileImageView;

public final class ViewEditAttachFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final AttachFileImageView ivAttach;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Private, so every instance has passed bind's lookups.
   */
  private ViewEditAttachFileBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAdd,
      @NonNull AttachFileImageView ivAttach, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivAttach = ivAttach;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditAttachFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditAttachFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // In this call parent serves only as a source of layout params. Attaching is left to addView
    // below, which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_edit_attach_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditAttachFileBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivAttach;
      // If ivAdd is present but this lookup fails, the message names ivAttach and ivDelete is
      // never searched.
      AttachFileImageView ivAttach = ViewBindings.findChildViewById(rootView, id);
      if (ivAttach == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all lookups, so a wrong root type shows up as
      // ClassCastException rather than as a missing-id message.
      return new ViewEditAttachFileBinding((FrameLayout) rootView, ivAdd, ivAttach, ivDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
