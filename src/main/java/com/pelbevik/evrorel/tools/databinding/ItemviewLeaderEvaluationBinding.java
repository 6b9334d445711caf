/*
 * Binds the itemview_leader_evaluation layout, rooted in a RelativeLayout, to seven typed child
 * views: an avatar image, a rating bar and five text views. The inflate overloads create the view
 * tree and hand it to bind. bind looks up every child by ID and builds the binding only once all
 * seven are found; otherwise it throws. The constructor is private, so bind is the one path that
 * produces an instance, and the public fields stay fixed after construction.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemviewLeaderEvaluationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleAvatarImageView ivCreatorPic;

  @NonNull
  public final AppCompatRatingBar rbAchieveStar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReplayComment;

  @NonNull
  public final TextView tvReplayContent;

  @NonNull
  public final TextView tvTime;

  private ItemviewLeaderEvaluationBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView ivCreatorPic, @NonNull AppCompatRatingBar rbAchieveStar,
      @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvReplayComment,
      @NonNull TextView tvReplayContent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivCreatorPic = ivCreatorPic;
    this.rbAchieveStar = rbAchieveStar;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvReplayComment = tvReplayComment;
    this.tvReplayContent = tvReplayContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLeaderEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container from which to derive layout params, so the
    // root's layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLeaderEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params; attaching is left to the addView call, which
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_leader_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLeaderEvaluationBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that it is still in scope after a break and
    // names the lookup that failed.
    int id;
    missingId: {
      id = R.id.ivCreatorPic;
      CircleAvatarImageView ivCreatorPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCreatorPic == null) {
        break missingId;
      }

      id = R.id.rbAchieveStar;
      AppCompatRatingBar rbAchieveStar = ViewBindings.findChildViewById(rootView, id);
      if (rbAchieveStar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReplayComment;
      TextView tvReplayComment = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayComment == null) {
        break missingId;
      }

      id = R.id.tvReplayContent;
      TextView tvReplayContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayContent == null) {
        break missingId;
      }

      // tvTime is the last required child, so reaching the constructor means none of the seven
      // lookups returned null.
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view whose root is some other type fails
      // with a ClassCastException instead of the missing-view error.
      return new ItemviewLeaderEvaluationBinding((RelativeLayout) rootView, ivCreatorPic,
          rbAchieveStar, tvContent, tvName, tvReplayComment, tvReplayContent, tvTime);
    }
    // Example: if tvName is absent, the first three lookups succeed and the break leaves id at
    // R.id.tvName. getResourceName then turns it into a package-qualified name ending in id/tvName
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
