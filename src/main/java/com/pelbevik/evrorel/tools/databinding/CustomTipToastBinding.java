/*
 * Binds the custom_tip_toast layout: a RelativeLayout root with a close image, an inner
 * RelativeLayout and a title text. inflate builds the tree, optionally adds it to a parent, and
 * passes the root to bind. bind finds the three children by id and wraps them together with the
 * root. A missing child ends binding with a NullPointerException carrying its resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class CustomTipToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout rlToastButton;

  @NonNull
  public final TextView tvTitle;

  private CustomTipToastBinding(@NonNull RelativeLayout root, @NonNull ImageView btnClose,
      @NonNull RelativeLayout rlToastButton, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnClose = btnClose;
    this.rlToastButton = rlToastButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CustomTipToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTipToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only shapes layout parameters. Adding happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_tip_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTipToastBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order btnClose, rlToastButton, tvTitle, and the first one that is null
    // is the one reported.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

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

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new CustomTipToastBinding((RelativeLayout) rootView, btnClose, rlToastButton, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
