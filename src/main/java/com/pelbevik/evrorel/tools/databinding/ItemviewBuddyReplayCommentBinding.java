/*
 * Binds the itemview_buddy_replay_comment layout, a RelativeLayout root with an avatar, a
 * nine-grid image view, a foldable reply text and TextViews for name, author sign and time.
 * inflate builds the tree and hands it to bind, which looks up six children by ID in order, casts
 * the root, and throws a NullPointerException naming the first ID it cannot find. The root is
 * stored both as the value of getRoot and as the public rlReplayComment field.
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
import com.pelbevik.evrorel.tools.ui.views.FoldableTextNewView;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemviewBuddyReplayCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout buddyReplayCommentRoot;

  @NonNull
  public final CircleAvatarImageView ivPic;

  @NonNull
  public final NineGridView ngvReplayImage;

  @NonNull
  public final RelativeLayout rlReplayComment;

  @NonNull
  public final TextView tvAuthorSign;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final FoldableTextNewView tvReplayContent;

  @NonNull
  public final TextView tvReplayTime;

  private ItemviewBuddyReplayCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView ivPic, @NonNull NineGridView ngvReplayImage,
      @NonNull RelativeLayout rlReplayComment, @NonNull TextView tvAuthorSign,
      @NonNull TextView tvName, @NonNull FoldableTextNewView tvReplayContent,
      @NonNull TextView tvReplayTime) {
    this.buddyReplayCommentRoot = rootView;
    this.ivPic = ivPic;
    this.ngvReplayImage = ngvReplayImage;
    this.rlReplayComment = rlReplayComment;
    this.tvAuthorSign = tvAuthorSign;
    this.tvName = tvName;
    this.tvReplayContent = tvReplayContent;
    this.tvReplayTime = tvReplayTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return buddyReplayCommentRoot;
  }

  @NonNull
  public static ItemviewBuddyReplayCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewBuddyReplayCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below, so the inflater uses the parent just for layout
    // params.
    View root = inflater.inflate(R.layout.itemview_buddy_replay_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewBuddyReplayCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits this block with id still holding the ID just searched; for example, a
    // missing tvName leaves id equal to R.id.tvName, and tvReplayContent and tvReplayTime are
    // never searched.
    missingId: {
      id = R.id.ivPic;
      CircleAvatarImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ngvReplayImage;
      NineGridView ngvReplayImage = ViewBindings.findChildViewById(rootView, id);
      if (ngvReplayImage == null) {
        break missingId;
      }

      // rlReplayComment is the root cast directly, since findChildViewById searches the root's
      // descendants and would not return the root for its own ID.
      RelativeLayout rlReplayComment = (RelativeLayout) rootView;

      id = R.id.tvAuthorSign;
      TextView tvAuthorSign = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorSign == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReplayContent;
      // The lookup result is cast to FoldableTextNewView at this assignment, so a view of another
      // class with this ID throws ClassCastException instead of reaching the missing-ID path.
      FoldableTextNewView tvReplayContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayContent == null) {
        break missingId;
      }

      id = R.id.tvReplayTime;
      TextView tvReplayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayTime == null) {
        break missingId;
      }

      // The root fills both the root slot and rlReplayComment, so getRoot() and rlReplayComment
      // return the same view.
      return new ItemviewBuddyReplayCommentBinding((RelativeLayout) rootView, ivPic, ngvReplayImage,
          rlReplayComment, tvAuthorSign, tvName, tvReplayContent, tvReplayTime);
    }
    // getResourceName turns the failing numeric ID into its package:id/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
