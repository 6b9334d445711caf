/*
 * Gives typed access to the four child views of the activity_contacts_friends layout, which is
 * rooted in a RelativeLayout. inflate builds the layout and passes its root to bind. bind finds
 * each child by id in field order and either returns a complete binding or throws, naming the
 * first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.slidinglayout.SlidingLayout;

public final class ActivityContactsFriendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView friendNotFound;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final ListView myFriendList;

  @NonNull
  public final SlidingLayout slidingLayout;

  /**
   * Called only from bind once all four lookups have returned views.
   */
  private ActivityContactsFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView friendNotFound, @NonNull LinearLayout llNoData,
      @NonNull ListView myFriendList, @NonNull SlidingLayout slidingLayout) {
    this.rootView = rootView;
    this.friendNotFound = friendNotFound;
    this.llNoData = llNoData;
    this.myFriendList = myFriendList;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done separately, and a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_contacts_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsFriendsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the failing id; with
    // friend_not_found present but llNoData missing, the message names llNoData.
    missingId: {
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

      id = R.id.slidingLayout;
      SlidingLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, otherwise the cast throws ClassCastException.
      return new ActivityContactsFriendsBinding((RelativeLayout) rootView, friendNotFound, llNoData,
          myFriendList, slidingLayout);
    }
    // getResourceName turns the numeric id into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
