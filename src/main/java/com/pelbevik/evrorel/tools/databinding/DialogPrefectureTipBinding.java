/*
 * Binds the dialog_prefecture_tip layout: a RelativeLayout root holding a cancel icon, a cover
 * image view, a content container, an enter button and two title texts. Both inflate overloads
 * reach bind, which finds each of the six children by id in field order. It returns the binding
 * only when all six are found, and otherwise throws naming the first missing id. Views are held in
 * final fields for the lifetime of the binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class DialogPrefectureTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ShapeButton sbEnterPrefecture;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTip;

  private DialogPrefectureTipBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCancel, @NonNull AutoLoadImageView ivCover,
      @NonNull LinearLayout llContent, @NonNull ShapeButton sbEnterPrefecture,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivCover = ivCover;
    this.llContent = llContent;
    this.sbEnterPrefecture = sbEnterPrefecture;
    this.tvTitle = tvTitle;
    this.tvTitleTip = tvTitleTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrefectureTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrefectureTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView below is called on it.
    View root = inflater.inflate(R.layout.dialog_prefecture_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrefectureTipBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the throw, and id still holds the last id searched.
    missingId: {
      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.sbEnterPrefecture;
      // Typed as ShapeButton, so the view with this id must be that class or a subclass, or the
      // assignment's implicit cast throws ClassCastException.
      ShapeButton sbEnterPrefecture = ViewBindings.findChildViewById(rootView, id);
      if (sbEnterPrefecture == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleTip;
      TextView tvTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }

      return new DialogPrefectureTipBinding((RelativeLayout) rootView, btnCancel, ivCover, llContent,
          sbEnterPrefecture, tvTitle, tvTitleTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException with the resource name appended, so a missing tvTitleTip
    // produces a message ending in that entry's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
