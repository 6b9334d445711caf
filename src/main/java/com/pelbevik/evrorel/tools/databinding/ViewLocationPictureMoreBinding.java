/*
 * Maps the view_location_picture_more layout onto typed view fields. inflate creates the view tree
 * without attaching it, adds it to a parent only on request, and passes it to bind. bind looks up
 * each required child by ID and hands them all to the private constructor. It stops at the first
 * child it cannot find and throws a NullPointerException naming that ID, so a binding is never
 * built with a null field. The root must be a RelativeLayout, and spSlidePanel is that same root
 * object rather than a separate child.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewLocationPictureMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ivAddFollow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNotNull;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  @NonNull
  public final RelativeLayout lyPicViewButtom;

  @NonNull
  public final LinearLayout rlMoewTip;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RecyclerView rvDatas;

  /**
   * Not looked up by ID: bind stores the root itself here, so spSlidePanel and getRoot() return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout spSlidePanel;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvMoreDesc;

  @NonNull
  public final TextView tvMorePicPos;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvSeeMore;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View vLine;

  /**
   * Called only from bind, after every lookup has returned a view, which is what lets every field
   * be marked NonNull.
   */
  private ViewLocationPictureMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ivAddFollow, @NonNull ImageView ivClose, @NonNull ImageView ivNotNull,
      @NonNull CircleAvatarImageView ivUserPic, @NonNull RelativeLayout lyPicViewButtom,
      @NonNull LinearLayout rlMoewTip, @NonNull RelativeLayout rlShare,
      @NonNull RecyclerView rvDatas, @NonNull RelativeLayout spSlidePanel,
      @NonNull TextView tvComment, @NonNull TextView tvMoreDesc, @NonNull TextView tvMorePicPos,
      @NonNull TextView tvPraise, @NonNull TextView tvSeeMore, @NonNull TextView tvShare,
      @NonNull TextView tvUserName, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivAddFollow = ivAddFollow;
    this.ivClose = ivClose;
    this.ivNotNull = ivNotNull;
    this.ivUserPic = ivUserPic;
    this.lyPicViewButtom = lyPicViewButtom;
    this.rlMoewTip = rlMoewTip;
    this.rlShare = rlShare;
    this.rvDatas = rvDatas;
    this.spSlidePanel = spSlidePanel;
    this.tvComment = tvComment;
    this.tvMoreDesc = tvMoreDesc;
    this.tvMorePicPos = tvMorePicPos;
    this.tvPraise = tvPraise;
    this.tvSeeMore = tvSeeMore;
    this.tvShare = tvShare;
    this.tvUserName = tvUserName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationPictureMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes in the XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationPictureMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params from the root's
    // XML attributes; attachToRoot is false so that adding the view is left to the step below.
    View root = inflater.inflate(R.layout.view_location_picture_more, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationPictureMoreBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it is the ID of the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path after it; only a run
    // where all lookups succeed reaches the return.
    missingId: {
      id = R.id.ivAddFollow;
      // findChildViewById searches the views below rootView and gives null when none has this ID;
      // the lookups run in a fixed order, so the first missing one is the one reported.
      TextView ivAddFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFollow == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivNotNull;
      ImageView ivNotNull = ViewBindings.findChildViewById(rootView, id);
      if (ivNotNull == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.lyPicViewButtom;
      RelativeLayout lyPicViewButtom = ViewBindings.findChildViewById(rootView, id);
      if (lyPicViewButtom == null) {
        break missingId;
      }

      id = R.id.rlMoewTip;
      LinearLayout rlMoewTip = ViewBindings.findChildViewById(rootView, id);
      if (rlMoewTip == null) {
        break missingId;
      }

      id = R.id.rlShare;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rvDatas;
      RecyclerView rvDatas = ViewBindings.findChildViewById(rootView, id);
      if (rvDatas == null) {
        break missingId;
      }

      // If the bound root is not a RelativeLayout, this cast fails with a ClassCastException
      // rather than the missing-view error.
      RelativeLayout spSlidePanel = (RelativeLayout) rootView;

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvMoreDesc;
      TextView tvMoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDesc == null) {
        break missingId;
      }

      id = R.id.tvMorePicPos;
      TextView tvMorePicPos = ViewBindings.findChildViewById(rootView, id);
      if (tvMorePicPos == null) {
        break missingId;
      }

      id = R.id.tvPraise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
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

      return new ViewLocationPictureMoreBinding((RelativeLayout) rootView, ivAddFollow, ivClose,
          ivNotNull, ivUserPic, lyPicViewButtom, rlMoewTip, rlShare, rvDatas, spSlidePanel,
          tvComment, tvMoreDesc, tvMorePicPos, tvPraise, tvSeeMore, tvShare, tvUserName, vLine);
    }
    // This is reached only after a break. getResourceName turns the numeric ID into a readable
    // name such as "com.pelbevik.evrorel.tools:id/tvShare", so the message points at the missing
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
