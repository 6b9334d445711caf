/*
 * Gives typed access to a layout whose five children, three image views and two text views, are
 * added straight into a caller's container. inflate adds the layout's views to the given parent
 * and then calls bind on that same parent, so the parent itself becomes the root. bind can also be
 * called alone on any view that already holds those children. It looks up each child by id in a
 * fixed order and either returns a binding with every reference filled or throws on the first
 * child it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewLeftImgTextRightArrowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLeftImg;

  @NonNull
  public final ImageView ivLeftRightImg;

  @NonNull
  public final ImageView ivRightImg;

  @NonNull
  public final TextView tvLeftText;

  @NonNull
  public final TextView tvRightText;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is left null.
   */
  private ViewLeftImgTextRightArrowBinding(@NonNull View rootView, @NonNull ImageView ivLeftImg,
      @NonNull ImageView ivLeftRightImg, @NonNull ImageView ivRightImg,
      @NonNull TextView tvLeftText, @NonNull TextView tvRightText) {
    this.rootView = rootView;
    this.ivLeftImg = ivLeftImg;
    this.ivLeftRightImg = ivLeftRightImg;
    this.ivRightImg = ivRightImg;
    this.tvLeftText = tvLeftText;
    this.tvRightText = tvRightText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLeftImgTextRightArrowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always attached to parent and parent becomes the root, so a null parent is
    // rejected up front with a NullPointerException that names it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_left_img_text_right_arrow, parent);
    // Binding the parent rather than a separately inflated view means getRoot returns the caller's
    // container, which may hold other children besides these five.
    return bind(parent);
  }

  @NonNull
  public static ViewLeftImgTextRightArrowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivLeftImg;
      ImageView ivLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftImg == null) {
        break missingId;
      }

      id = R.id.ivLeftRightImg;
      ImageView ivLeftRightImg = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftRightImg == null) {
        break missingId;
      }

      id = R.id.ivRightImg;
      ImageView ivRightImg = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImg == null) {
        break missingId;
      }

      id = R.id.tvLeftText;
      TextView tvLeftText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftText == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      return new ViewLeftImgTextRightArrowBinding(rootView, ivLeftImg, ivLeftRightImg, ivRightImg,
          tvLeftText, tvRightText);
    }
    // id still holds the last value assigned before the break, so the message names the first
    // missing child; for example, if ivLeftImg and ivLeftRightImg are found but ivRightImg is not,
    // it reports the resource name of ivRightImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
