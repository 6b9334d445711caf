/*
 * Binds the CircleAvatarImageView, AutoLoadImageView and ImageView of the view_user_picture layout
 * to typed fields. inflate inflates the layout straight into a required parent and binds that
 * parent as the root. bind checks three ids in order and throws with the first absent id's name,
 * so a binding always carries three non-null views.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewUserPictureBinding implements ViewBinding {
  /**
   * Either the view given to bind or, after inflate, the caller's parent. It is never cast, so any
   * View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleAvatarImageView civAvatarPic;

  @NonNull
  public final AutoLoadImageView ivAvatarPendant;

  @NonNull
  public final ImageView ivSex;

  private ViewUserPictureBinding(@NonNull View rootView, @NonNull CircleAvatarImageView civAvatarPic,
      @NonNull AutoLoadImageView ivAvatarPendant, @NonNull ImageView ivSex) {
    this.rootView = rootView;
    this.civAvatarPic = civAvatarPic;
    this.ivAvatarPendant = ivAvatarPendant;
    this.ivSex = ivSex;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserPictureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which is why parent, not the returned view, goes to
    // bind.
    inflater.inflate(R.layout.view_user_picture, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewUserPictureBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The order of lookups decides which id the error reports when more than one is missing.
      id = R.id.civAvatarPic;
      CircleAvatarImageView civAvatarPic = ViewBindings.findChildViewById(rootView, id);
      if (civAvatarPic == null) {
        break missingId;
      }

      id = R.id.ivAvatarPendant;
      AutoLoadImageView ivAvatarPendant = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarPendant == null) {
        break missingId;
      }

      id = R.id.ivSex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      return new ViewUserPictureBinding(rootView, civAvatarPic, ivAvatarPendant, ivSex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
