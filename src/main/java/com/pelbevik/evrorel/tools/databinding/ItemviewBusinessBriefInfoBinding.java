/*
 * Binds the views of the itemview_business_brief_info layout, whose contents are inflated straight
 * into a parent supplied by the caller instead of under a root of their own. inflate adds the
 * layout's views to parent and then runs bind on parent itself, so the binding's root is that
 * parent and the nine child references are found beneath it. bind checks each id in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. Besides TextViews, the
 * references include project image views, a FancyButton and a DashLineView.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.DashLineView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ItemviewBusinessBriefInfoBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind may receive any container, including the parent passed to
   * inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLoadImageView aivPic;

  @NonNull
  public final FancyButton btnDetail;

  @NonNull
  public final CircleAvatarImageView ivHeadPortrait;

  @NonNull
  public final TextView tvApplyState;

  @NonNull
  public final TextView tvApplyStatus;

  @NonNull
  public final TextView tvBriefInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final DashLineView vLine;

  private ItemviewBusinessBriefInfoBinding(@NonNull View rootView,
      @NonNull AutoLoadImageView aivPic, @NonNull FancyButton btnDetail,
      @NonNull CircleAvatarImageView ivHeadPortrait, @NonNull TextView tvApplyState,
      @NonNull TextView tvApplyStatus, @NonNull TextView tvBriefInfo, @NonNull TextView tvName,
      @NonNull TextView tvTitle, @NonNull DashLineView vLine) {
    this.rootView = rootView;
    this.aivPic = aivPic;
    this.btnDetail = btnDetail;
    this.ivHeadPortrait = ivHeadPortrait;
    this.tvApplyState = tvApplyState;
    this.tvApplyStatus = tvApplyStatus;
    this.tvBriefInfo = tvBriefInfo;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form exists, since the inflated views need a container to be attached
   * to.
   */
  @NonNull
  public static ItemviewBusinessBriefInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" instead of deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind is then
    // given parent and the returned view is not used.
    inflater.inflate(R.layout.itemview_business_brief_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemviewBusinessBriefInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to the missing view and exits this block, so the
    // constructor is reached only when all nine views were found.
    missingId: {
      id = R.id.aivPic;
      AutoLoadImageView aivPic = ViewBindings.findChildViewById(rootView, id);
      if (aivPic == null) {
        break missingId;
      }

      id = R.id.btnDetail;
      FancyButton btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.ivHeadPortrait;
      CircleAvatarImageView ivHeadPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      id = R.id.tvApplyState;
      TextView tvApplyState = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyState == null) {
        break missingId;
      }

      id = R.id.tvApplyStatus;
      TextView tvApplyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyStatus == null) {
        break missingId;
      }

      id = R.id.tvBriefInfo;
      TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      DashLineView vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is passed without a cast, so any View works as long as all nine children are
      // found beneath it.
      return new ItemviewBusinessBriefInfoBinding(rootView, aivPic, btnDetail, ivHeadPortrait,
          tvApplyState, tvApplyStatus, tvBriefInfo, tvName, tvTitle, vLine);
    }
    // For example, if the DashLineView is absent, id still holds R.id.vLine and its resource name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
