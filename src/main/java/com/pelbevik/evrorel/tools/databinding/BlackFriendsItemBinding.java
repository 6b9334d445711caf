/*
 * Binds the black_friends_item layout: a LinearLayout root with six required descendants, three
 * TextViews, one CircleAvatarImageView and two LinearLayouts. inflate builds the tree and bind
 * looks up each child by id in a fixed order, building the binding only when all six are found.
 * The public final fields let callers use the views without further lookups, and a returned
 * binding never holds a null view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class BlackFriendsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catalog;

  @NonNull
  public final CircleAvatarImageView ivFriendsPhoto;

  @NonNull
  public final LinearLayout linePart;

  @NonNull
  public final LinearLayout llFriendsPart;

  @NonNull
  public final TextView tvFriendsName;

  @NonNull
  public final TextView tvFriendsNickName;

  private BlackFriendsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView catalog,
      @NonNull CircleAvatarImageView ivFriendsPhoto, @NonNull LinearLayout linePart,
      @NonNull LinearLayout llFriendsPart, @NonNull TextView tvFriendsName,
      @NonNull TextView tvFriendsNickName) {
    this.rootView = rootView;
    this.catalog = catalog;
    this.ivFriendsPhoto = ivFriendsPhoto;
    this.linePart = linePart;
    this.llFriendsPart = llFriendsPart;
    this.tvFriendsName = tvFriendsName;
    this.tvFriendsNickName = tvFriendsNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlackFriendsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlackFriendsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned here is the layout root, not parent, and it is what bind receives and
    // casts.
    View root = inflater.inflate(R.layout.black_friends_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlackFriendsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.catalog;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when no descendant has the id.
      TextView catalog = ViewBindings.findChildViewById(rootView, id);
      if (catalog == null) {
        break missingId;
      }

      id = R.id.ivFriendsPhoto;
      CircleAvatarImageView ivFriendsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivFriendsPhoto == null) {
        break missingId;
      }

      id = R.id.line_part;
      LinearLayout linePart = ViewBindings.findChildViewById(rootView, id);
      if (linePart == null) {
        break missingId;
      }

      id = R.id.ll_friends_part;
      LinearLayout llFriendsPart = ViewBindings.findChildViewById(rootView, id);
      if (llFriendsPart == null) {
        break missingId;
      }

      id = R.id.tvFriendsName;
      TextView tvFriendsName = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendsName == null) {
        break missingId;
      }

      id = R.id.tvFriendsNickName;
      TextView tvFriendsNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendsNickName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast assumes the layout's top element
      // is a LinearLayout.
      return new BlackFriendsItemBinding((LinearLayout) rootView, catalog, ivFriendsPhoto,
          linePart, llFriendsPart, tvFriendsName, tvFriendsNickName);
    }
    // id still holds the last value assigned before the break: if catalog and ivFriendsPhoto are
    // found but line_part is not, the message names the line_part resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
