/*
 * Holds typed references to the image and three text views of the view_set_up layout, which is
 * inflated straight into a caller-supplied parent. inflate adds the layout's views under that
 * parent and then calls bind on the parent, so getRoot returns the parent itself, not a view
 * created from the layout. bind can also be called on its own with any view that already contains
 * the four ids. A binding is built only after all four children are found.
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

public final class ViewSetUpBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTopImg;

  @NonNull
  public final TextView tvData1;

  @NonNull
  public final TextView tvData2;

  @NonNull
  public final TextView tvTitle;

  private ViewSetUpBinding(@NonNull View rootView, @NonNull ImageView ivTopImg,
      @NonNull TextView tvData1, @NonNull TextView tvData2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTopImg = ivTopImg;
    this.tvData1 = tvData1;
    this.tvData2 = tvData2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSetUpBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump past the return to the error path. id still
    // holds the last id tried, so the message names exactly the view that was missing.
    missingId: {
      id = R.id.ivTopImg;
      ImageView ivTopImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImg == null) {
        break missingId;
      }

      id = R.id.tvData1;
      TextView tvData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvData1 == null) {
        break missingId;
      }

      id = R.id.tvData2;
      TextView tvData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvData2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewSetUpBinding(rootView, ivTopImg, tvData1, tvData2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both the inflation target and the binding root, so a null parent is stopped here
    // before inflate runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_set_up, parent);
    return bind(parent);
  }
}
