/*
 * Binds the name field and attach-file image of the dialog_save_his_points layout to typed fields
 * over its RelativeLayout root. Both inflate overloads finish in bind, which requires both
 * children and otherwise throws a NullPointerException naming the first absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AttachFileImageView;
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText;

public final class DialogSaveHisPointsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LimitByChineseLengthEditText etName;

  @NonNull
  public final AttachFileImageView ivAttachFile;

  private DialogSaveHisPointsBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LimitByChineseLengthEditText etName, @NonNull AttachFileImageView ivAttachFile) {
    this.rootLayout = rootLayout;
    this.etName = etName;
    this.ivAttachFile = ivAttachFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogSaveHisPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveHisPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand after inflating with attachToRoot false, so attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_save_his_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveHisPointsBinding bind(@NonNull View rootView) {
    int id;
    // etName is checked before ivAttachFile, so if both are absent the message names etName's
    // resource.
    missingId: {
      id = R.id.etName;
      LimitByChineseLengthEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivAttachFile;
      AttachFileImageView ivAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachFile == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type ends in a
      // ClassCastException here rather than in the missing-id message.
      return new DialogSaveHisPointsBinding((RelativeLayout) rootView, etName, ivAttachFile);
    }
    // Reached only through a break; id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
