/*
 * Binds the view_location_user layout, a LinearLayout holding two image buttons, an avatar,
 * counters, a time label and a user-name view, to final fields. inflate loads the layout and
 * optionally adds it to a parent, then passes the result to bind. bind looks up all seven children
 * in a fixed order before building the binding, so callers receive either a complete binding or an
 * exception.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class ViewLocationUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPicComment;

  @NonNull
  public final ImageView btnPicPraise;

  @NonNull
  public final UserPictureView ivPicAvatar;

  @NonNull
  public final TextView tvPicCommentNum;

  @NonNull
  public final TextView tvPicPraiseNum;

  @NonNull
  public final TextView tvPicTime;

  @NonNull
  public final UserNameView vPicUserName;

  private ViewLocationUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnPicComment, @NonNull ImageView btnPicPraise,
      @NonNull UserPictureView ivPicAvatar, @NonNull TextView tvPicCommentNum,
      @NonNull TextView tvPicPraiseNum, @NonNull TextView tvPicTime,
      @NonNull UserNameView vPicUserName) {
    this.rootView = rootView;
    this.btnPicComment = btnPicComment;
    this.btnPicPraise = btnPicPraise;
    this.ivPicAvatar = ivPicAvatar;
    this.tvPicCommentNum = tvPicCommentNum;
    this.tvPicPraiseNum = tvPicPraiseNum;
    this.tvPicTime = tvPicTime;
    this.vPicUserName = vPicUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when a parent is given. The parent only supplies layout
    // params, and the add below is the single place the view joins it.
    View root = inflater.inflate(R.layout.view_location_user, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationUserBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that comes back null breaks out of this block. id keeps the id that failed, and
    // no later view is looked up.
    missingId: {
      id = R.id.btnPicComment;
      ImageView btnPicComment = ViewBindings.findChildViewById(rootView, id);
      if (btnPicComment == null) {
        break missingId;
      }

      id = R.id.btnPicPraise;
      ImageView btnPicPraise = ViewBindings.findChildViewById(rootView, id);
      if (btnPicPraise == null) {
        break missingId;
      }

      id = R.id.ivPicAvatar;
      // findChildViewById is generic, so the type comes from this declaration. A view with this id
      // that is not a UserPictureView fails with ClassCastException here, not with the
      // missing-view error.
      UserPictureView ivPicAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPicAvatar == null) {
        break missingId;
      }

      id = R.id.tvPicCommentNum;
      TextView tvPicCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPicCommentNum == null) {
        break missingId;
      }

      id = R.id.tvPicPraiseNum;
      TextView tvPicPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPicPraiseNum == null) {
        break missingId;
      }

      id = R.id.tvPicTime;
      TextView tvPicTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPicTime == null) {
        break missingId;
      }

      id = R.id.vPicUserName;
      UserNameView vPicUserName = ViewBindings.findChildViewById(rootView, id);
      if (vPicUserName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException. The seven views go
      // to the constructor by position, in the same order as the parameters.
      return new ViewLocationUserBinding((LinearLayout) rootView, btnPicComment, btnPicPraise,
          ivPicAvatar, tvPicCommentNum, tvPicPraiseNum, tvPicTime, vPicUserName);
    }
    // Only reached through a break, so id holds the first missing view. If btnPicComment and
    // tvPicTime are both absent, only btnPicComment is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
