/*
 * Binds a RelativeLayout row that shows a user picture and three text views, and holds them as
 * typed fields. Both inflate paths end in bind, which checks each child id in turn. It stops at
 * the first one it cannot find and throws with that id's resource name. The root itself serves
 * twice, as the root view and as rlData.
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
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class ItemviewCheckInRecentlyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserPictureView ivUserPic;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final TextView tvFollowState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  private ItemviewCheckInRecentlyBinding(@NonNull RelativeLayout rootView,
      @NonNull UserPictureView ivUserPic, @NonNull RelativeLayout rlData,
      @NonNull TextView tvFollowState, @NonNull TextView tvTime, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserPic = ivUserPic;
    this.rlData = rlData;
    this.tvFollowState = tvFollowState;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCheckInRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the row is inflated on its own without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCheckInRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; a given parent only supplies
    // layout params. Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_check_in_recently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCheckInRecentlyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so after a break id names the first view not found.
      // Lookups run in the order ivUserPic, tvFollowState, tvTime, tvUserName.
      id = R.id.ivUserPic;
      UserPictureView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      // rlData is the root view, not a child, so it comes from a cast of rootView rather than a
      // lookup, which only searches descendants. rlData and the root field end up as the same
      // object.
      RelativeLayout rlData = (RelativeLayout) rootView;

      id = R.id.tvFollowState;
      TextView tvFollowState = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowState == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ItemviewCheckInRecentlyBinding((RelativeLayout) rootView, ivUserPic, rlData,
          tvFollowState, tvTime, tvUserName);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
