/*
 * Inflates the view_return_indicator_float_btn layout directly into a caller-supplied ViewGroup
 * and binds its four children: one ImageView, two TextViews and a plain View. The parent itself
 * becomes the binding's root, so there is no parentless inflate overload. bind finds each child by
 * id in order and throws, naming the first that is missing.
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

public final class ViewReturnIndicatorFloatBtnBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivReturnTop;

  @NonNull
  public final TextView tvCurPage;

  @NonNull
  public final TextView tvTotalPage;

  @NonNull
  public final View vGap;

  private ViewReturnIndicatorFloatBtnBinding(@NonNull View rootView, @NonNull ImageView ivReturnTop,
      @NonNull TextView tvCurPage, @NonNull TextView tvTotalPage, @NonNull View vGap) {
    this.rootView = rootView;
    this.ivReturnTop = ivReturnTop;
    this.tvCurPage = tvCurPage;
    this.tvTotalPage = tvTotalPage;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReturnIndicatorFloatBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so a null parent is rejected here with
    // the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate adds the layout's content to parent. bind is
    // then called on parent, so getRoot returns the caller's ViewGroup rather than a new view.
    inflater.inflate(R.layout.view_return_indicator_float_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewReturnIndicatorFloatBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.tvCurPage;
      TextView tvCurPage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurPage == null) {
        break missingId;
      }

      id = R.id.tvTotalPage;
      TextView tvTotalPage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPage == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      // rootView stays typed as View with no cast, so any ViewGroup that contains the four ids can
      // be bound.
      return new ViewReturnIndicatorFloatBtnBinding(rootView, ivReturnTop, tvCurPage, tvTotalPage,
          vGap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
