/*
 * Binds the dialog_compliance_tip layout, a RelativeLayout root with four required children, to
 * typed final fields. inflate creates the tree and passes the root to bind. bind looks up each
 * child and either returns a complete binding or throws a NullPointerException naming the first
 * child it could not find.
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

public final class DialogComplianceTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ShapeButton sbConfirm;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only through bind, so all four child references are non-null when stored.
   */
  private DialogComplianceTipBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivBackground, @NonNull ShapeButton sbConfirm, @NonNull TextView tvDescribe,
      @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivBackground = ivBackground;
    this.sbConfirm = sbConfirm;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static DialogComplianceTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is added to it before
   * binding.
   */
  @NonNull
  public static DialogComplianceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params, while the return value
    // stays the layout root.
    View root = inflater.inflate(R.layout.dialog_compliance_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComplianceTipBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    // Only a break leaves this block without returning, and id then holds the ID whose lookup came
    // back null. If sbConfirm and tvTitle are both missing, sbConfirm is named.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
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

      // Casting here assumes the layout root is a RelativeLayout; any other type throws
      // ClassCastException.
      return new DialogComplianceTipBinding((RelativeLayout) rootView, ivBackground, sbConfirm,
          tvDescribe, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
