/*
 * Binds the headview_other_user_info layout, whose root is a LinearLayout, to typed references for
 * twenty-two child views found by id. Both inflate methods end in bind, and bind can also be
 * called on a view inflated elsewhere. bind looks up the children in a fixed order and throws at
 * the first one it cannot find, so a returned binding has every field non-null. All references are
 * set once in the constructor, which ties the binding to the one view tree it was built from.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeTextView;
import com.pelbevik.evrorel.tools.ui.views.OtherUserDataView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.views.horizontal.MedalRecyclerView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class HeadviewOtherUserInfoBinding implements ViewBinding {
  /**
   * The root view passed to bind, handed out only through getRoot; bind casts it to LinearLayout
   * once every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final UserPictureView ivAuthor;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llSignature;

  @NonNull
  public final RelativeLayout llUserInfo;

  @NonNull
  public final LinearLayout llUserLevel;

  @NonNull
  public final RelativeLayout rlLevel;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final MedalRecyclerView rvMedal;

  @NonNull
  public final TextView tvDynamicNum;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvFollowNum;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final ShapeTextView tvMedal;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvOtherUserName;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final OtherUserDataView vOtherUserData;

  /**
   * Private, so instances come only from bind after its null checks. Arguments are matched by
   * position, and eight of the parameters are TextView, so swapping two of them here or at the
   * call would still compile but would mix up the fields.
   */
  private HeadviewOtherUserInfoBinding(@NonNull LinearLayout rootLayout,
      @NonNull UserPictureView ivAuthor, @NonNull AutoLoadImageView ivCover,
      @NonNull ImageView ivUserLevel, @NonNull ImageView ivVip, @NonNull LinearLayout llFans,
      @NonNull LinearLayout llFollow, @NonNull LinearLayout llSignature,
      @NonNull RelativeLayout llUserInfo, @NonNull LinearLayout llUserLevel,
      @NonNull RelativeLayout rlLevel, @NonNull RelativeLayout rlTop,
      @NonNull MedalRecyclerView rvMedal, @NonNull TextView tvDynamicNum,
      @NonNull TextView tvFansNum, @NonNull TextView tvFollowNum, @NonNull TextView tvLevel,
      @NonNull ShapeTextView tvMedal, @NonNull TextView tvNickname,
      @NonNull TextView tvOtherUserName, @NonNull TextView tvSignature,
      @NonNull TextView tvUserLevel, @NonNull OtherUserDataView vOtherUserData) {
    this.rootLayout = rootLayout;
    this.ivAuthor = ivAuthor;
    this.ivCover = ivCover;
    this.ivUserLevel = ivUserLevel;
    this.ivVip = ivVip;
    this.llFans = llFans;
    this.llFollow = llFollow;
    this.llSignature = llSignature;
    this.llUserInfo = llUserInfo;
    this.llUserLevel = llUserLevel;
    this.rlLevel = rlLevel;
    this.rlTop = rlTop;
    this.rvMedal = rvMedal;
    this.tvDynamicNum = tvDynamicNum;
    this.tvFansNum = tvFansNum;
    this.tvFollowNum = tvFollowNum;
    this.tvLevel = tvLevel;
    this.tvMedal = tvMedal;
    this.tvNickname = tvNickname;
    this.tvOtherUserName = tvOtherUserName;
    this.tvSignature = tvSignature;
    this.tvUserLevel = tvUserLevel;
    this.vOtherUserData = vOtherUserData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, so this is the view a caller must attach
    // after the one-argument inflate.
    return rootLayout;
  }

  @NonNull
  public static HeadviewOtherUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and the inflater builds no parent-derived layout
    // parameters for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadviewOtherUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root that bind needs
    // rather than parent; parent, when given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.headview_other_user_info, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadviewOtherUserInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its value survives a break and names the view that
    // was not found.
    int id;
    // Any break skips the return and falls through to the throw. Lookups stop at the first miss:
    // if ivAuthor is found but ivCover is not, id still equals R.id.ivCover, and later views are
    // never checked.
    missingId: {
      id = R.id.ivAuthor;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches. Its generic return type lets the result go straight into the declared subtype
      // without a cast.
      UserPictureView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivUserLevel;
      ImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.llFans;
      LinearLayout llFans = ViewBindings.findChildViewById(rootView, id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.llFollow;
      LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.llSignature;
      LinearLayout llSignature = ViewBindings.findChildViewById(rootView, id);
      if (llSignature == null) {
        break missingId;
      }

      id = R.id.llUserInfo;
      RelativeLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.llUserLevel;
      LinearLayout llUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (llUserLevel == null) {
        break missingId;
      }

      id = R.id.rlLevel;
      RelativeLayout rlLevel = ViewBindings.findChildViewById(rootView, id);
      if (rlLevel == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rvMedal;
      MedalRecyclerView rvMedal = ViewBindings.findChildViewById(rootView, id);
      if (rvMedal == null) {
        break missingId;
      }

      id = R.id.tvDynamicNum;
      TextView tvDynamicNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicNum == null) {
        break missingId;
      }

      id = R.id.tvFansNum;
      TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tvFollowNum;
      TextView tvFollowNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowNum == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMedal;
      ShapeTextView tvMedal = ViewBindings.findChildViewById(rootView, id);
      if (tvMedal == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvOtherUserName;
      TextView tvOtherUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherUserName == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tvUserLevel;
      TextView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevel == null) {
        break missingId;
      }

      id = R.id.vOtherUserData;
      OtherUserDataView vOtherUserData = ViewBindings.findChildViewById(rootView, id);
      if (vOtherUserData == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null views. The cast requires the
      // layout's top view to be a LinearLayout.
      return new HeadviewOtherUserInfoBinding((LinearLayout) rootView, ivAuthor, ivCover,
          ivUserLevel, ivVip, llFans, llFollow, llSignature, llUserInfo, llUserLevel, rlLevel,
          rlTop, rvMedal, tvDynamicNum, tvFansNum, tvFollowNum, tvLevel, tvMedal, tvNickname,
          tvOtherUserName, tvSignature, tvUserLevel, vOtherUserData);
    }
    // Converts the numeric id to its full resource name for the message, e.g.
    // "com.pelbevik.evrorel.tools:id/tvLevel".
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with the missing view's resource name rather than returning a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
