/*
 * Holds typed references to the views of the activity_search_friends layout under a RelativeLayout
 * root. The inflate overloads inflate that layout and pass its root to bind. bind looks up eleven
 * children in a fixed order and either builds the holder through the private constructor or
 * throws, naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivitySearchFriendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.ic_my_qrcode. As with ll_contains and my_qrcode_part below, the underscore id
   * differs from the field name, so renaming an id means changing the matching line in bind.
   */
  @NonNull
  public final ImageView icMyQrcode;

  @NonNull
  public final ImageView ivArrowContacts;

  @NonNull
  public final ImageView ivArrowQrCode;

  @NonNull
  public final LinearLayout llContains;

  /**
   * A ViewStub placeholder. After it is inflated it leaves the hierarchy, and this field still
   * holds the detached stub.
   */
  @NonNull
  public final ViewStub lvSearchUser;

  @NonNull
  public final RelativeLayout lyContacts;

  @NonNull
  public final RelativeLayout lyFriendQrCode;

  @NonNull
  public final RelativeLayout myQrcodePart;

  @NonNull
  public final TextView tvContacts;

  @NonNull
  public final TextView tvMyQrCodeTitle;

  @NonNull
  public final TextView tvQrCodeTitle;

  private ActivitySearchFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icMyQrcode, @NonNull ImageView ivArrowContacts,
      @NonNull ImageView ivArrowQrCode, @NonNull LinearLayout llContains,
      @NonNull ViewStub lvSearchUser, @NonNull RelativeLayout lyContacts,
      @NonNull RelativeLayout lyFriendQrCode, @NonNull RelativeLayout myQrcodePart,
      @NonNull TextView tvContacts, @NonNull TextView tvMyQrCodeTitle,
      @NonNull TextView tvQrCodeTitle) {
    this.rootView = rootView;
    this.icMyQrcode = icMyQrcode;
    this.ivArrowContacts = ivArrowContacts;
    this.ivArrowQrCode = ivArrowQrCode;
    this.llContains = llContains;
    this.lvSearchUser = lvSearchUser;
    this.lyContacts = lyContacts;
    this.lyFriendQrCode = lyFriendQrCode;
    this.myQrcodePart = myQrcodePart;
    this.tvContacts = tvContacts;
    this.tvMyQrCodeTitle = tvMyQrCodeTitle;
    this.tvQrCodeTitle = tvQrCodeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root. Attaching is done by hand below, so bind
    // receives the layout root itself.
    View root = inflater.inflate(R.layout.activity_search_friends, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFriendsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.ic_my_qrcode;
      // Only children of rootView are searched. A view of another class under this id throws
      // ClassCastException here rather than breaking out.
      ImageView icMyQrcode = ViewBindings.findChildViewById(rootView, id);
      if (icMyQrcode == null) {
        break missingId;
      }

      id = R.id.ivArrowContacts;
      ImageView ivArrowContacts = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowContacts == null) {
        break missingId;
      }

      id = R.id.ivArrowQrCode;
      ImageView ivArrowQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowQrCode == null) {
        break missingId;
      }

      id = R.id.ll_contains;
      LinearLayout llContains = ViewBindings.findChildViewById(rootView, id);
      if (llContains == null) {
        break missingId;
      }

      id = R.id.lvSearchUser;
      ViewStub lvSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchUser == null) {
        break missingId;
      }

      id = R.id.lyContacts;
      RelativeLayout lyContacts = ViewBindings.findChildViewById(rootView, id);
      if (lyContacts == null) {
        break missingId;
      }

      id = R.id.lyFriendQrCode;
      RelativeLayout lyFriendQrCode = ViewBindings.findChildViewById(rootView, id);
      if (lyFriendQrCode == null) {
        break missingId;
      }

      id = R.id.my_qrcode_part;
      RelativeLayout myQrcodePart = ViewBindings.findChildViewById(rootView, id);
      if (myQrcodePart == null) {
        break missingId;
      }

      id = R.id.tvContacts;
      TextView tvContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvContacts == null) {
        break missingId;
      }

      id = R.id.tvMyQrCodeTitle;
      TextView tvMyQrCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyQrCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvQrCodeTitle;
      TextView tvQrCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all eleven lookups have succeeded.
      return new ActivitySearchFriendsBinding((RelativeLayout) rootView, icMyQrcode,
          ivArrowContacts, ivArrowQrCode, llContains, lvSearchUser, lyContacts, lyFriendQrCode,
          myQrcodePart, tvContacts, tvMyQrCodeTitle, tvQrCodeTitle);
    }
    // Reached only through a break. Only the first missing id is reported, even if later ones are
    // also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
