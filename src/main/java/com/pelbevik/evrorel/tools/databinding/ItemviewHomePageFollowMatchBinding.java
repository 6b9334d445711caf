/*
 * Inflates the follow-match item layout and binds its RelativeLayout root together with an image
 * view, four text views and a user-info header. The root is also exposed as rlMatchData, so that
 * field and getRoot return the same object. bind checks the views in a fixed order: ivItemPic,
 * then the root cast, then the text views, then userInfoPart. The first view that cannot be found
 * ends binding with a NullPointerException that carries its resource name.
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
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewHomePageFollowMatchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AutoLoadImageView ivItemPic;

  @NonNull
  public final RelativeLayout rlMatchData;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check.
   */
  private ItemviewHomePageFollowMatchBinding(@NonNull RelativeLayout root,
      @NonNull AutoLoadImageView ivItemPic, @NonNull RelativeLayout rlMatchData,
      @NonNull TextView tvData, @NonNull TextView tvItemName, @NonNull TextView tvItemType,
      @NonNull TextView tvTitle, @NonNull UserInfoHeadView userInfoPart) {
    this.root = root;
    this.ivItemPic = ivItemPic;
    this.rlMatchData = rlMatchData;
    this.tvData = tvData;
    this.tvItemName = tvItemName;
    this.tvItemType = tvItemType;
    this.tvTitle = tvTitle;
    this.userInfoPart = userInfoPart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewHomePageFollowMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomePageFollowMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies parent for the layout parameters but attaches nothing here; attaching is left to
    // the check that follows.
    View root = inflater.inflate(R.layout.itemview_home_page_follow_match, parent, false);
    // A true attachToParent needs a non-null parent, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomePageFollowMatchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // For example, if ivItemPic, tvData and tvItemName are found but tvItemType is not, id is left
    // as R.id.tvItemType; tvTitle and userInfoPart are never searched for, and the message names
    // tvItemType.
    missingId: {
      id = R.id.ivItemPic;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      AutoLoadImageView ivItemPic = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPic == null) {
        break missingId;
      }

      // rlMatchData is the root cast, not a lookup; because it follows the ivItemPic check, a
      // missing ivItemPic is reported before a wrong root type could throw ClassCastException.
      RelativeLayout rlMatchData = (RelativeLayout) rootView;

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemType;
      TextView tvItemType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemType == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPart == null) {
        break missingId;
      }

      // Runs only when every lookup has succeeded.
      return new ItemviewHomePageFollowMatchBinding((RelativeLayout) rootView, ivItemPic,
          rlMatchData, tvData, tvItemName, tvItemType, tvTitle, userInfoPart);
    }
    // Turns the id left by the break into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
