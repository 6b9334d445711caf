/*
 * Binds the views of the itemview_match_point_info layout to typed fields, so callers can reach
 * them without their own id lookups. A caller either inflates the layout through an inflate
 * overload, which ends in bind, or passes an already inflated root straight to bind. bind takes
 * the root itself as a RelativeLayout and looks up nineteen children by id. It builds an instance
 * only when all of them are found, and otherwise throws NullPointerException naming the first id
 * that was absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewMatchPointInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as rlDatas, because bind passes the cast root for
   * both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnNavigation;

  @NonNull
  public final FrameLayout flFileNum;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final ImageView ivPicType;

  @NonNull
  public final ImageView ivPointPic;

  @NonNull
  public final LinearLayout llDistanceEndPoint;

  @NonNull
  public final LinearLayout llDistanceStartPoint;

  @NonNull
  public final AutoLineLayout llPointPic;

  /**
   * Not a child lookup: bind stores the root view itself here, so this field and getRoot() return
   * one object.
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDistanceEndPoint;

  @NonNull
  public final TextView tvDistanceEndPointtitle;

  @NonNull
  public final TextView tvDistanceStartPoint;

  @NonNull
  public final TextView tvDistanceStartPointTitle;

  @NonNull
  public final TextView tvFileNum;

  @NonNull
  public final TextView tvPicSize;

  @NonNull
  public final TextView tvPointName;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private ItemviewMatchPointInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnNavigation, @NonNull FrameLayout flFileNum,
      @NonNull AutoLoadImageView ivPic, @NonNull ImageView ivPicType, @NonNull ImageView ivPointPic,
      @NonNull LinearLayout llDistanceEndPoint, @NonNull LinearLayout llDistanceStartPoint,
      @NonNull AutoLineLayout llPointPic, @NonNull RelativeLayout rlDatas,
      @NonNull TextView tvAltitude, @NonNull TextView tvArrow, @NonNull TextView tvDescription,
      @NonNull TextView tvDistanceEndPoint, @NonNull TextView tvDistanceEndPointtitle,
      @NonNull TextView tvDistanceStartPoint, @NonNull TextView tvDistanceStartPointTitle,
      @NonNull TextView tvFileNum, @NonNull TextView tvPicSize, @NonNull TextView tvPointName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnNavigation = btnNavigation;
    this.flFileNum = flFileNum;
    this.ivPic = ivPic;
    this.ivPicType = ivPicType;
    this.ivPointPic = ivPointPic;
    this.llDistanceEndPoint = llDistanceEndPoint;
    this.llDistanceStartPoint = llDistanceStartPoint;
    this.llPointPic = llPointPic;
    this.rlDatas = rlDatas;
    this.tvAltitude = tvAltitude;
    this.tvArrow = tvArrow;
    this.tvDescription = tvDescription;
    this.tvDistanceEndPoint = tvDistanceEndPoint;
    this.tvDistanceEndPointtitle = tvDistanceEndPointtitle;
    this.tvDistanceStartPoint = tvDistanceStartPoint;
    this.tvDistanceStartPointTitle = tvDistanceStartPointTitle;
    this.tvFileNum = tvFileNum;
    this.tvPicSize = tvPicSize;
    this.tvPointName = tvPointName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMatchPointInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no LayoutParams from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMatchPointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams for the root, but attachment is
    // always false here and is done separately below.
    View root = inflater.inflate(R.layout.itemview_match_point_info, parent, false);
    // Attaching through addView instead of inflate's own flag keeps root as the layout's top view,
    // which bind needs; with that flag true, LayoutInflater.inflate returns the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMatchPointInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves the block with id still holding the lookup that failed. The normal path
    // returns inside the block, so the code after it runs only on a miss.
    missingId: {
      id = R.id.btnNavigation;
      // Lookups run in this fixed order and stop at the first miss, so only that id is reported
      // even when later views are also absent.
      ImageView btnNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigation == null) {
        break missingId;
      }

      id = R.id.flFileNum;
      FrameLayout flFileNum = ViewBindings.findChildViewById(rootView, id);
      if (flFileNum == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivPicType;
      ImageView ivPicType = ViewBindings.findChildViewById(rootView, id);
      if (ivPicType == null) {
        break missingId;
      }

      id = R.id.ivPointPic;
      ImageView ivPointPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPointPic == null) {
        break missingId;
      }

      id = R.id.llDistanceEndPoint;
      LinearLayout llDistanceEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (llDistanceEndPoint == null) {
        break missingId;
      }

      id = R.id.llDistanceStartPoint;
      LinearLayout llDistanceStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (llDistanceStartPoint == null) {
        break missingId;
      }

      id = R.id.llPointPic;
      AutoLineLayout llPointPic = ViewBindings.findChildViewById(rootView, id);
      if (llPointPic == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so id is not updated. A root that is not a
      // RelativeLayout fails here with ClassCastException, not with the missing-view error.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.tvAltitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      // Example: if the layout lacks tvArrow, the break here leaves id equal to R.id.tvArrow, and
      // the thrown message ends with that id's resource name.
      id = R.id.tvArrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDistanceEndPoint;
      TextView tvDistanceEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceEndPoint == null) {
        break missingId;
      }

      id = R.id.tvDistanceEndPointtitle;
      TextView tvDistanceEndPointtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceEndPointtitle == null) {
        break missingId;
      }

      id = R.id.tvDistanceStartPoint;
      TextView tvDistanceStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceStartPoint == null) {
        break missingId;
      }

      id = R.id.tvDistanceStartPointTitle;
      TextView tvDistanceStartPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceStartPointTitle == null) {
        break missingId;
      }

      id = R.id.tvFileNum;
      TextView tvFileNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFileNum == null) {
        break missingId;
      }

      id = R.id.tvPicSize;
      TextView tvPicSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPicSize == null) {
        break missingId;
      }

      id = R.id.tvPointName;
      TextView tvPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvPointName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups have succeeded, so every field of the new binding
      // is non-null.
      return new ItemviewMatchPointInfoBinding((RelativeLayout) rootView, btnNavigation, flFileNum,
          ivPic, ivPicType, ivPointPic, llDistanceEndPoint, llDistanceStartPoint, llPointPic,
          rlDatas, tvAltitude, tvArrow, tvDescription, tvDistanceEndPoint, tvDistanceEndPointtitle,
          tvDistanceStartPoint, tvDistanceStartPointTitle, tvFileNum, tvPicSize, tvPointName,
          tvTime);
    }
    // getResourceName gives the id in its full package:type/entry form, which points the message
    // at the exact entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
