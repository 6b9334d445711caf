/*
 * Binds the view_avater_set layout's circular avatar image and title text to final fields. inflate
 * adds the layout's views into a required parent and binds that parent, so the parent is the root.
 * bind looks up ivAvatar, then tvTitle, and throws a NullPointerException naming the first id it
 * could not find.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewAvaterSetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleAvatarImageView ivAvatar;

  @NonNull
  public final TextView tvTitle;

  private ViewAvaterSetBinding(@NonNull View rootView, @NonNull CircleAvatarImageView ivAvatar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvaterSetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root attaches the inflated views to parent, so bind searches parent and getRoot
    // returns it.
    inflater.inflate(R.layout.view_avater_set, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAvaterSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      CircleAvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewAvaterSetBinding(rootView, ivAvatar, tvTitle);
    }
    // id holds the failing lookup's id, e.g. R.id.tvTitle when the avatar was found but the title
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
