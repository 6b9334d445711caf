/*
 * Binds the member list layout, whose RelativeLayout root holds one required EvrorelRecyclerView.
 * inflate builds the tree and passes its root to bind, which either returns the binding or throws
 * a NullPointerException naming the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class ActivityFindABuddyMemberListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EvrorelRecyclerView rvMemberList;

  private ActivityFindABuddyMemberListBinding(@NonNull RelativeLayout rootView,
      @NonNull EvrorelRecyclerView rvMemberList) {
    this.rootView = rootView;
    this.rvMemberList = rvMemberList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindABuddyMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindABuddyMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root, which bind needs. A
    // parent passed for layout params must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_find_a_buddy_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindABuddyMemberListBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a failure here always reports R.id.rvMemberList.
    missingId: {
      id = R.id.rvMemberList;
      EvrorelRecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityFindABuddyMemberListBinding((RelativeLayout) rootView, rvMemberList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
