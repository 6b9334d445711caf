/*
 * Binds the itemview_line_comment layout, rooted in a RelativeLayout, to fifteen typed fields.
 * These cover an avatar, a nine-grid image view, a reply RecyclerView, three ShapeButtons, a track
 * view, a foldable text view, four TextViews and a plain View. bind checks fourteen child IDs one
 * after another and stops at the first that cannot be found, throwing with its resource name; the
 * root itself fills the rlComment field without a lookup. Both inflate overloads inflate the
 * layout and then run the same bind step, so a caller gets either a complete binding or an
 * exception.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineEvaluationTrackView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.FoldableTextNewView;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemviewLineCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnExpandReplyComment;

  @NonNull
  public final CircleAvatarImageView ivCreatorPic;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final NineGridView ngvImage;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RecyclerView rvReplyCommentList;

  @NonNull
  public final ShapeButton sbAccomplish;

  @NonNull
  public final ShapeButton sbUseful;

  @NonNull
  public final ShapeButton sbUseless;

  @NonNull
  public final LineEvaluationTrackView trackItemView;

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

  /**
   * Takes every view already resolved by bind; rootView and rlComment receive the same object.
   */
  private ItemviewLineCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnExpandReplyComment, @NonNull CircleAvatarImageView ivCreatorPic,
      @NonNull ImageView ivRecommend, @NonNull NineGridView ngvImage,
      @NonNull RelativeLayout rlComment, @NonNull RecyclerView rvReplyCommentList,
      @NonNull ShapeButton sbAccomplish, @NonNull ShapeButton sbUseful,
      @NonNull ShapeButton sbUseless, @NonNull LineEvaluationTrackView trackItemView,
      @NonNull TextView tvComment, @NonNull FoldableTextNewView tvContent,
      @NonNull TextView tvCreatorName, @NonNull TextView tvTime, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnExpandReplyComment = btnExpandReplyComment;
    this.ivCreatorPic = ivCreatorPic;
    this.ivRecommend = ivRecommend;
    this.ngvImage = ngvImage;
    this.rlComment = rlComment;
    this.rvReplyCommentList = rvReplyCommentList;
    this.sbAccomplish = sbAccomplish;
    this.sbUseful = sbUseful;
    this.sbUseless = sbUseless;
    this.trackItemView = trackItemView;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvCreatorName = tvCreatorName;
    this.tvTime = tvTime;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLineCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLineCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater honour the root's layout attributes, while attachment
    // waits for the addView below.
    View root = inflater.inflate(R.layout.itemview_line_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLineCommentBinding bind(@NonNull View rootView) {
    // id is kept outside the labeled block so it still holds the last ID tried when a break jumps
    // to the error path.
    int id;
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

      id = R.id.ivRecommend;
      ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.ngvImage;
      // The generic lookup's result is cast to the declared type at this assignment. A view with
      // this ID but a different class would fail with a ClassCastException here rather than the
      // missing-view error.
      NineGridView ngvImage = ViewBindings.findChildViewById(rootView, id);
      if (ngvImage == null) {
        break missingId;
      }

      // The root layout itself is the rlComment view.
      RelativeLayout rlComment = (RelativeLayout) rootView;

      // Lookups resume after rlComment in field order. When several children are missing, the one
      // reported is the earliest in this sequence.
      id = R.id.rvReplyCommentList;
      RecyclerView rvReplyCommentList = ViewBindings.findChildViewById(rootView, id);
      if (rvReplyCommentList == null) {
        break missingId;
      }

      id = R.id.sbAccomplish;
      ShapeButton sbAccomplish = ViewBindings.findChildViewById(rootView, id);
      if (sbAccomplish == null) {
        break missingId;
      }

      id = R.id.sbUseful;
      ShapeButton sbUseful = ViewBindings.findChildViewById(rootView, id);
      if (sbUseful == null) {
        break missingId;
      }

      id = R.id.sbUseless;
      ShapeButton sbUseless = ViewBindings.findChildViewById(rootView, id);
      if (sbUseless == null) {
        break missingId;
      }

      id = R.id.trackItemView;
      LineEvaluationTrackView trackItemView = ViewBindings.findChildViewById(rootView, id);
      if (trackItemView == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvContent;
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

      // vLine is typed as a plain View, so any view class carrying this ID satisfies the lookup.
      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded. The root reaches the constructor twice, once cast as
      // rootView and once as rlComment.
      return new ItemviewLineCommentBinding((RelativeLayout) rootView, btnExpandReplyComment,
          ivCreatorPic, ivRecommend, ngvImage, rlComment, rvReplyCommentList, sbAccomplish,
          sbUseful, sbUseless, trackItemView, tvComment, tvContent, tvCreatorName, tvTime, vLine);
    }
    // Example: if only sbUseful is missing, the lookups for btnExpandReplyComment through
    // sbAccomplish pass and id holds R.id.sbUseful at the break. The message then ends with
    // id/sbUseful.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
