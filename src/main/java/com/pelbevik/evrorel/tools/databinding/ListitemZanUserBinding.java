/*
 * Holds typed references to the four child views of the listitem_zan_user layout under a
 * RelativeLayout root: a TextView held as ivAddFriend, a UserPictureView, a TextView held as
 * tvSign and a UserNameView. inflate builds the tree and hands its root to bind, which looks up
 * each child in turn, throws on the first missing one, and otherwise calls the private constructor
 * to store them.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class ListitemZanUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView ivAddFriend;

  @NonNull
  public final UserPictureView ivUserIcon;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final UserNameView viewUserName;

  private ListitemZanUserBinding(@NonNull RelativeLayout root, @NonNull TextView ivAddFriend,
      @NonNull UserPictureView ivUserIcon, @NonNull TextView tvSign,
      @NonNull UserNameView viewUserName) {
    this.root = root;
    this.ivAddFriend = ivAddFriend;
    this.ivUserIcon = ivUserIcon;
    this.tvSign = tvSign;
    this.viewUserName = viewUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemZanUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemZanUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so the view
    // returned and bound is the item root, not the parent.
    View root = inflater.inflate(R.layout.listitem_zan_user, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemZanUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivAddFriend;
      // The generic lookup casts to the declared type, so a view of another type under this id
      // fails with ClassCastException here rather than yielding null.
      TextView ivAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.ivUserIcon;
      UserPictureView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.viewUserName;
      UserNameView viewUserName = ViewBindings.findChildViewById(rootView, id);
      if (viewUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ListitemZanUserBinding((RelativeLayout) rootView, ivAddFriend, ivUserIcon, tvSign,
          viewUserName);
    }
    // id names the first lookup that failed; for example, if only viewUserName is missing, the
    // three earlier lookups pass and the message ends in viewUserName's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
