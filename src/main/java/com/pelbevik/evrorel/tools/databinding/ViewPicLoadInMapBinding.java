/*
 * Exposes the comment and praise buttons, their count labels and a lock-state label from the
 * view_pic_load_in_map layout, which is rooted at a LinearLayout. The static inflate overloads
 * create the view tree, optionally attach it, and delegate to bind, the one place where ids are
 * resolved. bind either returns a binding holding all five views or throws. The binding keeps no
 * other state, and its fields are final.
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

public final class ViewPicLoadInMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPicComment;

  @NonNull
  public final ImageView btnPicPraise;

  @NonNull
  public final TextView tvPicCommentNum;

  @NonNull
  public final TextView tvPicPraiseNum;

  @NonNull
  public final TextView tvPosLockState;

  private ViewPicLoadInMapBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnPicComment, @NonNull ImageView btnPicPraise,
      @NonNull TextView tvPicCommentNum, @NonNull TextView tvPicPraiseNum,
      @NonNull TextView tvPosLockState) {
    this.rootView = rootView;
    this.btnPicComment = btnPicComment;
    this.btnPicPraise = btnPicPraise;
    this.tvPicCommentNum = tvPicCommentNum;
    this.tvPicPraiseNum = tvPicPraiseNum;
    this.tvPosLockState = tvPosLockState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPicLoadInMapBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating detached with no parent, so the result is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPicLoadInMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pic_load_in_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPicLoadInMapBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, leaving id holding that view's id for
    // the error message below.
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

      id = R.id.tvPosLockState;
      TextView tvPosLockState = ViewBindings.findChildViewById(rootView, id);
      if (tvPosLockState == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only once every child has been found, so a wrong root
      // type surfaces as ClassCastException rather than as the missing-view error.
      return new ViewPicLoadInMapBinding((LinearLayout) rootView, btnPicComment, btnPicPraise,
          tvPicCommentNum, tvPicPraiseNum, tvPosLockState);
    }
    // getResourceName turns the int id into its readable package:type/entry name. It throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
