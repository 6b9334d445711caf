/*
 * Binds the dialog_adv layout: a RelativeLayout root holding a ResizableImageView and a close
 * ImageView. inflate builds the root and passes it to bind, which needs both ids and otherwise
 * throws NullPointerException naming the first one absent.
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
import com.pelbevik.evrorel.tools.ui.widget.ResizableImageView;

public final class DialogAdvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's ResizableImageView, so the view under the ivAdv id must be of that class
   * for the lookup result to be assigned.
   */
  @NonNull
  public final ResizableImageView ivAdv;

  @NonNull
  public final ImageView ivClose;

  private DialogAdvBinding(@NonNull RelativeLayout rootView, @NonNull ResizableImageView ivAdv,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivAdv = ivAdv;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is kept detached so it returns the layout root rather than parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_adv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivAdv;
      ResizableImageView ivAdv = ViewBindings.findChildViewById(rootView, id);
      if (ivAdv == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new DialogAdvBinding((RelativeLayout) rootView, ivAdv, ivClose);
    }
    // Reached only by a break: if ivAdv is missing, id still holds R.id.ivAdv and ivClose is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
