/*
 * Binds the contact_friends_item layout: a LinearLayout root holding a catalog label, a circular
 * avatar, a divider, an inner LinearLayout and three text views. The no-parent inflate delegates
 * to the three-argument one, which builds the tree and hands its root to bind. bind fetches each
 * of the seven children by id in a fixed order and builds the binding only when all are present.
 * The views are found once here, so the public final fields can be reused without searching the
 * tree again.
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

public final class ContactFriendsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView catalog;

  @NonNull
  public final CircleAvatarImageView ivFriendsPhoto;

  @NonNull
  public final View linePart;

  @NonNull
  public final LinearLayout llFriendsPart;

  @NonNull
  public final TextView tvAddOrInvert;

  @NonNull
  public final TextView tvFriendsName;

  @NonNull
  public final TextView tvFriendsNickName;

  private ContactFriendsItemBinding(@NonNull LinearLayout root, @NonNull TextView catalog,
      @NonNull CircleAvatarImageView ivFriendsPhoto, @NonNull View linePart,
      @NonNull LinearLayout llFriendsPart, @NonNull TextView tvAddOrInvert,
      @NonNull TextView tvFriendsName, @NonNull TextView tvFriendsNickName) {
    this.root = root;
    this.catalog = catalog;
    this.ivFriendsPhoto = ivFriendsPhoto;
    this.linePart = linePart;
    this.llFriendsPart = llFriendsPart;
    this.tvAddOrInvert = tvAddOrInvert;
    this.tvFriendsName = tvFriendsName;
    this.tvFriendsNickName = tvFriendsNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContactFriendsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes from the layout
    // file into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFriendsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached even when attachToParent is true, then added by hand below. A
    // true flag with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.contact_friends_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFriendsItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first absent child. If both catalog and
    // tvFriendsName were missing, the message would name only catalog.
    missingId: {
      id = R.id.catalog;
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
      View linePart = ViewBindings.findChildViewById(rootView, id);
      if (linePart == null) {
        break missingId;
      }

      id = R.id.ll_friends_part;
      LinearLayout llFriendsPart = ViewBindings.findChildViewById(rootView, id);
      if (llFriendsPart == null) {
        break missingId;
      }

      id = R.id.tvAddOrInvert;
      TextView tvAddOrInvert = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOrInvert == null) {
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

      // The cast assumes the layout's root is a LinearLayout. Binding any other root type throws
      // ClassCastException after all children were found.
      return new ContactFriendsItemBinding((LinearLayout) rootView, catalog, ivFriendsPhoto,
          linePart, llFriendsPart, tvAddOrInvert, tvFriendsName, tvFriendsNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
