/*
 * Binds the close-button layout, whose root must be a FrameLayout, to a TextView, an ImageView and
 * a RelativeLayout found by id. inflate inflates the layout and passes its root to bind. bind
 * checks the three children in a fixed order and either builds the binding or throws an exception
 * naming the missing view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewCloseButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCloseAct;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rlCloseAct;

  private ViewCloseButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCloseAct,
      @NonNull ImageView ivLogo, @NonNull RelativeLayout rlCloseAct) {
    this.rootView = rootView;
    this.btnCloseAct = btnCloseAct;
    this.ivLogo = ivLogo;
    this.rlCloseAct = rlCloseAct;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloseButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached, and the caller must add getRoot to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, when given, only provides layout params; if
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_close_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloseButtonBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      // Checked first, so if btnCloseAct and rlCloseAct are both missing, the exception names
      // btnCloseAct.
      id = R.id.btnCloseAct;
      TextView btnCloseAct = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAct == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rlCloseAct;
      RelativeLayout rlCloseAct = ViewBindings.findChildViewById(rootView, id);
      if (rlCloseAct == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new ViewCloseButtonBinding((FrameLayout) rootView, btnCloseAct, ivLogo, rlCloseAct);
    }
    // Gets the readable resource name of the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
