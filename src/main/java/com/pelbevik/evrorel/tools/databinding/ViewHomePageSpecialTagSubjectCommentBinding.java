/*
 * Binds a comment header layout with a RelativeLayout root, exposing a circular avatar image and a
 * user name text. inflate inflates the layout detached, attaches it to the parent only when asked,
 * and hands the root to bind. bind requires both children, checked avatar first, and throws naming
 * the first one missing.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewHomePageSpecialTagSubjectCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed CircleAvatarImageView, so the view under R.id.ivUserPic must be that class, or the
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CircleAvatarImageView ivUserPic;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private: instances come only from bind, once both children are found.
   */
  private ViewHomePageSpecialTagSubjectCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView ivUserPic, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserPic = ivUserPic;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomePageSpecialTagSubjectCommentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomePageSpecialTagSubjectCommentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.view_home_page_special_tag_subject_comment, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomePageSpecialTagSubjectCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id naming the failed lookup. If the avatar is missing,
    // tvUserName is never looked up and the message names ivUserPic.
    missingId: {
      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a RelativeLayout.
      return new ViewHomePageSpecialTagSubjectCommentBinding((RelativeLayout) rootView, ivUserPic,
          tvUserName);
    }
    // Reached only through a break, turning the failed id into its package-qualified resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
