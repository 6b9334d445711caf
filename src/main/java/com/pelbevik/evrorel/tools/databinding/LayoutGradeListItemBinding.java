/*
 * Binds the layout_grade_list_item layout, a LinearLayout root with thirteen child views: an
 * avatar, two images, two nested layouts and eight text views, all exposed as final public fields.
 * The parameterless inflate forwards null and false. The three-argument inflate inflates the
 * layout without attaching it and adds the root only when asked. Both end in bind, which resolves
 * all thirteen ids in a fixed order and aborts at the first absent one with a NullPointerException
 * naming it. It builds the instance only after that, so every field of a returned binding is
 * non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class LayoutGradeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleAvatarImageView avatarView;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivTopThree;

  @NonNull
  public final LinearLayout llCardTimeData;

  @NonNull
  public final RelativeLayout rlUsrHead;

  @NonNull
  public final TextView tvBestGrade;

  @NonNull
  public final TextView tvBestGrade0;

  @NonNull
  public final TextView tvCardDate;

  @NonNull
  public final TextView tvCardTime;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final TextView tvRanking0;

  @NonNull
  public final TextView tvRealName;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind ensures none
   * of the thirteen arguments is null.
   */
  private LayoutGradeListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleAvatarImageView avatarView, @NonNull ImageView ivGender,
      @NonNull ImageView ivTopThree, @NonNull LinearLayout llCardTimeData,
      @NonNull RelativeLayout rlUsrHead, @NonNull TextView tvBestGrade,
      @NonNull TextView tvBestGrade0, @NonNull TextView tvCardDate, @NonNull TextView tvCardTime,
      @NonNull TextView tvNickname, @NonNull TextView tvRanking, @NonNull TextView tvRanking0,
      @NonNull TextView tvRealName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.ivGender = ivGender;
    this.ivTopThree = ivTopThree;
    this.llCardTimeData = llCardTimeData;
    this.rlUsrHead = rlUsrHead;
    this.tvBestGrade = tvBestGrade;
    this.tvBestGrade0 = tvBestGrade0;
    this.tvCardDate = tvCardDate;
    this.tvCardTime = tvCardTime;
    this.tvNickname = tvNickname;
    this.tvRanking = tvRanking;
    this.tvRanking0 = tvRanking0;
    this.tvRealName = tvRealName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGradeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGradeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params here but is not attached to. Attachment happens just below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_grade_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGradeListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups follow field order from avatarView to tvRealName. For example, if tvCardDate and
    // tvRealName are both absent, eight lookups run and the message names tvCardDate, the first
    // failure.
    missingId: {
      id = R.id.avatarView;
      CircleAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.ivGender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.ivTopThree;
      ImageView ivTopThree = ViewBindings.findChildViewById(rootView, id);
      if (ivTopThree == null) {
        break missingId;
      }

      id = R.id.llCardTimeData;
      LinearLayout llCardTimeData = ViewBindings.findChildViewById(rootView, id);
      if (llCardTimeData == null) {
        break missingId;
      }

      id = R.id.rlUsrHead;
      RelativeLayout rlUsrHead = ViewBindings.findChildViewById(rootView, id);
      if (rlUsrHead == null) {
        break missingId;
      }

      id = R.id.tvBestGrade;
      TextView tvBestGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvBestGrade == null) {
        break missingId;
      }

      id = R.id.tvBestGrade0;
      TextView tvBestGrade0 = ViewBindings.findChildViewById(rootView, id);
      if (tvBestGrade0 == null) {
        break missingId;
      }

      id = R.id.tvCardDate;
      TextView tvCardDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDate == null) {
        break missingId;
      }

      id = R.id.tvCardTime;
      TextView tvCardTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTime == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvRanking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.tvRanking0;
      TextView tvRanking0 = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking0 == null) {
        break missingId;
      }

      id = R.id.tvRealName;
      TextView tvRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvRealName == null) {
        break missingId;
      }

      // The cast runs only after all thirteen views are found, so a wrong root type shows up as a
      // ClassCastException rather than a missing-view error.
      return new LayoutGradeListItemBinding((LinearLayout) rootView, avatarView, ivGender,
          ivTopThree, llCardTimeData, rlUsrHead, tvBestGrade, tvBestGrade0, tvCardDate, tvCardTime,
          tvNickname, tvRanking, tvRanking0, tvRealName);
    }
    // getResourceName yields the full package:type/entry name of the id that failed, and that name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
