/*
 * Builds typed access to the my-friends row layout: either overload of inflate creates the view
 * tree from R.layout.myfriends_item and hands it to bind, and bind can also wrap a tree inflated
 * elsewhere. bind looks up eight required children by id in a fixed order. It builds the binding
 * through the private constructor only when all eight are found, and otherwise throws on the first
 * missing id. Every field is final and set once, so the binding keeps pointing at the views found
 * when bind ran.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class MyfriendsItemBinding implements ViewBinding {
  /**
   * Root of the row, kept private and reached through getRoot; its LinearLayout type matches the
   * cast bind applies to the view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catalog;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivFriendsDetele;

  @NonNull
  public final UserPictureView ivFriendsPhoto;

  @NonNull
  public final LinearLayout linePart;

  @NonNull
  public final LinearLayout llFriendsPart;

  @NonNull
  public final UserNameView tvFriendsNickName;

  @NonNull
  public final ShapeButton tvInvite;

  private MyfriendsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView catalog,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivFriendsDetele,
      @NonNull UserPictureView ivFriendsPhoto, @NonNull LinearLayout linePart,
      @NonNull LinearLayout llFriendsPart, @NonNull UserNameView tvFriendsNickName,
      @NonNull ShapeButton tvInvite) {
    this.rootView = rootView;
    this.catalog = catalog;
    this.flContainer = flContainer;
    this.ivFriendsDetele = ivFriendsDetele;
    this.ivFriendsPhoto = ivFriendsPhoto;
    this.linePart = linePart;
    this.llFriendsPart = llFriendsPart;
    this.tvFriendsNickName = tvFriendsNickName;
    this.tvInvite = tvInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyfriendsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no layout params taken from a container, and with
    // attach false the row comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyfriendsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, so the parent only
    // supplies layout params here. The explicit addView below does the attaching, and bind
    // receives the row root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.myfriends_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyfriendsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The lookups run in field order, so when several ids are missing the exception names the
    // earliest one. For example, if both catalog and tvInvite are absent, the message names
    // catalog.
    missingId: {
      id = R.id.catalog;
      TextView catalog = ViewBindings.findChildViewById(rootView, id);
      if (catalog == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivFriendsDetele;
      ImageView ivFriendsDetele = ViewBindings.findChildViewById(rootView, id);
      if (ivFriendsDetele == null) {
        break missingId;
      }

      id = R.id.ivFriendsPhoto;
      UserPictureView ivFriendsPhoto = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvFriendsNickName;
      UserNameView tvFriendsNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendsNickName == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      ShapeButton tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root view is not a LinearLayout.
      return new MyfriendsItemBinding((LinearLayout) rootView, catalog, flContainer,
          ivFriendsDetele, ivFriendsPhoto, linePart, llFriendsPart, tvFriendsNickName, tvInvite);
    }
    // Reached only through a break; getResourceName turns the int id left in id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
