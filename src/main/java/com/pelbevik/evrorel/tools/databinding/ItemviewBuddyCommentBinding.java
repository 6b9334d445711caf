/*
 * Binds the itemview_buddy_comment layout, a RelativeLayout root holding an avatar, a nine-grid
 * image view, a foldable content text, a reply RecyclerView, several TextViews and a divider View.
 * inflate builds the tree and calls bind, which resolves ten children by ID and stops at the first
 * missing one with a NullPointerException naming it. The root is kept twice, as the private value
 * returned by getRoot and as the public rlComment field, so both refer to the same RelativeLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.FoldableTextNewView;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemviewBuddyCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout buddyCommentRoot;

  @NonNull
  public final TextView btnExpandReplyComment;

  @NonNull
  public final CircleAvatarImageView ivCreatorPic;

  @NonNull
  public final NineGridView ngvImage;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RecyclerView rvReplyCommentList;

  @NonNull
  public final TextView tvAuthorSign;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final FoldableTextNewView tvContent;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vLine;

  private ItemviewBuddyCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnExpandReplyComment, @NonNull CircleAvatarImageView ivCreatorPic,
      @NonNull NineGridView ngvImage, @NonNull RelativeLayout rlComment,
      @NonNull RecyclerView rvReplyCommentList, @NonNull TextView tvAuthorSign,
      @NonNull TextView tvComment, @NonNull FoldableTextNewView tvContent,
      @NonNull TextView tvCreatorName, @NonNull TextView tvTime, @NonNull View vLine) {
    this.buddyCommentRoot = rootView;
    this.btnExpandReplyComment = btnExpandReplyComment;
    this.ivCreatorPic = ivCreatorPic;
    this.ngvImage = ngvImage;
    this.rlComment = rlComment;
    this.rvReplyCommentList = rvReplyCommentList;
    this.tvAuthorSign = tvAuthorSign;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvCreatorName = tvCreatorName;
    this.tvTime = tvTime;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return buddyCommentRoot;
  }

  @NonNull
  public static ItemviewBuddyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewBuddyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_buddy_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewBuddyCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first failure wins: if both ngvImage and tvTime are
    // absent, id is R.id.ngvImage at the break and that is the name reported.
    missingId: {
      id = R.id.btnExpandReplyComment;
      TextView btnExpandReplyComment = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandReplyComment == null) {
        break missingId;
      }

      id = R.id.ivCreatorPic;
      CircleAvatarImageView ivCreatorPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCreatorPic == null) {
        break missingId;
      }

      id = R.id.ngvImage;
      NineGridView ngvImage = ViewBindings.findChildViewById(rootView, id);
      if (ngvImage == null) {
        break missingId;
      }

      // rlComment is the root and is cast rather than found, because findChildViewById looks below
      // the root; this cast sits between lookups, so a root of the wrong class throws
      // ClassCastException before the reply list is searched.
      RelativeLayout rlComment = (RelativeLayout) rootView;

      id = R.id.rvReplyCommentList;
      RecyclerView rvReplyCommentList = ViewBindings.findChildViewById(rootView, id);
      if (rvReplyCommentList == null) {
        break missingId;
      }

      id = R.id.tvAuthorSign;
      TextView tvAuthorSign = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorSign == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // The result is cast to FoldableTextNewView at this assignment, so a view of another class
      // with this ID throws ClassCastException instead of reaching the missing-ID path.
      FoldableTextNewView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCreatorName;
      TextView tvCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is held as a plain View, so a view of any type carrying this ID is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // rootView and rlComment are the same object, passed here in two argument slots.
      return new ItemviewBuddyCommentBinding((RelativeLayout) rootView, btnExpandReplyComment,
          ivCreatorPic, ngvImage, rlComment, rvReplyCommentList, tvAuthorSign, tvComment,
          tvContent, tvCreatorName, tvTime, vLine);
    }
    // Reached through a break, with id set to the last ID searched, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
