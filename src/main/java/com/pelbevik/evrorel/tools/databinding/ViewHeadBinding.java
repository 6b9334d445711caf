/*
 * Binds a header holding a CircleAvatarImageView, a ShapeButton and a user-name text. Its layout
 * is inflated into a required parent that becomes the binding's root. bind finds the three
 * children by ID in field order and returns them together, or throws a NullPointerException with
 * the resource name of the first absent one.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewHeadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  @NonNull
  public final ShapeButton sbAddFriend;

  @NonNull
  public final TextView tvUserName;

  private ViewHeadBinding(@NonNull View rootView, @NonNull CircleAvatarImageView ivUserPic,
      @NonNull ShapeButton sbAddFriend, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserPic = ivUserPic;
    this.sbAddFriend = sbAddFriend;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", before any inflation; the
    // annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views to parent; the call returns parent itself, so bind searches the
    // caller's container.
    inflater.inflate(R.layout.view_head, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHeadBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup so the failure message reports the right view; ivUserPic is
    // checked first, then sbAddFriend, then tvUserName.
    int id;
    missingId: {
      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.sbAddFriend;
      ShapeButton sbAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (sbAddFriend == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Because rootView is the container that was searched, getRoot returns the caller's parent
      // when this binding came from inflate, not a view that inflate created.
      return new ViewHeadBinding(rootView, ivUserPic, sbAddFriend, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
