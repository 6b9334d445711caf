/*
 * Binds the view_attach_file layout's two image views and its stroked text view to final fields.
 * inflate places the layout's views into a required parent and binds against that parent, so the
 * parent becomes the root. bind fetches ivFull, ivMid and tvMidText in turn and throws a
 * NullPointerException naming the first id it could not find, so a returned binding always has all
 * three fields set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.StrokeTextView;

public final class ViewAttachFileBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivMid;

  @NonNull
  public final StrokeTextView tvMidText;

  private ViewAttachFileBinding(@NonNull View rootView, @NonNull ImageView ivFull,
      @NonNull ImageView ivMid, @NonNull StrokeTextView tvMidText) {
    this.rootView = rootView;
    this.ivFull = ivFull;
    this.ivMid = ivMid;
    this.tvMidText = tvMidText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAttachFileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" instead of inflating with no container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The value returned by inflate is not kept, because bind works on parent itself, which now
    // holds the layout's views.
    inflater.inflate(R.layout.view_attach_file, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAttachFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivFull;
      ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.ivMid;
      ImageView ivMid = ViewBindings.findChildViewById(rootView, id);
      if (ivMid == null) {
        break missingId;
      }

      id = R.id.tvMidText;
      StrokeTextView tvMidText = ViewBindings.findChildViewById(rootView, id);
      if (tvMidText == null) {
        break missingId;
      }

      return new ViewAttachFileBinding(rootView, ivFull, ivMid, tvMidText);
    }
    // Reached only through a break. id still holds the id whose lookup returned null, for example
    // R.id.ivMid when ivFull was found but ivMid was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
