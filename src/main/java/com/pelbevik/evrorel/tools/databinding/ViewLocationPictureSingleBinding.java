/*
 * Binds the view_location_picture_single layout by inflating its views straight into a
 * caller-supplied parent, which then becomes the binding's root. inflate therefore requires a
 * parent, attaches the inflated content to it, and passes the parent to bind. bind looks up
 * fifteen child views by ID in a fixed order and stops with a NullPointerException naming the
 * first one not found. Otherwise it builds the binding through the private constructor. The root
 * is kept as a plain View, so no cast constrains its type.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewLocationPictureSingleBinding implements ViewBinding {
  /**
   * Typed as View, not a layout class, because it is whatever parent was given to inflate or
   * whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLoadImageView ivLocationPic;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  @NonNull
  public final LinearLayout llPraiseAndComment;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final FrameLayout lyComment;

  @NonNull
  public final RelativeLayout lyPraise;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RoundAngleFrameLayout rfLocationPic;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvLocationPicName;

  @NonNull
  public final TextView tvPraiseNum;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View vLine;

  /**
   * Only bind calls this, after all fifteen lookups succeeded, so each field is non-null.
   */
  private ViewLocationPictureSingleBinding(@NonNull View rootView,
      @NonNull AutoLoadImageView ivLocationPic, @NonNull ImageView ivPlayBtn,
      @NonNull ImageView ivPraise, @NonNull CircleAvatarImageView ivUserPic,
      @NonNull LinearLayout llPraiseAndComment, @NonNull LinearLayout llUserInfo,
      @NonNull FrameLayout lyComment, @NonNull RelativeLayout lyPraise,
      @NonNull ProgressBar pbLoading, @NonNull RoundAngleFrameLayout rfLocationPic,
      @NonNull TextView tvCommentNum, @NonNull TextView tvLocationPicName,
      @NonNull TextView tvPraiseNum, @NonNull TextView tvUserName, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivLocationPic = ivLocationPic;
    this.ivPlayBtn = ivPlayBtn;
    this.ivPraise = ivPraise;
    this.ivUserPic = ivUserPic;
    this.llPraiseAndComment = llPraiseAndComment;
    this.llUserInfo = llUserInfo;
    this.lyComment = lyComment;
    this.lyPraise = lyPraise;
    this.pbLoading = pbLoading;
    this.rfLocationPic = rfLocationPic;
    this.tvCommentNum = tvCommentNum;
    this.tvLocationPicName = tvLocationPicName;
    this.tvPraiseNum = tvPraiseNum;
    this.tvUserName = tvUserName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the binding came from inflate, this is the caller's parent, not a view created from the
    // layout.
    return rootView;
  }

  @NonNull
  public static ViewLocationPictureSingleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so this check gives an explicit
    // NullPointerException with the message "parent" before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is not
    // needed because parent is used as the root for bind.
    inflater.inflate(R.layout.view_location_picture_single, parent);
    // The lookups search everything below parent, so they can also reach views that were in parent
    // before this inflate, not only the ones just added.
    return bind(parent);
  }

  @NonNull
  public static ViewLocationPictureSingleBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress so the error path can report which view was missing.
    int id;
    missingId: {
      id = R.id.ivLocationPic;
      // Each lookup that returns null breaks out of the labeled block; for example, if tvPraiseNum
      // is absent, id holds R.id.tvPraiseNum and the message names it.
      AutoLoadImageView ivLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationPic == null) {
        break missingId;
      }

      id = R.id.ivPlayBtn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.ivPraise;
      ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.llPraiseAndComment;
      LinearLayout llPraiseAndComment = ViewBindings.findChildViewById(rootView, id);
      if (llPraiseAndComment == null) {
        break missingId;
      }

      id = R.id.llUserInfo;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.lyComment;
      FrameLayout lyComment = ViewBindings.findChildViewById(rootView, id);
      if (lyComment == null) {
        break missingId;
      }

      id = R.id.lyPraise;
      RelativeLayout lyPraise = ViewBindings.findChildViewById(rootView, id);
      if (lyPraise == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rfLocationPic;
      RoundAngleFrameLayout rfLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (rfLocationPic == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvLocationPicName;
      TextView tvLocationPicName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPicName == null) {
        break missingId;
      }

      id = R.id.tvPraiseNum;
      TextView tvPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseNum == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View type is accepted as the root.
      return new ViewLocationPictureSingleBinding(rootView, ivLocationPic, ivPlayBtn, ivPraise,
          ivUserPic, llPraiseAndComment, llUserInfo, lyComment, lyPraise, pbLoading, rfLocationPic,
          tvCommentNum, tvLocationPicName, tvPraiseNum, tvUserName, vLine);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
