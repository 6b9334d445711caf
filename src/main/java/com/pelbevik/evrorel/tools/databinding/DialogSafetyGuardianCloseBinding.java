/*
 * Gives typed access to the dialog_safety_guardian_close layout: an ImageView, a nested
 * RelativeLayout, two ShapeButtons and two TextViews. inflate passes the inflated root to bind.
 * bind finds the six children by id in field order and constructs the binding through the private
 * constructor, so no instance exists with a null field.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogSafetyGuardianCloseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  /**
   * A nested container found by id. It is separate from rootView, which is the root itself.
   */
  @NonNull
  public final RelativeLayout rlTip;

  @NonNull
  public final ShapeButton sbCancel;

  @NonNull
  public final ShapeButton sbConfirm;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTitle;

  private DialogSafetyGuardianCloseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout rlTip,
      @NonNull ShapeButton sbCancel, @NonNull ShapeButton sbConfirm, @NonNull TextView tvDescribe,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.rlTip = rlTip;
    this.sbCancel = sbCancel;
    this.sbConfirm = sbConfirm;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSafetyGuardianCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSafetyGuardianCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root comes back for bind. Attaching by hand
    // throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_safety_guardian_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSafetyGuardianCloseBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.rlTip;
      RelativeLayout rlTip = ViewBindings.findChildViewById(rootView, id);
      if (rlTip == null) {
        break missingId;
      }

      id = R.id.sbCancel;
      ShapeButton sbCancel = ViewBindings.findChildViewById(rootView, id);
      if (sbCancel == null) {
        break missingId;
      }

      id = R.id.sbConfirm;
      ShapeButton sbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sbConfirm == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all six
      // children were found.
      return new DialogSafetyGuardianCloseBinding((RelativeLayout) rootView, ivBackground, rlTip,
          sbCancel, sbConfirm, tvDescribe, tvTitle);
    }
    // Turns the id of the failed lookup into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
