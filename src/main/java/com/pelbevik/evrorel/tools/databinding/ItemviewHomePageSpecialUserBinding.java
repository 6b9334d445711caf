/*
 * Ties a home page special user item layout, rooted at a RelativeLayout, to an avatar, a follow
 * button, two text views and the root itself as rlUserInfo. inflate builds the layout, optionally
 * adds it to parent, then binds the root. bind checks ivUserPic, sbFollowAndSee, tvTopicTravelNum
 * and tvUserName in that order and throws a NullPointerException naming the first absent ID.
 * rlUserInfo needs no lookup, so it can never be the reported view. When all are found, the root
 * and rlUserInfo are the same object.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemviewHomePageSpecialUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  @NonNull
  public final RelativeLayout rlUserInfo;

  @NonNull
  public final ShapeButton sbFollowAndSee;

  @NonNull
  public final TextView tvTopicTravelNum;

  @NonNull
  public final TextView tvUserName;

  private ItemviewHomePageSpecialUserBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView ivUserPic, @NonNull RelativeLayout rlUserInfo,
      @NonNull ShapeButton sbFollowAndSee, @NonNull TextView tvTopicTravelNum,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserPic = ivUserPic;
    this.rlUserInfo = rlUserInfo;
    this.sbFollowAndSee = sbFollowAndSee;
    this.tvTopicTravelNum = tvTopicTravelNum;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHomePageSpecialUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomePageSpecialUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters. Adding the root to parent is left to the next step,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.itemview_home_page_special_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomePageSpecialUserBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      // rlUserInfo is the root cast to RelativeLayout, not a searched child, so id is not changed
      // here. A root that is not a RelativeLayout fails here with ClassCastException, before the
      // remaining lookups run.
      RelativeLayout rlUserInfo = (RelativeLayout) rootView;

      id = R.id.sbFollowAndSee;
      ShapeButton sbFollowAndSee = ViewBindings.findChildViewById(rootView, id);
      if (sbFollowAndSee == null) {
        break missingId;
      }

      id = R.id.tvTopicTravelNum;
      TextView tvTopicTravelNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTravelNum == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ItemviewHomePageSpecialUserBinding((RelativeLayout) rootView, ivUserPic, rlUserInfo,
          sbFollowAndSee, tvTopicTravelNum, tvUserName);
    }
    // Because rlUserInfo never sets id, id here is one of the four looked-up IDs. For example, it
    // is R.id.sbFollowAndSee when only the follow button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
