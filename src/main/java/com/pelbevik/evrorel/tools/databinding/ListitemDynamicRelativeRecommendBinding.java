/*
 * Wraps one inflated list item whose root is a RoundAngleFrameLayout and keeps direct references
 * to ten of its child views, so callers avoid repeated id lookups. Both inflate overloads inflate
 * the item layout and pass the new root to bind. bind looks up every child by id in a fixed order
 * and hands them all to the private constructor. Instances come only from bind, so each public
 * field is set once and is non-null afterwards. If any child is missing, binding stops with an
 * exception that names that id.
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
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ListitemDynamicRelativeRecommendBinding implements ViewBinding {
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final AutoLoadImageView ivDynamicPic;

  @NonNull
  public final ImageView ivDynamicPraise;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  @NonNull
  public final LinearLayout llDynamicPraise;

  @NonNull
  public final LinearLayout llDynamicRelativeRecommend;

  @NonNull
  public final RelativeLayout rlDynamicPic;

  @NonNull
  public final TextView tvDynamicName;

  @NonNull
  public final TextView tvPraiseNum;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so an instance exists only after every lookup in bind has succeeded; it stores the
   * arguments as given and checks nothing.
   */
  private ListitemDynamicRelativeRecommendBinding(@NonNull RoundAngleFrameLayout rootView,
      @NonNull AutoLoadImageView ivDynamicPic, @NonNull ImageView ivDynamicPraise,
      @NonNull ImageView ivPlay, @NonNull CircleAvatarImageView ivUserPic,
      @NonNull LinearLayout llDynamicPraise, @NonNull LinearLayout llDynamicRelativeRecommend,
      @NonNull RelativeLayout rlDynamicPic, @NonNull TextView tvDynamicName,
      @NonNull TextView tvPraiseNum, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivDynamicPic = ivDynamicPic;
    this.ivDynamicPraise = ivDynamicPraise;
    this.ivPlay = ivPlay;
    this.ivUserPic = ivUserPic;
    this.llDynamicPraise = llDynamicPraise;
    this.llDynamicRelativeRecommend = llDynamicRelativeRecommend;
    this.rlDynamicPic = rlDynamicPic;
    this.tvDynamicName = tvDynamicName;
    this.tvPraiseNum = tvPraiseNum;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDynamicRelativeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout root gets no LayoutParams from any container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDynamicRelativeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the item's own root rather than
    // the parent. A non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.listitem_dynamic_relative_recommend, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, so passing attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDynamicRelativeRecommendBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.ivDynamicPic;
      // If the view under this id is not an AutoLoadImageView, the assignment throws
      // ClassCastException instead of breaking out.
      AutoLoadImageView ivDynamicPic = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicPic == null) {
        break missingId;
      }

      id = R.id.ivDynamicPraise;
      ImageView ivDynamicPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicPraise == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.llDynamicPraise;
      LinearLayout llDynamicPraise = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicPraise == null) {
        break missingId;
      }

      id = R.id.llDynamicRelativeRecommend;
      LinearLayout llDynamicRelativeRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicRelativeRecommend == null) {
        break missingId;
      }

      id = R.id.rlDynamicPic;
      RelativeLayout rlDynamicPic = ViewBindings.findChildViewById(rootView, id);
      if (rlDynamicPic == null) {
        break missingId;
      }

      id = R.id.tvDynamicName;
      TextView tvDynamicName = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicName == null) {
        break missingId;
      }

      id = R.id.tvPraiseNum;
      TextView tvPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseNum == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast throws ClassCastException if
      // the view passed in is not a RoundAngleFrameLayout.
      return new ListitemDynamicRelativeRecommendBinding((RoundAngleFrameLayout) rootView,
          ivDynamicPic, ivDynamicPraise, ivPlay, ivUserPic, llDynamicPraise,
          llDynamicRelativeRecommend, rlDynamicPic, tvDynamicName, tvPraiseNum, tvUserName);
    }
    // Reached only through a break, so id still holds the first id that returned null. For
    // example, if ivDynamicPic is found but ivDynamicPraise is not, the message carries
    // ivDynamicPraise's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
