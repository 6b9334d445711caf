/*
 * Binds the view_location_file_base_draft layout's children, an AutoLoadImageView and a TextView,
 * after inflating the layout straight into a caller-given parent. bind runs on that parent, which
 * becomes the root returned by getRoot. Each child is looked up in order. The first one missing
 * stops binding with a NullPointerException that names its resource id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewLocationFileBaseDraftBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever was passed to bind; through inflate, that
   * is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLoadImageView ivLocationPic;

  @NonNull
  public final TextView tvLocationPicName;

  /**
   * Only bind calls this, once both lookups have found their views.
   */
  private ViewLocationFileBaseDraftBinding(@NonNull View rootView,
      @NonNull AutoLoadImageView ivLocationPic, @NonNull TextView tvLocationPicName) {
    this.rootView = rootView;
    this.ivLocationPic = ivLocationPic;
    this.tvLocationPicName = tvLocationPicName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationFileBaseDraftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message parent, because the layout's views are added to it
    // and bind then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate places the layout's views inside parent.
    inflater.inflate(R.layout.view_location_file_base_draft, parent);
    // Binding the parent instead of a separate root means the fields are found among parent's
    // children.
    return bind(parent);
  }

  @NonNull
  public static ViewLocationFileBaseDraftBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivLocationPic;
      AutoLoadImageView ivLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationPic == null) {
        break missingId;
      }

      id = R.id.tvLocationPicName;
      TextView tvLocationPicName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPicName == null) {
        break missingId;
      }

      // No cast is needed, so any View that contains both ids can be bound.
      return new ViewLocationFileBaseDraftBinding(rootView, ivLocationPic, tvLocationPicName);
    }
    // If ivLocationPic is absent, the message names it and tvLocationPicName is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
