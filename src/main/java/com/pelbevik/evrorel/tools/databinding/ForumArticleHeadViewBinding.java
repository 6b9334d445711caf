/*
 * Binds the forum article header layout forum_article_head_view. Its RelativeLayout root holds a
 * cover image, a UserPictureView, two LinearLayouts, an AutoLineLayout, two TextViews and a
 * UserNameView. inflate inflates detached, attaches to the parent only on request, and hands the
 * root to bind. bind resolves all eight children by id in a fixed order and throws, naming the
 * first id it cannot find, if any is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ForumArticleHeadViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivCover;

  /**
   * Typed UserPictureView here, while ForumArticleCommentItemViewBinding reads the same
   * R.id.ivUserPic as a CircleAvatarImageView. Each binding searches only its own root, so the
   * differing types do not clash.
   */
  @NonNull
  public final UserPictureView ivUserPic;

  @NonNull
  public final LinearLayout lyCs;

  @NonNull
  public final LinearLayout lyLinkedTrackAndOutings;

  /**
   * Exposed as AutoLineLayout, so callers get that type directly without a cast.
   */
  @NonNull
  public final AutoLineLayout lyTags;

  @NonNull
  public final TextView tvDateAndNums;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UserNameView unvUserName;

  private ForumArticleHeadViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivCover, @NonNull UserPictureView ivUserPic,
      @NonNull LinearLayout lyCs, @NonNull LinearLayout lyLinkedTrackAndOutings,
      @NonNull AutoLineLayout lyTags, @NonNull TextView tvDateAndNums, @NonNull TextView tvTitle,
      @NonNull UserNameView unvUserName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivUserPic = ivUserPic;
    this.lyCs = lyCs;
    this.lyLinkedTrackAndOutings = lyLinkedTrackAndOutings;
    this.lyTags = lyTags;
    this.tvDateAndNums = tvDateAndNums;
    this.tvTitle = tvTitle;
    this.unvUserName = unvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumArticleHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached header with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumArticleHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the check below, so the root returned here is always the layout's
    // own root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.forum_article_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumArticleHeadViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups run in declaration order. If lyCs and tvTitle are both missing, the error names
    // lyCs, the third lookup, because the block exits there.
    missingId: {
      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      UserPictureView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.lyCs;
      LinearLayout lyCs = ViewBindings.findChildViewById(rootView, id);
      if (lyCs == null) {
        break missingId;
      }

      id = R.id.lyLinkedTrackAndOutings;
      LinearLayout lyLinkedTrackAndOutings = ViewBindings.findChildViewById(rootView, id);
      if (lyLinkedTrackAndOutings == null) {
        break missingId;
      }

      id = R.id.lyTags;
      AutoLineLayout lyTags = ViewBindings.findChildViewById(rootView, id);
      if (lyTags == null) {
        break missingId;
      }

      id = R.id.tvDateAndNums;
      TextView tvDateAndNums = ViewBindings.findChildViewById(rootView, id);
      if (tvDateAndNums == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.unvUserName;
      UserNameView unvUserName = ViewBindings.findChildViewById(rootView, id);
      if (unvUserName == null) {
        break missingId;
      }

      // Reached only when all eight children exist. The cast requires the root to be a
      // RelativeLayout.
      return new ForumArticleHeadViewBinding((RelativeLayout) rootView, ivCover, ivUserPic, lyCs,
          lyLinkedTrackAndOutings, lyTags, tvDateAndNums, tvTitle, unvUserName);
    }
    // Converts the failed id into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
