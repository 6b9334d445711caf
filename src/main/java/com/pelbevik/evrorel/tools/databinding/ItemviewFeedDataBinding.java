/*
 * Binds the feed post item layout, whose root is the caller's parent rather than a freshly
 * inflated view. inflate adds the layout's views into the parent, and bind then searches under it
 * for fifteen required children, from the close and dislike buttons to the user name text. The
 * lookups run in a fixed order inside a labelled block. The fields are set only once every child
 * has been found, so a binding never holds a partial set of views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemviewFeedDataBinding implements ViewBinding {
  /**
   * Typed as plain View because bind accepts whatever view it is given. After inflate, this is the
   * parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ShapeButton btnDislike;

  @NonNull
  public final ShapeButton btnReport;

  @NonNull
  public final CircleAvatarImageView civUserPic;

  @NonNull
  public final ImageFilterView ivFeedPic;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ShapeRelativeLayout rlFeedInfo;

  @NonNull
  public final RelativeLayout rlFeedInfoCover;

  @NonNull
  public final RoundAngleFrameLayout rlFeedPic;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvFeedInfo;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances come only from bind, which supplies every view already checked for null.
   */
  private ItemviewFeedDataBinding(@NonNull View rootView, @NonNull ImageView btnClose,
      @NonNull ShapeButton btnDislike, @NonNull ShapeButton btnReport,
      @NonNull CircleAvatarImageView civUserPic, @NonNull ImageFilterView ivFeedPic,
      @NonNull ImageView ivPraise, @NonNull ImageView ivVideo,
      @NonNull ShapeRelativeLayout rlFeedInfo, @NonNull RelativeLayout rlFeedInfoCover,
      @NonNull RoundAngleFrameLayout rlFeedPic, @NonNull TextView tvCity,
      @NonNull TextView tvFeedInfo, @NonNull TextView tvPraise, @NonNull TextView tvTitle,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDislike = btnDislike;
    this.btnReport = btnReport;
    this.civUserPic = civUserPic;
    this.ivFeedPic = ivFeedPic;
    this.ivPraise = ivPraise;
    this.ivVideo = ivVideo;
    this.rlFeedInfo = rlFeedInfo;
    this.rlFeedInfoCover = rlFeedInfoCover;
    this.rlFeedPic = rlFeedPic;
    this.tvCity = tvCity;
    this.tvFeedInfo = tvFeedInfo;
    this.tvPraise = tvPraise;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFeedDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no detached variant, so this layout can only be inflated straight into a parent.
    // The explicit null check fails fast with the message "parent" instead of failing inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, and its return value is dropped.
    // The parent, now holding the new children, is what gets bound, so getRoot returns the
    // caller's own ViewGroup.
    inflater.inflate(R.layout.itemview_feed_data, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemviewFeedDataBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // The label lets each failed lookup jump straight to the error path after the block. At the
    // moment of the jump, id holds the id of the view being searched for.
    missingId: {
      // Lookups run in field order. If, say, btnClose and tvTitle are both absent, the error names
      // btnClose because it is checked first.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDislike;
      ShapeButton btnDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btnReport;
      ShapeButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.civUserPic;
      CircleAvatarImageView civUserPic = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic == null) {
        break missingId;
      }

      id = R.id.ivFeedPic;
      ImageFilterView ivFeedPic = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedPic == null) {
        break missingId;
      }

      id = R.id.ivPraise;
      ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.rlFeedInfo;
      ShapeRelativeLayout rlFeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedInfo == null) {
        break missingId;
      }

      id = R.id.rlFeedInfoCover;
      RelativeLayout rlFeedInfoCover = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedInfoCover == null) {
        break missingId;
      }

      id = R.id.rlFeedPic;
      RoundAngleFrameLayout rlFeedPic = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedPic == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvFeedInfo;
      TextView tvFeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedInfo == null) {
        break missingId;
      }

      id = R.id.tvPraise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null, so every @NonNull field is set.
      return new ItemviewFeedDataBinding(rootView, btnClose, btnDislike, btnReport, civUserPic,
          ivFeedPic, ivPraise, ivVideo, rlFeedInfo, rlFeedInfoCover, rlFeedPic, tvCity, tvFeedInfo,
          tvPraise, tvTitle, tvUserName);
    }
    // getResourceName turns the numeric id from the failed lookup into its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
