/*
 * Gives typed access to two ImageViews from a layout that is inflated directly into a required
 * parent, which then serves as the binding root. inflate adds the views to the parent first and
 * then binds the parent. bind can also be called on any view that already contains both ids.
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

public final class ViewImageMenuBinding implements ViewBinding {
  /**
   * The parent passed to inflate, not a view created by this layout, so getRoot returns the
   * caller's container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivDynamicGroup;

  @NonNull
  public final ImageView ivGetMore;

  private ViewImageMenuBinding(@NonNull View rootView, @NonNull ImageView ivDynamicGroup,
      @NonNull ImageView ivGetMore) {
    this.rootView = rootView;
    this.ivDynamicGroup = ivDynamicGroup;
    this.ivGetMore = ivGetMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent", even though the parameter is
    // annotated NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_image_menu, parent);
    // The lookups search all of the parent's contents, so a view with the same id that was already
    // there may be matched instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static ViewImageMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // ivDynamicGroup is checked before ivGetMore, so if both are missing only ivDynamicGroup is
    // named.
    missingId: {
      id = R.id.ivDynamicGroup;
      ImageView ivDynamicGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicGroup == null) {
        break missingId;
      }

      id = R.id.ivGetMore;
      ImageView ivGetMore = ViewBindings.findChildViewById(rootView, id);
      if (ivGetMore == null) {
        break missingId;
      }

      return new ViewImageMenuBinding(rootView, ivDynamicGroup, ivGetMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
