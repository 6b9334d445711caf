/*
 * Binds the activity_my_friends layout to ten typed child views: friend_not_found and its
 * container, the myFriendList ListView, the sidebar_dialog text, a SideBar, a SlidingLayout, three
 * tip texts and a SearchEditView. inflate builds the tree and calls bind. bind checks each id in
 * turn, in order of id name, and stops at the first miss. Only when all ten exist does it call the
 * private constructor, so no public field is ever null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.friends.sortlist.SideBar;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.views.slidinglayout.SlidingLayout;

public final class ActivityMyFriendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field has the class its lookup is assigned to. A view that has the right id but a
   * different class makes bind fail with ClassCastException rather than with the missing-view
   * message.
   */
  @NonNull
  public final ImageView friendNotFound;

  @NonNull
  public final LinearLayout friendNotFoundContainer;

  @NonNull
  public final ListView myFriendList;

  @NonNull
  public final TextView sidebarDialog;

  @NonNull
  public final SideBar sidrbar;

  @NonNull
  public final SlidingLayout slidingLayout;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView tip3;

  @NonNull
  public final SearchEditView vSearch;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityMyFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView friendNotFound, @NonNull LinearLayout friendNotFoundContainer,
      @NonNull ListView myFriendList, @NonNull TextView sidebarDialog, @NonNull SideBar sidrbar,
      @NonNull SlidingLayout slidingLayout, @NonNull TextView tip1, @NonNull TextView tip2,
      @NonNull TextView tip3, @NonNull SearchEditView vSearch) {
    this.rootView = rootView;
    this.friendNotFound = friendNotFound;
    this.friendNotFoundContainer = friendNotFoundContainer;
    this.myFriendList = myFriendList;
    this.sidebarDialog = sidebarDialog;
    this.sidrbar = sidrbar;
    this.slidingLayout = slidingLayout;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tip3 = tip3;
    this.vSearch = vSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout params. Attaching, if requested, is done once by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFriendsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Resource ids and field names differ in style. For example, R.id.friend_not_found fills
    // friendNotFound and R.id.sidebar_dialog fills sidebarDialog. Renaming an id in the layout
    // therefore has to be matched in these lookups.
    missingId: {
      id = R.id.friend_not_found;
      ImageView friendNotFound = ViewBindings.findChildViewById(rootView, id);
      if (friendNotFound == null) {
        break missingId;
      }

      id = R.id.friend_not_found_container;
      LinearLayout friendNotFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (friendNotFoundContainer == null) {
        break missingId;
      }

      id = R.id.myFriendList;
      ListView myFriendList = ViewBindings.findChildViewById(rootView, id);
      if (myFriendList == null) {
        break missingId;
      }

      id = R.id.sidebar_dialog;
      TextView sidebarDialog = ViewBindings.findChildViewById(rootView, id);
      if (sidebarDialog == null) {
        break missingId;
      }

      id = R.id.sidrbar;
      SideBar sidrbar = ViewBindings.findChildViewById(rootView, id);
      if (sidrbar == null) {
        break missingId;
      }

      id = R.id.slidingLayout;
      SlidingLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tip3;
      TextView tip3 = ViewBindings.findChildViewById(rootView, id);
      if (tip3 == null) {
        break missingId;
      }

      id = R.id.vSearch;
      SearchEditView vSearch = ViewBindings.findChildViewById(rootView, id);
      if (vSearch == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException if the layout's top
      // view has another class.
      return new ActivityMyFriendsBinding((RelativeLayout) rootView, friendNotFound,
          friendNotFoundContainer, myFriendList, sidebarDialog, sidrbar, slidingLayout, tip1, tip2,
          tip3, vSearch);
    }
    // This point is reached only by a break. id then names the first missing view in check order;
    // for example, if tip2 and vSearch are both absent, the message ends in id/tip2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
