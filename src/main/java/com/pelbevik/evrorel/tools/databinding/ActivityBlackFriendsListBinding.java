/*
 * Holds typed references to the six child views of the activity_black_friends_list layout under
 * its RelativeLayout root. inflate builds the layout detached, optionally adds it to a parent, and
 * then defers to bind. bind resolves the children by id in declaration order. It either returns a
 * holder with every field filled or throws for the first id it cannot find, so callers never see a
 * partly bound instance.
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
import com.pelbevik.evrorel.tools.ui.views.slidinglayout.SlidingLayout;

public final class ActivityBlackFriendsListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView friendNotFound;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final ListView myFriendList;

  @NonNull
  public final TextView sidebarDialog;

  @NonNull
  public final SideBar sidrbar;

  @NonNull
  public final SlidingLayout slidingLayout;

  private ActivityBlackFriendsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView friendNotFound, @NonNull LinearLayout llNoData,
      @NonNull ListView myFriendList, @NonNull TextView sidebarDialog, @NonNull SideBar sidrbar,
      @NonNull SlidingLayout slidingLayout) {
    this.rootView = rootView;
    this.friendNotFound = friendNotFound;
    this.llNoData = llNoData;
    this.myFriendList = myFriendList;
    this.sidebarDialog = sidebarDialog;
    this.sidrbar = sidrbar;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlackFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlackFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root; attaching,
    // when requested, happens on the next lines instead.
    View root = inflater.inflate(R.layout.activity_black_friends_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true would fail at this call, so the two arguments must
      // agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlackFriendsListBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The layout id is friend_not_found while the field is friendNotFound; renaming either side
      // means this lookup must change with it.
      id = R.id.friend_not_found;
      ImageView friendNotFound = ViewBindings.findChildViewById(rootView, id);
      if (friendNotFound == null) {
        break missingId;
      }

      id = R.id.llNoData;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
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

      // The order of arguments matches the constructor's parameters; the two views of matching
      // type are not interchangeable, so keep this call in step with the constructor when editing.
      return new ActivityBlackFriendsListBinding((RelativeLayout) rootView, friendNotFound, llNoData,
          myFriendList, sidebarDialog, sidrbar, slidingLayout);
    }
    // Only the first missing id is reported, since the block is left at the first failed lookup
    // and later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
